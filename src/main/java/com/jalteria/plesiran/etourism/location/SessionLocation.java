package com.jalteria.plesiran.etourism.location;

import android.content.Context;

/** The stored position under the name the cinema and karaoke lists use: SessionFused's one store. */
public class SessionLocation extends SessionFused {
    /**
     * This only passes the context to SessionFused and adds no state or behaviour of its own.
     */
    public SessionLocation(Context context) {
        super(context);
    }
}
