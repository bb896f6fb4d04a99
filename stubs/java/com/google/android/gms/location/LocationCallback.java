// Stand-in for Google Play services location (play-services-location), whose client binds to the Play
// services app, which this host lacks. Receives the updates that FusedLocationProviderClient.requestLocationUpdates asks for.
package com.google.android.gms.location;

/**
 * Lacks the library's onLocationAvailability callback.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
