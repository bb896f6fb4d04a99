// Stand-in for Google Play services location (play-services-location), whose client binds to the Play
// services app, which this host lacks. The locations one update delivers, oldest first.
package com.google.android.gms.location;

import android.location.Location;

import java.util.Collections;
import java.util.List;

public final class LocationResult {

    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = Collections.unmodifiableList(locations);
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations);
    }

    public List<Location> getLocations() {
        return locations;
    }
}
