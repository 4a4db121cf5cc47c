package com.jalteria.plesiran.utils;

import com.google.android.gms.maps.model.LatLng;

/** A point between two others, at a fraction of the way from a to b. */
public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /** Along the straight line between the two. */
    class Linear implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            // A straight blend of degrees: at 0.5 between 10 and 20 it gives 15; longitude is not
            // wrapped, so 179 to -179 passes through 0.
            return new LatLng(a.latitude + (b.latitude - a.latitude) * fraction, a.longitude + (b.longitude - a.longitude) * fraction);
        }
    }
}
