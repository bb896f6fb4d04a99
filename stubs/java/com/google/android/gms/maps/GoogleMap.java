// Stand-in for Google Maps (play-services-maps), whose map needs the Play services app, which this host
// lacks. The map keeps what a screen puts on it (markers, circles, the camera's target and zoom) and
// has its view redrawn; the view draws them on a blank background (there are no map tiles).
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    private final View view;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0d, 0d);
    private float cameraZoom = 2f;

    GoogleMap(View view) {
        this.view = view;
    }

    /**
     * Returns nothing, unlike the library, which returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
        view.invalidate();
    }

    /**
     * Removes every marker and circle; the camera stays.
     */
    public void clear() {
        markers.clear();
        circles.clear();
        view.invalidate();
    }

    /**
     * The camera jumps at once, while the library animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
        cameraZoom = update.zoom;
        view.invalidate();
    }

    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<CircleOptions> getCircles() {
        return Collections.unmodifiableList(circles);
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }

    public float getCameraZoom() {
        return cameraZoom;
    }
}
