/*
 * Slides a map marker from its current position to a new one over a fixed time, recomputing the
 * position on the main thread about every 16 ms with the interpolator given.
 */
package com.jalteria.plesiran.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MarkerAnimation {
    private static final long DURATION = 1000;

    /** Moves the marker to its new position over a second, a step a frame. */
    public void animateMarkerToGB(final Marker marker, final LatLng finalPosition, final LatLngInterpolator interpolator) {
        final LatLng startPosition = marker.getPosition();
        final long start = SystemClock.uptimeMillis();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Elapsed time over DURATION: 500 ms gives 0.5, and min caps it at 1 so the last
                // step lands exactly on finalPosition and stops.
                float fraction = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) DURATION);
                marker.setPosition(interpolator.interpolate(fraction, startPosition, finalPosition));
                if (fraction < 1f) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }
}
