/*
 * Opens an outgoing RFCOMM connection to a chosen Bluetooth device on a background thread and,
 * once connected, hands the socket to a ConnectedThread to send the given FinishAvizDTO. The
 * adapter, device, service UUID and payload are fixed at construction, and run performs the
 * connect. A connection failure ends the thread after posting DoneTransferEvent(false) on the
 * default EventBus, so listeners learn the transfer did not happen.
 */
package fenmerio.stsnet.ro.woodtracking.utils.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.events.predare.DoneTransferEvent;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;

public class ConnectThread extends Thread {
    private final String TAG = LoggingTags.PREDARE_AVIZ.name();
    private BluetoothSocket mmSocket;
    private BluetoothDevice mmDevice;
    private BluetoothAdapter mBluetoothAdapter;
    private UUID deviceUUID;
    private FinishAvizDTO avizDTO;

    public ConnectThread(BluetoothAdapter mBluetoothAdapter, BluetoothDevice device, UUID uuid, FinishAvizDTO avizDTO) {
        Log.d(TAG, "ConnectThread: started.");
        mmDevice = device;
        deviceUUID = uuid;
        this.mBluetoothAdapter = mBluetoothAdapter;
        this.avizDTO = avizDTO;
    }

    public void run() {
        Log.i(TAG, "RUN mConnectThread ");

        try {
            // Discovery is cancelled before connecting because an ongoing scan slows down or
            // disrupts a connection attempt.
            mBluetoothAdapter.cancelDiscovery();
            Log.d(TAG, "ConnectThread: Trying to create InsecureRfcommSocket using UUID: "
                    + deviceUUID);
            mmSocket = mmDevice.createRfcommSocketToServiceRecord(deviceUUID);
            // connect blocks until the link is up or fails with IOException, which is why this
            // runs off the main thread.
            mmSocket.connect();
            Log.d(TAG, "run: ConnectThread connected.");

        } catch (IOException e) {
            try {
                // mmSocket is still null here if creating the socket itself threw.
                if (mmSocket != null) {
                    mmSocket.close();
                }
                Log.d(TAG, "run: Closed Socket.");
            } catch (IOException e1) {
                Log.e(TAG, "mConnectThread: run: Unable to close connection in socket " + e1.getMessage());
            }
            Log.d(TAG, "run: ConnectThread: Could not connect to UUID: " + deviceUUID);
            e.printStackTrace();
            EventBus.getDefault().post(new DoneTransferEvent(false));
            return;
        }

        connected(mmSocket, avizDTO);
    }

    private void connected(BluetoothSocket mmSocket, FinishAvizDTO avizDTO) {
        Log.d(TAG, "connected: Starting.");
        // The new thread is started before transferAviz is called on it.
        ConnectedThread mConnectedThread = new ConnectedThread(mmSocket, 0);
        mConnectedThread.start();
        mConnectedThread.transferAviz(avizDTO);
    }
}
