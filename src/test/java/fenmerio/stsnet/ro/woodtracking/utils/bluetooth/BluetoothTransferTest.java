/*
 * Tests the Bluetooth aviz transfer by running the app's AcceptThread and ConnectedThread on
 * Robolectric shadow sockets whose streams are joined with in-memory pipes. Every outcome is read
 * from the DoneTransferEvents that the threads post on the default EventBus. The test registers
 * itself on that bus before each test and collects the events in a blocking queue, so results
 * posted from worker threads can be awaited with a timeout. Besides the whole round trip, one test
 * feeds a sender a peer that never answers and another feeds a receiver an object that is not an
 * aviz.
 */
package fenmerio.stsnet.ro.woodtracking.utils.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;


import java.io.File;
import java.io.ObjectOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import fenmerio.stsnet.ro.woodtracking.dto.aviz.BeneficiarDTO;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.CargoDTO;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.CargoDetailsDTO;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.dto.transport.StoredTransportatorDTO;
import fenmerio.stsnet.ro.woodtracking.events.predare.DoneTransferEvent;

/**
 * The Bluetooth wire format: an aviz sent by ConnectThread's ConnectedThread arrives whole at the
 * AcceptThread side, and both sides report the end of the transfer.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTransferTest {
    /**
     * The server record and the client socket use this same UUID, so the two ends of a transfer
     * must agree on it.
     */
    private static final UUID MY_UUID_SECURE = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");

    /**
     * The queue can take events posted from other threads; each poll waits at most ten seconds and
     * returns null on timeout, which then fails the test with a NullPointerException.
     */
    private final LinkedBlockingQueue<DoneTransferEvent> events = new LinkedBlockingQueue<>();
    private BluetoothAdapter adapter;
    private BluetoothDevice device;

    @Subscribe
    public void onTransferDone(DoneTransferEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        Application application = RuntimeEnvironment.getApplication();
        // Grants the permission before any Bluetooth call, so the calls below run with it held.
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice("00:11:22:33:44:55");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void avizWithCompanyBeneficiaryArrivesWholeAndBothSidesReportSuccess() throws Exception {
        AcceptThread acceptThread = new AcceptThread("MYAPP", adapter, MY_UUID_SECURE);
        // The server socket is created inside AcceptThread and is reached only through its private
        // field. deviceConnected must run before start() so that the accept call has a pending
        // connection to return.
        BluetoothServerSocket serverSocket = ReflectionHelpers.getField(acceptThread, "mmServerSocket");
        BluetoothSocket receiving = shadowOf(serverSocket).deviceConnected(device);
        BluetoothSocket sending = device.createRfcommSocketToServiceRecord(MY_UUID_SECURE);
        // The streams are wired before either thread starts, so neither thread reads from an
        // unconnected socket.
        connect(sending, receiving);
        acceptThread.start();

        FinishAvizDTO aviz = aviz();
        ConnectedThread sender = new ConnectedThread(sending, 0);
        sender.start();
        sender.transferAviz(aviz);

        // Both sides post an event from their own thread, so the order in which the two events
        // arrive is not fixed.
        DoneTransferEvent first = events.poll(10, TimeUnit.SECONDS);
        DoneTransferEvent second = events.poll(10, TimeUnit.SECONDS);
        // Only the receiving side's event carries the aviz.
        DoneTransferEvent received = first.getDto() != null ? first : second;
        DoneTransferEvent sent = received == first ? second : first;
        assertTrue(received.isSuccess());
        // Relies on FinishAvizDTO's equals, because the received aviz is a separate object rebuilt
        // from the stream. The next line checks a nested field directly.
        assertEquals(aviz, received.getDto());
        assertEquals("SC Lemn SRL", received.getDto().getBeneficiar().getName());
        assertTrue(sent.isSuccess());
        assertNull(sent.getDto());
    }

    @Test
    public void senderReportsFailureWhenTheReceiverNeverAcknowledges() throws Exception {
        BluetoothSocket sending = device.createRfcommSocketToServiceRecord(MY_UUID_SECURE);
        // The aviz goes nowhere and the receiving end closes without answering.
        shadowOf(sending).setOutputStream(new PipedOutputStream(new PipedInputStream(1 << 16)));
        // Closing the feeder gives an immediate end of stream on the socket's input, so waiting
        // for an acknowledgement ends at once.
        shadowOf(sending).getInputStreamFeeder().close();

        ConnectedThread sender = new ConnectedThread(sending, 0);
        sender.start();
        sender.transferAviz(aviz());

        assertFalse(events.poll(10, TimeUnit.SECONDS).isSuccess());
    }

    @Test
    public void receiverRefusesAMessageThatIsNotAnAviz() throws Exception {
        BluetoothSocket receiving = device.createRfcommSocketToServiceRecord(MY_UUID_SECURE);
        shadowOf(receiving).setOutputStream(new PipedOutputStream(new PipedInputStream(1 << 16)));
        ObjectOutputStream peer = new ObjectOutputStream(shadowOf(receiving).getInputStreamFeeder());
        // A File is serializable but is not a FinishAvizDTO, so the receiver gets a well-formed
        // object of the wrong type. Closing the peer then ends the stream.
        peer.writeObject(new File("aviz.pdf"));
        peer.close();

        new ConnectedThread(receiving, 1).start();

        DoneTransferEvent event = events.poll(10, TimeUnit.SECONDS);
        assertFalse(event.isSuccess());
        assertNull(event.getDto());
    }

    /**
     * Cross-wires the pair: each socket's output stream writes into the feeder behind the other
     * socket's input stream, so bytes sent by one are read by the other.
     */
    private static void connect(BluetoothSocket a, BluetoothSocket b) {
        ShadowBluetoothSocket shadowA = shadowOf(a);
        ShadowBluetoothSocket shadowB = shadowOf(b);
        shadowA.setOutputStream(shadowB.getInputStreamFeeder());
        shadowB.setOutputStream(shadowA.getInputStreamFeeder());
    }

    /**
     * Builds one fully populated aviz, the same one sent in every test. Its beneficiary name is
     * the value the first test checks after the round trip.
     */
    public static FinishAvizDTO aviz() {
        FinishAvizDTO dto = new FinishAvizDTO();
        dto.setCode("AV-0001");
        dto.setCompanyId(10L);
        dto.setTransportTypeCode((short) 1);
        dto.setTransportMeansCode((short) 1);
        dto.setTransportCategoryCode((short) 2);
        dto.setTransportId("B12ABC");
        dto.setTrails(Arrays.asList("B34DEF"));
        dto.setCreated(1_700_000_000_000L);
        dto.setValidity(1_700_021_600_000L);
        dto.setVolume(12.5F);
        CargoDetailsDTO details = new CargoDetailsDTO(12.5F, (short) 2, 4F, null, null, (short) 10, null, 0.4F);
        List<CargoDetailsDTO> detailsList = Collections.singletonList(details);
        dto.setCargo(Collections.singletonList(new CargoDTO(null, 1L, "Rasinoase", 2L, "Molid", 3L, "Lemn rotund",
                null, null, 12.5F, detailsList)));
        BeneficiarDTO company = new BeneficiarDTO();
        company.setBeneficiarType((short) 1);
        company.setPersonType((short) 3);
        company.setName("SC Lemn SRL");
        company.setIdentification("RO123");
        company.setCountry("Austria");
        dto.setBeneficiar(company);
        dto.setTransportator(StoredTransportatorDTO.builder().identificator("B12ABC").numeTransportator("Ion Pop")
                .volumTransportat(12.5F).build());
        return dto;
    }
}
