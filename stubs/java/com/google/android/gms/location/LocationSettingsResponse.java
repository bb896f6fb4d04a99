// Stand-in for Google Play services location (play-services-location), whose client binds to the Play
// services app, which this host lacks. The answer of a settings check that the device settings satisfy.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    private final LocationSettingsStates states;

    LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
