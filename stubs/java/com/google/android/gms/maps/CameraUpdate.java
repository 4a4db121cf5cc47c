/* Stand-in for Google Play services maps (not runnable here): only the members the app calls. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/** A camera change: a new target, a new zoom, or both; what it leaves unset stays as it was. */
public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        return new CameraPosition.Builder()
                .target(target != null ? target : current == null ? null : current.target)
                .zoom(zoom != null ? zoom : current == null ? 0 : current.zoom).build();
    }
}
