/*
 * Reads the device position through LocationManager. setLocationCallback stores an update callback
 * and at once hands over the newest last-known fix, if there is one. onStartLocationUtils then
 * registers this object with every enabled provider, and each fix from them is forwarded to the
 * stored callback.
 */
package com.jalteria.plesiran.etourism.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/** The device's position from Android's LocationManager: the last known fix, then its updates. */
public class LocationUtils implements LocationListener {
    private final LocationManager locationManager;
    /**
     * Null until setLocationCallback runs; fixes that arrive before that are dropped.
     */
    private LocationUpdate locationUpdate;

    public interface LastLocation {
        void onLastLocationCallback(Location location);
    }

    public interface LocationUpdate {
        void onLocationUpdate(Location location);
    }

    public LocationUtils(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest fix of the enabled providers, or null without one (or without the permission). */
    Location getLastLocation() {
        Location last = null;
        try {
            // Keeps the newest fix by its timestamp: of a GPS fix from time 100 and a network fix
            // from time 200, the network one wins.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            // Without location permission the lookup stops here and whatever was found so far is
            // returned.
            e.printStackTrace();
        }
        return last;
    }

    public void onStartLocationUtils() {
        try {
            for (String provider : locationManager.getProviders(true)) {
                // Updates come at most every 10 seconds and after 10 metres of movement, delivered
                // on the main thread.
                locationManager.requestLocationUpdates(provider, 10000, 10, this, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void setLocationCallback(LastLocation lastLocation, LocationUpdate locationUpdate) {
        this.locationUpdate = locationUpdate;
        Location location = getLastLocation();
        if (location != null) {
            lastLocation.onLastLocationCallback(location);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        if (locationUpdate != null) {
            locationUpdate.onLocationUpdate(location);
        }
    }
}
