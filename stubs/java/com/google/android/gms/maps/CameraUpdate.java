// Stand-in for Google Maps (play-services-maps), whose map needs the Play services app, which this host
// lacks. A move of the map's camera: where it looks and at which zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
