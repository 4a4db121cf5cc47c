/* Stand-in for Google Play services maps (not runnable here): only the members the app calls. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
