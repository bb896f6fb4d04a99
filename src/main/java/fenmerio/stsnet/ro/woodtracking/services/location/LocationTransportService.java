/*
 * Started service that records fused location fixes for the user's active transport master.
 * onStartCommand opens the user's Realm and looks up the active master. Without one it stops
 * itself and asks not to be restarted. Otherwise it requests high-accuracy updates about every
 * 5000 ms and stores each batch against the master's UUID. onDestroy removes the callback.
 */
package fenmerio.stsnet.ro.woodtracking.services.location;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.controllers.LocationController;
import fenmerio.stsnet.ro.woodtracking.controllers.TransportController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportMaster;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportLocationRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportMasterRepository;

public class LocationTransportService extends Service {
    private LocationRequest locationRequest;
    private TransportController transportController;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * Read once at start. Every stored location is tagged with this master's UUID until the
     * service is started again.
     */
    private TransportMaster master;
    private LocationController locationController;
    private Realm realm;
    private String username;
    private LocationCallback locationCallback;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("Service starting");
        Bundle extras = intent.getExtras();
        username = extras.getString("username");
        realm = DatabaseUtil.getDatabaseForUser(username);
        locationController = new LocationController(this);
        transportController = new TransportController(this);
        master = TransportMasterRepository.activeMaster(realm);
        if (master == null) {
            System.out.println("Invalid master");
            stopSelf();
            // START_NOT_STICKY: the system does not recreate the service after killing it, since
            // there is nothing to track.
            return START_NOT_STICKY;
        }
        enableLocationUpdates();

        // If the process is killed, the system restarts the service and redelivers the intent, so
        // the username is available again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        if (fusedLocationProviderClient != null && locationCallback != null)
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }




    private void enableLocationUpdates() {
        // Removes the previous callback first, so a repeated start does not leave two callbacks
        // storing every fix.
        if (fusedLocationProviderClient != null && locationCallback != null)
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(5000);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                if (locationResult == null)
                    return;
                // One result can hold several locations; they are all stored in one call.
                TransportLocationRepository.store(realm, locationResult.getLocations(), master.getUUID());
            }
        };
        // onStartCommand runs on the main thread, so Looper.myLooper() delivers callbacks there,
        // on the same thread that opened realm.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }


}
