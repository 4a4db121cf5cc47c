package com.jalteria.plesiran.tentangTangerang.AsalUsul;

import android.content.Context;

import com.jalteria.plesiran.utils.MySingleton;

/** The app's one Volley queue under the name MapsActivity uses: MySingleton.getInstance serves it. */
class MyVolley extends MySingleton {
    /**
     * Private and called nowhere, so no MyVolley is ever made; the queue comes from
     * MySingleton.getInstance.
     */
    private MyVolley(Context context) {
        super(context);
    }
}
