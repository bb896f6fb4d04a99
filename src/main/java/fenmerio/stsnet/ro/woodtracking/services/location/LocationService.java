/*
 * Runs as a foreground service that records the device position for one local transport and
 * uploads it in batches. onStartCommand reads the transport id and username from the intent, opens
 * the user's Realm, asks for GPS and network fixes, and schedules a LocationJob on its own
 * HandlerThread. Each fix that isBetterLocation accepts over the last stored one becomes a
 * TransportLocation row. The job first makes sure the active transport has a remote id, uploading
 * the transport if it has none, and only then sends the stored rows and deletes them after a
 * successful response. onDestroy clears shouldRun, which stops the job from rescheduling itself.
 */
package fenmerio.stsnet.ro.woodtracking.services.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.controllers.LocationController;
import fenmerio.stsnet.ro.woodtracking.controllers.TransportController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.mapper.TransportLocationMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportLocation;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportLocationRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.TransportLocationDTO;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportDTO;
import fenmerio.stsnet.ro.woodtracking.events.transport.TransportStartedEvent;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.network.NetworkUtils;

public class LocationService extends Service implements LocationListener {

    /**
     * In milliseconds (120000). It is both the repeat delay of LocationJob and the age difference
     * beyond which isBetterLocation ignores accuracy.
     */
    private static final int TWO_MINUTES = 1000 * 60 * 2;
    /**
     * Opened in onStartCommand and written by onLocationChanged. LocationJob opens its own Realm
     * on the handler thread, because a Realm instance can only be used on the thread that opened
     * it.
     */
    private Realm serviceRealm;
    /**
     * Last fix that was accepted and stored. null makes the next fix always accepted;
     * onStartCommand resets it.
     */
    private Location lastLocation;

    private LocationController locationController;
    private TransportController transportController;

    private LocationManager locationManager;
    private String username;
    private long idTransport;
    /**
     * Cleared in onDestroy. LocationJob reads it after each run to choose between reposting itself
     * and closing its Realm.
     */
    private Boolean shouldRun;

