/*
 * Runs a transporter's whole transport against a StubServer: an aviz stored as the Bluetooth
 * take-over would store it, the start screen with four picked photos, LocationService recording
 * GPS fixes while its job thread uploads the transport and its points, and the hand-over to an
 * agent's bonded device that ends it. The single test moves step by step, each step using what the
 * one before left behind: the queued menu and service intents, the active transport and the
 * registered id. Looper time is advanced by hand, both on the main looper and on the service's own
 * HandlerThread, so uploads run only when the test idles that thread.
 */
package fenmerio.stsnet.ro.woodtracking.activities.transport;

import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.await;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.logIn;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.selectCompany;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.startServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.asksira.bsimagepicker.BSImagePicker;
import com.google.android.material.navigation.NavigationView;
import com.fasterxml.jackson.databind.JsonNode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportLocationRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.services.location.LocationService;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.BluetoothTransferTest;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.ConnectThread;
import io.realm.Realm;
import woodtracking.stub.StubServer;

/**
 * Transports from the app's screens against the stand-in back end: a transporter starts a received
 * transport with four photos, the location service records and uploads its positions, and the hand-over
 * at the destination ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportJobTest {

    private StubServer server;
    private Application context;
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        context = RuntimeEnvironment.getApplication();
        logIn(context, "transportator1");
        // Company 30 and employee 301 come back later as idCompanie in the uploaded dto.
        realm = selectCompany(context, "transportator1", UserCompany.builder().id(30L).name("SC Transport Lemn SRL").idAngajat(301L).build(),
                "ROLE_UTILIZATOR-TRANSPORTATOR_AGENT");
        // Location permissions serve the service, storage permissions the photo picker, and
        // Bluetooth permissions the hand-over.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
    }

    @After
    public void tearDown() {
        // The default bus is not replaced here, so sticky events are removed to keep them from
        // reaching a later test.
        EventBus.getDefault().removeAllStickyEvents();
        realm.close();
        stopServer(server);
    }

    @Test
    public void receivedTransportIsStartedTrackedRegisteredAndHandedOver() throws Exception {
        // the aviz as the Bluetooth take-over stores it (PreluareTransportFragment)
        FinishAvizDTO aviz = BluetoothTransferTest.aviz();
        // Created now and valid for six hours, 6 * 3600 * 1000 = 21,600,000 ms, so creation and
        // validity bracket the current time.
        aviz.setCreated(System.currentTimeMillis());
        aviz.setValidity(System.currentTimeMillis() + 6 * 3600 * 1000L);
        TransportRepository.storeAviz(realm, aviz);

        // the menu's transport list shows it; its card opens the start screen
        MainMenuActivity list = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        NavigationView navigation = list.findViewById(R.id.nav_view);
        // The drawer item is handed straight to onNavigationItemSelected, then idling attaches the
        // list.
        list.onNavigationItemSelected(navigation.getMenu().findItem(R.id.transfered_list));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView transports = list.findViewById(R.id.transfered_rv);
        // The list holds only the aviz just stored, so its first card is that transport.
        transports.getChildAt(0).performClick();
        StartTransportActivity start = Robolectric.buildActivity(StartTransportActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // start before the four photos are picked only warns
        start.findViewById(R.id.start_button).performClick();
        assertNull(TransportRepository.activeTransport(realm));
        // each photo slot gets the newest picture
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // ImageIO.write does not create missing directories.
        pictures.mkdirs();
        int[] slots = {R.id.front_image, R.id.back_image, R.id.lateral_image, R.id.km_image};
        for (int i = 0; i < slots.length; i++) {
            File picture = new File(pictures, "poza" + i + ".png");
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
            // Each picture is one second newer than the one before; for example poza2.png gets
            // 1,000,000,000,000 + 2 * 1000 = 1,000,000,002,000 ms.
            picture.setLastModified(1_000_000_000_000L + i * 1000L);
            start.findViewById(slots[i]).findViewById(R.id.image_frame).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The picker is found by its tag once idling has shown it, and its first thumbnail,
            // two ViewGroup levels down, is clicked.
            BSImagePicker picker = (BSImagePicker) start.getSupportFragmentManager().findFragmentByTag("picker");
            ((ViewGroup) ((ViewGroup) picker.getView()).getChildAt(0)).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        start.findViewById(R.id.start_button).performClick();
        Transport transport = TransportRepository.activeTransport(realm);
        assertEquals(aviz.getCode(), transport.getAvizCode());
        // The km slot is the fourth, so it holds poza3.png, stored as a file Uri string.
        assertEquals(Uri.fromFile(new File(pictures, "poza3.png")).toString(), transport.getKmImageUrl());
        // Starting queued both the LocationService intent and the menu intent; each is kept for a
        // later step.
        Intent serviceIntent = shadowOf(context).getNextStartedService();
        Intent menuIntent = shadowOf(context).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), menuIntent.getComponent().getClassName());

        // the service keeps the better fixes of the LocationManager
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, serviceIntent)
                .create().startCommand(0, 1);
        LocationManager locationManager = context.getSystemService(LocationManager.class);
        // The service is built from the queued intent and given start id 1. The first fix has 20 m
        // accuracy and the second, five seconds later and at another point, 10 m; the count of 2
        // shows both are stored.
        shadowOf(locationManager).simulateLocation(fix(45.6427, 25.5887, 20));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(locationManager).simulateLocation(fix(45.6500, 25.6000, 10));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, TransportLocationRepository.find(realm, transport.getLocalId()).size());

        // its job registers the transport first (four photos, the id kept), then sends the points
        HandlerThread jobThread = ReflectionHelpers.getField(service.get(), "handlerThread");
        // Fifteen seconds of that looper's time runs the registration.
        shadowOf(jobThread.getLooper()).idleFor(Duration.ofSeconds(15));
        StubServer.Transport registered = server.transports().get(0);
        // One multipart request carries the dto part and four file parts.
        assertEquals(new HashSet<>(Arrays.asList("dto", "file1", "file2", "file3", "file4")), registered.parts.keySet());
        assertEquals(aviz.getCode(), registered.dto.path("avizDTO").path("codAviz").asText());
        assertEquals(30L, registered.dto.path("idCompanie").asLong());
        byte[] km = registered.parts.get("file4").content;
        // The km photo arrives starting with 0xFF 0xD8, the JPEG start marker, though a PNG was
        // picked.
        assertTrue(km.length > 2 && km[0] == (byte) 0xFF && km[1] == (byte) 0xD8);
        // The id the server gave the transport is kept locally and reused for the points.
        assertEquals(Long.valueOf(registered.id), transport.getRemoteId());
        // Two more minutes let the point upload run; afterwards both points are on the server
        // under the registered id, and none remain locally.
        shadowOf(jobThread.getLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals(2, server.transportLocations().size());
        assertEquals(registered.id, server.transportLocations().get(1).path("idTransport").asLong());
        assertTrue(TransportLocationRepository.find(realm, transport.getLocalId()).isEmpty());

        // the main menu shows the active transport; "Predare" sends it to the agent's bonded device
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, menuIntent).setup().get();
        // Opening the menu while a transport is active starts TransportActivity.
        Intent transportIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(TransportActivity.class.getName(), transportIntent.getComponent().getClassName());
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice agentDevice = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(agentDevice).setBondState(BluetoothDevice.BOND_BONDED);
        // The agent's device is the only bonded one, so the device dialog lists just it.
        shadowOf(adapter).setBondedDevices(Collections.singleton(agentDevice));
        TransportActivity transportActivity = Robolectric.buildActivity(TransportActivity.class, transportIntent).setup().get();
        transportActivity.findViewById(R.id.predare_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView devices = ShadowDialog.getLatestDialog().findViewById(R.id.device_list);
        devices.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the agent's side reads the aviz and acknowledges it
        ConnectThread connectThread = ReflectionHelpers.getField(transportActivity, "mConnectThread");
        await(() -> ReflectionHelpers.getField(connectThread, "mmSocket") != null);
        BluetoothSocket socket = ReflectionHelpers.getField(connectThread, "mmSocket");
        // The aviz goes out as a serialized Java object, so one readObject on the socket's
        // outgoing pipe gets it back.
        FinishAvizDTO handedOver = (FinishAvizDTO) new ObjectInputStream(shadowOf(socket).getOutputStreamSink()).readObject();
        assertEquals(aviz.getCode(), handedOver.getCode());
        // A single byte written into the socket's incoming pipe is the agent's acknowledgement.
        shadowOf(socket).getInputStreamFeeder().write(1);
        shadowOf(socket).getInputStreamFeeder().flush();
        // The completion reaches the server off the test thread, so the test polls for it.
        await(() -> !server.transportCompletions().isEmpty());

        JsonNode completion = server.transportCompletions().get(0);
        assertEquals(registered.id, completion.path("idTransport").asLong());
        assertTrue(TransportRepository.find(realm, aviz.getCode()).isFinished());
        // Ending the transport also stops LocationService.
        assertEquals(LocationService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
        // destroy ends the service controller's lifecycle.
        service.destroy();
    }

    /**
     * Builds a GPS fix stamped with the current time on both the wall clock and the
     * elapsed-realtime clock.
     */
    private static Location fix(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }
}
