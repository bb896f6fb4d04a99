/*
 * Drives the hand-over of a finished aviz from agent1 to a second user against a StubServer
 * started for each test. A test builds the sender's PredareAgentActivity and pauses it, logs in
 * the receiver, opens the receiver's listening screen, lets the sender connect, then joins the two
 * shadow sockets with threads that copy between their pipes. Only one side's screens are resumed
 * at a time, and sticky events are removed when a turn ends. After the receiver stores or accepts
 * the aviz, the sender is resumed and the receiver's reply is carried back, so the sender's aviz
 * ends up handed over. Exceptions thrown by bus handlers are collected and fail the test in
 * tearDown.
 */
package fenmerio.stsnet.ro.woodtracking.activities.predare_agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.await;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.card;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.finishedAviz;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.layout;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.newEventBus;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.selectCompany;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.startServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.stopServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.sync;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.JobTestSupport;
import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.avizlist.AvizListActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.activities.preluare_agent.PreluareAgentActivity;
import fenmerio.stsnet.ro.woodtracking.activities.transport.StartTransportActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizService;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.AcceptThread;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.ConnectThread;
import io.realm.Realm;
import woodtracking.stub.StubServer;

/**
 * An aviz handed over between two devices against the stand-in back end. Both devices
 * live in this one process: Robolectric's Bluetooth shadows stand in for the radio, the test carries the
 * bytes between the two sockets, and each device's screens listen on the bus only while that device has
 * its turn (one device's sticky events are dropped before the other's turn, as the other bus would not
 * hold them).
 */
@RunWith(RobolectricTestRunner.class)
public class AvizHandOverTest {

