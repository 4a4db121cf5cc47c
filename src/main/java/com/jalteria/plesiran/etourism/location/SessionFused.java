/*
 * Keeps the last position as two strings in private preferences; readers such as ActivityListPlace
 * parse them as doubles, and a missing key falls back to the fixed coordinates in the getters.
 */
package com.jalteria.plesiran.etourism.location;

import android.content.Context;
import android.content.SharedPreferences;

/** The last known position, kept in preferences; before any fix it is the city centre. */
public class SessionFused {
    private static final String PREF_NAME = "LOCATIONPREF";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    private final SharedPreferences pref;

    public SessionFused(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getCurrentLatitude() {
        return pref.getString(KEY_LATITUDE, "-6.171156");
    }

    public String getCurrentLongitude() {
        return pref.getString(KEY_LONGITUDE, "106.629990");
    }

    public void setCurrentLatitude(String latitude) {
        // apply updates the in-memory value at once and writes to disk in the background; latitude
        // and longitude are saved as two separate edits.
        pref.edit().putString(KEY_LATITUDE, latitude).apply();
    }

    public void setCurrentLongitude(String longitude) {
        pref.edit().putString(KEY_LONGITUDE, longitude).apply();
    }
}
