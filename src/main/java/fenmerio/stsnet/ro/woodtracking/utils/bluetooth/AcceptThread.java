package fenmerio.stsnet.ro.woodtracking.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import fenmerio.stsnet.ro.woodtracking.events.predare.DoneTransferEvent;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;

/**
 * Listens for one RFCOMM connection under the given service name and UUID and hands the
 * connected socket to a receiving ConnectedThread. If listening or accepting fails, it posts
 * DoneTransferEvent(false).
 */
public class AcceptThread extends Thread {
    /**
     * ConnectedThread receives in any mode other than its send mode 0.
     */
    private static final int RECEIVE_MODE = 1;

    private final String TAG = LoggingTags.PREDARE_AVIZ.name();
    private BluetoothServerSocket mmServerSocket;

    public AcceptThread(String name, BluetoothAdapter bluetoothAdapter, UUID uuid) {
        try {
            // If this fails, mmServerSocket stays null and run reports the failure instead.
            mmServerSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord(name, uuid);
            Log.d(TAG, "AcceptThread: Setting up Server using: " + uuid);
        } catch (IOException e) {
            Log.e(TAG, "AcceptThread: IOException: " + e.getMessage());
        }
    }

    public void run() {
        Log.d(TAG, "run: AcceptThread Running.");
        BluetoothSocket socket;
        try {
            if (mmServerSocket == null) {
                throw new IOException("No server socket");
            }
            // Blocks until a sender connects; only one connection is taken.
            socket = mmServerSocket.accept();
            // Closing the server socket refuses further connections; the accepted socket stays
            // open.
            mmServerSocket.close();
            Log.d(TAG, "run: RFCOM server socket accepted connection.");
        } catch (IOException e) {
            Log.e(TAG, "AcceptThread: IOException: " + e.getMessage());
            EventBus.getDefault().post(new DoneTransferEvent(false));
            return;
        }
        // Reached only with a connected socket; the ConnectedThread posts the final event.
        new ConnectedThread(socket, RECEIVE_MODE).start();
    }
}