    private StubServer server;
    private Application context;
    private Realm agentRealm;
    /**
     * Two addresses of the same adapter act as the two devices: the listening socket reports
     * senderDevice as the one connecting, and discovery finds receiverDevice.
     */
    private BluetoothDevice senderDevice;
    private BluetoothDevice receiverDevice;
    /**
     * Filled by onHandlerFailure; JUnit builds a new instance for each test, so failures never
     * carry over to the next test.
     */
    private final List<Throwable> handlerFailures = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // a new bus for each test, as each start of the app has one
        newEventBus();
        server = startServer();
        context = RuntimeEnvironment.getApplication();
        // Both the older Bluetooth permissions and the newer connect and scan ones are granted, so
        // a check for either set passes.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Marks the shadow adapter as enabled before any screen reads its state.
        shadowOf(adapter).setEnabled(true);
        senderDevice = adapter.getRemoteDevice("00:11:22:33:44:01");
        receiverDevice = adapter.getRemoteDevice("00:11:22:33:44:02");
        // send checks that the device list shows this name for the found device.
        shadowOf(receiverDevice).setName("Telefon receptie");
        // The test subscribes itself on the bus just created, so it receives
        // SubscriberExceptionEvent for this test only.
        EventBus.getDefault().register(this);
        // agent1 has two roles and employee 101; this first login's Realm is the sender's, and
        // tests read the sender's aviz through it.
        agentRealm = logIn("agent1", 10L, 101L, "ROLE_ADMIN_AGENT", "ROLE_GESTIONAR_AGENT");
    }

    @After
    public void tearDown() {
        // the screens left open stop hearing the bus: later tests start with a new one
        newEventBus();
        stopServer(server);
        // Checked after the server is stopped, so a failure here still leaves the cleanup done.
        assertEquals("handlers that threw", Collections.emptyList(), handlerFailures);
    }

    /** EventBus only logs what a screen's handler throws: the test fails on it in tearDown. */
    @Subscribe
    public void onHandlerFailure(SubscriberExceptionEvent event) {
        handlerFailures.add(event.throwable);
    }

    @Test
    public void agentHandsAvizOverToAnotherAgentWhoAcceptsIt() throws Exception {
        // The third argument becomes the aviz's transporter, checked later on the receiver's copy
        // as 301.
        Aviz aviz = finishedAviz(context, agentRealm, 301L, new Date());
        ActivityController<PredareAgentActivity> sender = senderFor(aviz);

        // Logging in a second user moves the session to the receiver, so the screens built from
        // here on act as the receiver's device.
        Realm receiverRealm = logIn("ocol1", 20L, 201L, "ROLE_OPERATOR_AGENT");
        ActivityController<MainMenuActivity> receiverMenu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        // listen leaves the receiver's menu stopped and its sticky events removed, so the sender's
        // turn starts clean.
        BluetoothServerSocket listening = listen(receiverMenu, R.id.receive_aviz);

        BluetoothSocket sending = send(sender);

        // The receiver's menu is resumed before the link, so its screen is listening when the
        // bytes arrive.
        receiverMenu.restart().resume();
        BluetoothSocket receiving = link(sending, listening);
        // The received aviz opens PreluareAgentActivity; its intent is taken from the
        // started-activity queue.
        Intent preluare = started(PreluareAgentActivity.class);
        // The receiver's turn ends before its stored copy is checked and the take-over screen is
        // built from the intent.
        receiverMenu.pause().stop();
        Aviz received = AvizRepository.find(receiverRealm, aviz.getAvizCode());
        assertEquals("SC Mobila Brasov SRL", received.getBeneficiarCompany().getName());
        assertEquals("J08/123/2001", received.getDestinatarCompany().getCui());
        assertEquals("Sacele", received.getDestinatarCompany().getLocalitate().getName());
        assertEquals(301L, (long) received.getTransporter().getAngajatId());
        // The aviz arrives with two cargo rows, keyed by the receiver's own uuid for it.
        assertEquals(2, CargoRepository.findByAviz(receiverRealm, received.getUuid()).size());

        PreluareAgentActivity preluareAgent = Robolectric.buildActivity(PreluareAgentActivity.class, preluare).setup().get();
        preluareAgent.findViewById(R.id.action_accept).performClick();
        // The accept reaches the server off the test thread, so the test polls for the code.
        await(() -> server.acceptedCodes().contains(aviz.getAvizCode()));
        assertTrue(server.rejectedCodes().isEmpty());

        // Until the receiver's answer is carried back, the sender's aviz is not yet handed over.
        assertFalse(aviz.getIsHandedOver());
        sender.resume();
        // The reply is carried only after sender.resume(), so the sender's screen is listening
        // when it arrives.
        acknowledge(receiving, sending);
        await(() -> aviz.getIsHandedOver());
        // After the hand-over the app starts MainMenuActivity again.
        started(MainMenuActivity.class);
    }

    @Test
    public void transporterTakesAvizOverAsTransportToStart() throws Exception {
        Aviz aviz = finishedAviz(context, agentRealm, 301L, new Date());
        ActivityController<PredareAgentActivity> sender = senderFor(aviz);

        Realm transporterRealm = logIn("transportator1", 30L, 301L, "ROLE_UTILIZATOR-TRANSPORTATOR_AGENT");
        ActivityController<MainMenuActivity> receiverMenu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        // The transfer drawer item, unlike the receive item, stores the incoming aviz as a
        // transport to start and opens no take-over screen.
        BluetoothServerSocket listening = listen(receiverMenu, R.id.transfer_aviz);

        BluetoothSocket sending = send(sender);

        receiverMenu.restart().resume();
        BluetoothSocket receiving = link(sending, listening);
        // The transport is stored off the test thread; once it exists, idling the main looper lets
        // the list refresh.
        await(() -> !TransportRepository.toTransportList(transporterRealm).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView transports = receiverMenu.get().findViewById(R.id.transfered_rv);
        // layout measures and places the list, so getChildAt returns a card.
        layout(transports);
        assertEquals(1, transports.getAdapter().getItemCount());
        assertEquals(aviz.getAvizCode(), ((TextView) transports.getChildAt(0).findViewById(R.id.code_tv)).getText().toString());
        receiverMenu.pause().stop();

        sender.resume();
        acknowledge(receiving, sending);
        await(() -> aviz.getIsHandedOver());
    }

    @Test
    public void rejectedAvizGoesToTheServerAsReject() throws Exception {
        Aviz aviz = finishedAviz(context, agentRealm, 301L, new Date());
        Realm receiverRealm = logIn("ocol1", 20L, 201L, "ROLE_OPERATOR_AGENT");
        // No Bluetooth here: the receiver's copy is built directly from the sender's finish DTO.
        Aviz received = AvizService.receiveAviz(receiverRealm, AvizService.createFinishDTO(agentRealm, aviz));

        // idAviz carries the receiver's uuid for the aviz, not the aviz code.
        Intent preluare = new Intent(context, PreluareAgentActivity.class).putExtra("idAviz", received.getUuid());
        PreluareAgentActivity preluareAgent = Robolectric.buildActivity(PreluareAgentActivity.class, preluare).setup().get();
        preluareAgent.findViewById(R.id.action_reject).performClick();

        // The reject reaches the server off the test thread, so the test polls for the code.
        await(() -> server.rejectedCodes().contains(aviz.getAvizCode()));
        assertTrue(server.acceptedCodes().isEmpty());
    }

    /** The issuer drives the aviz himself, so "Transporta" stores the transport and skips Bluetooth. */
    @Test
    public void issuerWhoIsAlsoTheDriverTransportsWithoutBluetooth() throws Exception {
        // Reselecting the company with employee 102 makes the session user the same employee the
        // aviz below names as transporter.
        SessionService.updateSelectedCompany(agentRealm, UserCompany.builder().id(10L).name("SC Padurea Verde SRL").idAngajat(102L).build());
        Aviz aviz = finishedAviz(context, agentRealm, 102L, new Date());
        AvizListActivity list = Robolectric.buildActivity(AvizListActivity.class).setup().get();
        Button transport = card(list, aviz.getAvizCode()).findViewById(R.id.transport_btn);
        assertEquals("Transporta", transport.getText().toString());

        transport.performClick();

        // The click starts the activity at once, so no polling is needed.
        Intent next = shadowOf(context).getNextStartedActivity();
        assertEquals(StartTransportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(aviz.getAvizCode(), next.getStringExtra("aviz"));
        // The transport is stored but not yet started.
        assertFalse(TransportRepository.find(agentRealm, aviz.getAvizCode()).isStarted());
        // The aviz counts as handed over with no acknowledgement from any other device.
        assertTrue(aviz.getIsHandedOver());
    }

    /** The sender's screen, reached from the aviz list card, then paused until its turn. */
    private ActivityController<PredareAgentActivity> senderFor(Aviz aviz) throws Exception {
        AvizListActivity list = Robolectric.buildActivity(AvizListActivity.class).setup().get();
        // The card's button starts the hand-over screen; its intent is fed to a new controller
        // here.
        card(list, aviz.getAvizCode()).findViewById(R.id.transport_btn).performClick();
        // setup() then pause() creates and resumes the screen once, then holds it paused until
        // send gives it the turn.
        return Robolectric.buildActivity(PredareAgentActivity.class, started(PredareAgentActivity.class)).setup().pause();
    }

    /** The receiving device: the drawer item, the button, then discoverable (as the system answers) and listening. */
    private BluetoothServerSocket listen(ActivityController<MainMenuActivity> menu, int drawerItem) {
        NavigationView navigationView = menu.get().findViewById(R.id.nav_view);
        // The drawer action is posted; idling attaches the fragment before its button is clicked.
        navigationView.getMenu().performIdentifierAction(drawerItem, 0);
        shadowOf(Looper.getMainLooper()).idle();
        menu.get().findViewById(R.id.transfer_button).performClick();
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_SCAN_MODE, BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE));
        // Idling after the broadcast runs the receiver on the main looper before the listener
        // thread is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = menu.get().getSupportFragmentManager().findFragmentById(R.id.content_main_menu);
        // Reflection reaches the fragment's private AcceptThread, whose server socket is the one
        // the sender connects to.
        AcceptThread listener = ReflectionHelpers.getField(fragment, "listenerThread");
        menu.pause().stop();
        // Sticky events posted during this turn are dropped, so the sender's screens never receive
        // them.
        EventBus.getDefault().removeAllStickyEvents();
        return ReflectionHelpers.getField(listener, "mmServerSocket");
    }

    /** The sender's turn: "predare", the receiving device found and paired, ConnectThread's socket connected. */
    private BluetoothSocket send(ActivityController<PredareAgentActivity> sender) throws Exception {
        sender.resume();
        sender.get().findViewById(R.id.predare_btn).performClick();
        // Discovery is one ACTION_FOUND broadcast carrying the receiver's device.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, receiverDevice));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView devices = ShadowDialog.getLatestDialog().findViewById(R.id.device_list);
        layout(devices);
        assertEquals("Telefon receptie", ((TextView) devices.getChildAt(0).findViewById(R.id.tvDeviceName)).getText().toString());
        devices.getChildAt(0).performClick();
        // The shadow bond state is set before the broadcast, so code that asks the device itself
        // also sees BOND_BONDED.
        shadowOf(receiverDevice).setBondState(BluetoothDevice.BOND_BONDED);
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, receiverDevice)
                .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        shadowOf(Looper.getMainLooper()).idle();
        ConnectThread connectThread = ReflectionHelpers.getField(sender.get(), "mConnectThread");
        // ConnectThread connects on its own thread, so its socket field is polled until it is set.
        await(() -> ReflectionHelpers.getField(connectThread, "mmSocket") != null);
        sender.pause();
        EventBus.getDefault().removeAllStickyEvents();
        return ReflectionHelpers.getField(connectThread, "mmSocket");
    }

    /** The radio link: the sender's connection reaches the listening socket and its bytes flow to the receiver. */
    private BluetoothSocket link(BluetoothSocket sending, BluetoothServerSocket listening) {
        // deviceConnected makes the listening socket accept a connection reported as coming from
        // senderDevice, and returns the receiver's end.
        BluetoothSocket receiving = shadowOf(listening).deviceConnected(senderDevice);
        // Only sender-to-receiver bytes flow from here; the reverse direction starts in
        // acknowledge.
        carry(shadowOf(sending).getOutputStreamSink(), shadowOf(receiving).getInputStreamFeeder());
        return receiving;
    }

    /** The receiver's answer reaches the sender only when the sender has its turn again. */
    private static void acknowledge(BluetoothSocket receiving, BluetoothSocket sending) {
        carry(shadowOf(receiving).getOutputStreamSink(), shadowOf(sending).getInputStreamFeeder());
    }

    /**
     * Copies everything read from one pipe into the other on a new thread, at most 1024 bytes per
     * write and flushed each time, until read returns -1 at end of stream or throws.
     */
    private static void carry(PipedInputStream from, PipedOutputStream to) {
        Thread radio = new Thread(() -> {
            try {
                byte[] buffer = new byte[1024];
                for (int read; (read = from.read(buffer)) > 0; ) {
                    to.write(buffer, 0, read);
                    to.flush();
                }
            } catch (IOException ended) {
                // the writing side closed or ended its thread
            }
        });
        // Daemon, so a copier still blocked on read cannot keep the JVM running after the tests.
        radio.setDaemon(true);
        radio.start();
    }

    /** Logs the user in on the stand-in, syncs his data and makes him the device's session user. */
    private Realm logIn(String user, long companyId, long idAngajat, String... roles) throws Exception {
        // The company name is set to the user name, and the company and employee ids come from the
        // caller.
        JobTestSupport.logIn(context, user);
        Realm realm = selectCompany(context, user, UserCompany.builder().id(companyId).name(user).idAngajat(idAngajat).build(), roles);
        // Syncing after the company is chosen fills this user's Realm from the server before any
        // screen is built.
        sync(context, user);
        return realm;
    }

    /** The next screen of this class that the app started, once it has been started. */
    private Intent started(Class<?> screen) throws Exception {
        // A one-element array, since the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        await(() -> {
            // Each poll drains the started-activity queue; entries of other classes are skipped
            // and cannot be found by later calls.
            for (Intent next; found[0] == null && (next = shadowOf(context).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
