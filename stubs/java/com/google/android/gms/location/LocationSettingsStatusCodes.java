// Stand-in for Google Play services location (play-services-location), whose client binds to the Play
// services app, which this host lacks. Status codes of a settings check.
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {

    private LocationSettingsStatusCodes() {
    }
}