    private HandlerThread handlerThread;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) throws SecurityException {
        System.out.println("Service starting");
        // The extras must carry "localTransportId" and "username"; both are read before anything
        // else is set up.
        Bundle extras = intent.getExtras();
        idTransport = extras.getLong("localTransportId");
        username = extras.getString("username");
        serviceRealm = DatabaseUtil.getDatabaseForUser(username);
        this.locationController = new LocationController(this);
        this.transportController = new TransportController(this);
        this.shouldRun = true;
        this.lastLocation = null;

        // Points are stored from now on, but the first upload attempt comes only 15 seconds later,
        // when the job first runs.
        enableLocationUpdates();
        scheduleLocationSubmitJob();

        startInForeground(intent);
        // If the process is killed, the system restarts the service and redelivers this intent, so
        // the transport id and username are available again.
        return START_REDELIVER_INTENT;
    }

    /**
     * A channel id is required from API 26 on. Older versions never call getNotificationChannel,
     * so the builder gets the empty id, which they do not use.
     */
    private void startInForeground(Intent intent) {
        String NOTIFICATION_CHANNEL_ID = "";
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = getNotificationChannel(notificationManager);
        }

        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Serviciu locatie")
                .setContentText("Aplicatia inregistreaza locatia curenta")
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();

        // Makes the service a foreground service shown by this ongoing notification; 110 is the id
        // the notification is posted under.
        startForeground(110, notification);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    @NonNull
    private String getNotificationChannel(NotificationManager notificationManager) {
        String NOTIFICATION_CHANNEL_ID;
        NOTIFICATION_CHANNEL_ID = "fenmerio.stsnet.ro.woodtracking";
        String channelName = getResources().getString(R.string.app_name);
        NotificationChannel notificationChannel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                channelName,
                NotificationManager.IMPORTANCE_HIGH
        );
        // The importance is lowered to NONE after the channel is built, so notifications on this
        // channel do not appear in the notification shade.
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(notificationChannel);
        return NOTIFICATION_CHANNEL_ID;
    }

    /**
     * The job gets a Handler on a new background looper, so its blocking network calls never run
     * on the main thread. It first runs after 15000 ms and then reposts itself.
     */
    private void scheduleLocationSubmitJob() {
        handlerThread = new HandlerThread("Location submit handler thread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        Handler handler = new Handler(looper);
        Runnable locationAsyncJob = new LocationJob(handler);
        long startTime = 1000 * 15;
        handler.postDelayed(locationAsyncJob, startTime);
    }


    /**
     * Both providers report to this listener every 5000 ms with no minimum distance, so a
     * stationary truck still produces fixes. Callbacks arrive on the looper of the calling thread.
     * Without location permission, requestLocationUpdates throws SecurityException.
     */
    private void enableLocationUpdates() {
        int MIN_TIME_BW_UPDATES = 5 * 1000;
        float MIN_DISTANCE_CHANGE_FOR_UPDATES = 0;
        locationManager = (LocationManager)getSystemService(LOCATION_SERVICE);

        locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, MIN_TIME_BW_UPDATES,
                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
        locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, MIN_TIME_BW_UPDATES,
                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
    }

    @Override
    public void onDestroy() {
        System.out.println("Service stopping");
        // Cleared first, so a job that is still running closes its Realm instead of posting itself
        // again.
        shouldRun = false;
        // Stops callbacks before serviceRealm, which onLocationChanged writes to, is closed.
        locationManager.removeUpdates(this);

        if (serviceRealm != null)
            serviceRealm.close();

        if (handlerThread != null)
            handlerThread.quit();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        System.out.println("New location");
        // GPS and network fixes both arrive here. isBetterLocation lets only the more useful of
        // two close fixes through.
        if (isBetterLocation(location, this.lastLocation)) {
            this.lastLocation = location;
            // The timestamp is the current wall clock at storage time, not location.getTime().
            TransportLocationDTO newLocation = TransportLocationDTO.builder()
                    .localTransportId(idTransport)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .originTimestamp(new Date().getTime())
                    .build();
            // The stored row waits until submitLocation uploads it and then deletes it.
            TransportLocationRepository.store(serviceRealm, newLocation);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Runs on the handler thread. It is registered with EventBus only while a run is in progress,
     * so handleStartTransport only reacts to events posted in that window.
     */
    public class LocationJob implements Runnable {
        private Handler handler;
        /**
         * Opened lazily on the handler thread and kept across runs. It is closed only on the run
         * that finds shouldRun false.
         */
        private Realm realm;

        public LocationJob(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            try {
                EventBus.getDefault().register(this);
                System.out.println("location running");
                boolean networkAvailable = NetworkUtils.isNetworkAvailable(getApplicationContext());
                if (!networkAvailable) {
                    System.out.println("network not available");
                    // The early return still passes through finally, so the job tries again two
                    // minutes later.
                    return;
                }
                if (realm == null)
                    realm = DatabaseUtil.getDatabaseForUser(username);
                // Points are sent only once the transport has a remote id. Until then they wait in
                // the database for a later run.
                boolean transportSubmitted = checkSubmitTransport();
                if (!transportSubmitted) {
                    return;
                }
                System.out.println("transport is submitted");
                submitLocation();
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Whatever happened above, the job unregisters, then either reposts itself or, if
                // the service is stopping, releases its Realm.
                EventBus.getDefault().unregister(this);
                if (shouldRun)
                    handler.postDelayed(this, TWO_MINUTES);
                else {
                    if (realm != null)
                        realm.close();
                }
            }
        }

        /**
         * Returns true only when the active transport already has a remote id. Otherwise it
         * rebuilds the aviz from its stored JSON, adds the selected company and the current time,
         * uploads this with the four photos, and returns false whatever the outcome. The remote id
         * is filled in later by handleStartTransport.
         */
        private boolean checkSubmitTransport() throws IOException {
            Transport transport = TransportRepository.activeTransport(realm);
            if (transport.getRemoteId() != null)
                return true;
            System.out.println("transport not submitted -- submitting");
            TransportDTO transportDTO = new TransportDTO();
            String serializedAviz = transport.getSerializedAviz();
            Gson gson = new Gson();
            FinishAvizDTO aviz = gson.fromJson(serializedAviz, FinishAvizDTO.class);
            UserCompany userCompany = SessionService.getSelectedCompany(realm);
            transportDTO.setAvizDTO(aviz);
            transportDTO.setCompanyId(userCompany.getId());
            // Start is the time of this upload attempt, not the time the transport was created.
            transportDTO.setStart(new Date().getTime());
            transportController.transport(transportDTO,
                    readImage(transport.getFrontImageUrl()),
                    readImage(transport.getBackImageUrl()),
                    readImage(transport.getLateralImageUrl()),
                    readImage(transport.getKmImageUrl()));
            return false;
        }

        /**
         * The photos are kept as URI strings; each is copied into a cache file, which the upload
         * then scales down in place.
         */
        private File readImage(String uri) throws IOException {
            // Each call creates a new temp file in the cache directory, so every upload attempt
            // writes four new files.
            File file = File.createTempFile("transport", ".jpg", getCacheDir());
            InputStream in = getContentResolver().openInputStream(Uri.parse(uri));
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at end of stream.
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            return file;
        }

        /**
         * Collects every stored row for idTransport, maps each with the transport's remote id, and
         * sends them all in one blocking call on the handler thread. Only the rows that were sent
         * are deleted, and only on a successful response. On failure they stay for the next run.
         */
        private void submitLocation() throws IOException {
            System.out.println("submitting locations");
            Transport transport = TransportRepository.activeTransport(realm);
            RealmResults<TransportLocation> byTransport = TransportLocationRepository.find(realm, idTransport);
            if (!byTransport.isEmpty()) {
                List<TransportLocationDTO> locationsToSubmit = new ArrayList<>();
                List<TransportLocation> sentLocations = new ArrayList<>();
                for (TransportLocation tl : byTransport) {
                    TransportLocationDTO dto = TransportLocationMapper.mapToDTO(tl, transport.getRemoteId());
                    locationsToSubmit.add(dto);
                    sentLocations.add(tl);
                }
                Call<ResponseBody> submitCall = locationController.submitTransportLocation(locationsToSubmit);
                Response<ResponseBody> response = submitCall.execute();
                if (response.isSuccessful()) {
                    System.out.println("locations submitted");
                    // deleteFromRealm must run inside a write transaction, and one transaction
                    // covers the whole batch.
                    realm.beginTransaction();
                    for (TransportLocation tl : sentLocations) {
                        tl.deleteFromRealm();
                    }
                    realm.commitTransaction();
                } else {
                    System.out.println("locations not submitted");
                }
            }
        }

        /**
         * POSTING runs this on the thread that posts the event. It writes through the job's realm,
         * which belongs to the handler thread.
         */
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void handleStartTransport(TransportStartedEvent event) {
            if (!event.isSuccesful()) {
                System.out.println("transport could not be submitted");
                return;
            }
            System.out.println("transport was submitted");
            Long remoteId = event.getId();
            TransportRepository.updateRemoteId(realm, remoteId);
        }
    }

    /**
     * Returns true for the first fix and for any fix more than two minutes newer. It returns false
     * for one more than two minutes older. Between those limits accuracy decides. Example: the
     * stored fix is at t=0 with 10 m accuracy, and the new one is at t=30 s with 50 m. timeDelta
     * is 30000, and accuracyDelta is 40, so the new fix is less accurate but not by more than 200.
     * It is accepted only if it comes from the same provider. Any fix whose accuracy is lower than
     * the stored one is accepted.
     */
    protected boolean isBetterLocation(Location newLocation, Location currentBestLocation) {
        boolean isBetter = false;
        if (currentBestLocation == null) {
            return true;
        }
        long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
        boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
        boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
        boolean isNewer = timeDelta > 0;

        if (isSignificantlyNewer) {
            return true;

        } else if (isSignificantlyOlder) {
            return false;
        }

        // The cast truncates toward zero. A difference of 0.7 m becomes 0 and counts as neither
        // more nor less accurate.
        int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
        boolean isLessAccurate = accuracyDelta > 0;
        boolean isMoreAccurate = accuracyDelta < 0;
        boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        boolean isFromSameProvider = isSameProvider(newLocation.getProvider(), currentBestLocation.getProvider());

        if (isMoreAccurate) {
            isBetter = true;
        } else if (isNewer && !isLessAccurate) {
            isBetter = true;
        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
            isBetter = true;
        }
        return isBetter;
    }

    /**
     * Equality that accepts null: two null providers count as the same.
     */
    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

}
