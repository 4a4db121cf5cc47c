package com.jalteria.plesiran.etourism.location;

import android.content.Context;
import android.location.Location;

/** A one-time position: LocationUtils' last known fix, taken when it is made. */
public class MyLocation extends LocationUtils {
    private final Location location;

    public MyLocation(Context context) {
        super(context);
        // The fix is read once, here, and never refreshed.
        location = getLastLocation();
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * Call only when canGetLocation() is true; otherwise location is null.
     */
    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }
}
