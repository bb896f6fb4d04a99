/*
 * Turns each Bluetooth discovery broadcast into a DeviceFoundEvent on the default EventBus, so
 * subscribers get the found device without handling intents.
 */
package fenmerio.stsnet.ro.woodtracking.utils.bluetooth.receivers;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DeviceFoundEvent;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;

/**
 * Posts a DeviceFoundEvent for every device that discovery reports.
 */
public class BluetoothDeviceDiscoveryReceiver extends BroadcastReceiver {

    private final String TAG = LoggingTags.PREDARE_AVIZ.name();

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        // Only ACTION_FOUND is handled; any other action this receiver gets is ignored.
        if (action.equals(BluetoothDevice.ACTION_FOUND)) {
            // The device is taken from EXTRA_DEVICE and posted as it is.
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.d(TAG, "onReceive: ACTION FOUND.");
            EventBus.getDefault().post(new DeviceFoundEvent(device));
        }
    }
}
