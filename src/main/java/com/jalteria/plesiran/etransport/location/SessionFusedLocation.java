package com.jalteria.plesiran.etransport.location;

import android.content.Context;

import com.jalteria.plesiran.etourism.location.SessionFused;

/** The stored position under the name the transport screens use: SessionFused's one store. */
public class SessionFusedLocation extends SessionFused {
    /**
     * Only passes the context on; storage and reading are SessionFused's.
     */
    public SessionFusedLocation(Context context) {
        super(context);
    }
}
