// Stand-in for Google Play services location (play-services-location), whose client binds to the Play
// services app, which this host lacks. Checks the device's location settings through Android's LocationManager: high accuracy needs
// the GPS provider on, any other priority the network or the GPS provider. When they fall short, the task
// fails with a ResolvableApiException whose resolution opens the system's location settings.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsUsable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkLocationUsable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean satisfied = true;
        for (LocationRequest locationRequest : request.getLocationRequests()) {
            if (locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                satisfied &= gpsUsable;
            } else {
                satisfied &= gpsUsable || networkLocationUsable;
            }
        }
        if (satisfied) {
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(gpsUsable, networkLocationUsable)));
        }
        // The library's resolution is a dialog that turns location on in place. Here the user has
        // to switch it on in the system settings screen.
        PendingIntent resolution = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location settings are not satisfied", resolution)));
    }
}
