// Stand-in for Google Play services location (play-services-location), whose client binds to the Play
// services app, which this host lacks. Which location providers are present and usable, as a settings check found them.
package com.google.android.gms.location;

import android.content.Intent;

public final class LocationSettingsStates {

    private static final String EXTRA_GPS_USABLE = "com.google.android.gms.location.GPS_USABLE";
    private static final String EXTRA_NETWORK_LOCATION_USABLE = "com.google.android.gms.location.NETWORK_LOCATION_USABLE";

    private final boolean gpsUsable;
    private final boolean networkLocationUsable;

    LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
    }

    /**
     * The states a settings resolution put in its result intent, or null if the intent holds none.
     */
    public static LocationSettingsStates fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_GPS_USABLE)) {
            return null;
        }
        return new LocationSettingsStates(intent.getBooleanExtra(EXTRA_GPS_USABLE, false),
                intent.getBooleanExtra(EXTRA_NETWORK_LOCATION_USABLE, false));
    }

    public boolean isGpsUsable() {
        return gpsUsable;
    }

    public boolean isNetworkLocationUsable() {
        return networkLocationUsable;
    }
}
