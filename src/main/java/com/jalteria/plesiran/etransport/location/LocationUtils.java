package com.jalteria.plesiran.etransport.location;

import android.content.Context;

/** The device's position under the name the transport screens use: e-tourism's one locator. */
public class LocationUtils extends com.jalteria.plesiran.etourism.location.LocationUtils {
    /**
     * Only passes the context on; all behaviour is the e-tourism LocationUtils'.
     */
    public LocationUtils(Context context) {
        super(context);
    }
}
