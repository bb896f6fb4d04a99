// Stand-in for Google Maps (play-services-maps), whose map needs the Play services app, which this host
// lacks. A fragment (usable from XML, android:name="com.google.android.gms.maps.SupportMapFragment")
// whose view draws its GoogleMap: circles and markers around the camera's target, in Web Mercator at the
// camera's zoom (256 px tiles), on a blank background.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out a GoogleMap tied to a plain View that has no map tiles and no touch handling, so the
 * map cannot be panned or zoomed by gestures; callbacks given to getMapAsync before the view
 * exists are queued and posted to the main looper once onViewCreated runs.
 */
public class SupportMapFragment extends Fragment {

    private GoogleMap googleMap;
    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext());
        googleMap = new GoogleMap(view);
        view.map = googleMap;
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pendingCallbacks) {
            deliver(callback);
        }
        pendingCallbacks.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        googleMap = null;
    }

    /**
     * Calls back on the main thread once the map exists, never from within this call.
     */
    public void getMapAsync(@NonNull OnMapReadyCallback callback) {
        if (googleMap == null) {
            pendingCallbacks.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap map = googleMap;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    private static final class MapView extends View {

        private static final double EARTH_RADIUS_METERS = 6378137d;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private GoogleMap map;

        MapView(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE0));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (map == null) {
                return;
            }
            double scale = 256d * Math.pow(2d, map.getCameraZoom());
            PointF center = project(map.getCameraTarget(), scale);
            float offsetX = getWidth() / 2f - center.x;
            float offsetY = getHeight() / 2f - center.y;
            for (CircleOptions circle : map.getCircles()) {
                PointF point = project(circle.getCenter(), scale);
                double metersPerPixel = 2d * Math.PI * EARTH_RADIUS_METERS
                        * Math.cos(Math.toRadians(circle.getCenter().latitude)) / scale;
                paint.setStyle(Paint.Style.STROKE);
                // The outline is always 3 px wide and no fill is drawn, whereas the library takes
                // both from CircleOptions, with a 10 px default width.
                paint.setStrokeWidth(3f);
                paint.setColor(circle.getStrokeColor());
                canvas.drawCircle(point.x + offsetX, point.y + offsetY, (float) (circle.getRadius() / metersPerPixel), paint);
            }
            for (MarkerOptions marker : map.getMarkers()) {
                PointF point = project(marker.getPosition(), scale);
                float x = point.x + offsetX;
                float y = point.y + offsetY;
                Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap();
                if (icon != null) {
                    canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(Color.RED);
                    // A marker without an icon is drawn as a 12 px red dot here, not as the
                    // library's default red pin.
                    canvas.drawCircle(x, y, 12f, paint);
                }
            }
        }

        private static PointF project(LatLng point, double scale) {
            double x = (point.longitude + 180d) / 360d * scale;
            double sinLatitude = Math.max(-0.9999d, Math.min(0.9999d, Math.sin(Math.toRadians(point.latitude))));
            double y = (0.5d - Math.log((1d + sinLatitude) / (1d - sinLatitude)) / (4d * Math.PI)) * scale;
            return new PointF((float) x, (float) y);
        }
    }
}
