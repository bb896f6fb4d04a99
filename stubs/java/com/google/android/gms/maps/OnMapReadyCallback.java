// Stand-in for Google Maps (play-services-maps), whose map needs the Play services app, which this host
// lacks. Called once the map can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
