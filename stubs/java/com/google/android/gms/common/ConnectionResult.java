/* Stand-in for Google Play services (not runnable here): only the members the app calls. */
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
