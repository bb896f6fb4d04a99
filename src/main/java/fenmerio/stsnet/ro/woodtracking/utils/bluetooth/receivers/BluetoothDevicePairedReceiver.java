/*
 * Listens for bond state broadcasts and, when a device becomes bonded, posts a DevicePairedEvent
 * carrying it on the default EventBus; the other bond states are only logged.
 */
package fenmerio.stsnet.ro.woodtracking.utils.bluetooth.receivers;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DevicePairedEvent;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;

/**
 * Watches bond state changes and posts a DevicePairedEvent once a device is bonded.
 */
public class BluetoothDevicePairedReceiver extends BroadcastReceiver {

    private final String TAG = LoggingTags.PREDARE_AVIZ.name();

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // A missing EXTRA_BOND_STATE yields BluetoothDevice.ERROR, which matches no case
            // below, so nothing is posted.
            final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);

            // Only BOND_BONDED reaches subscribers; BOND_BONDING and BOND_NONE are just logged, so
            // a pairing that ends without a bond posts no event.
            switch (state) {
                case BluetoothDevice.BOND_BONDED:
                    Log.d(TAG, "BroadcastReceiver: BOND_BONDED.");
                    // The device from EXTRA_DEVICE is posted so the subscriber knows which device
                    // has just bonded.
                    EventBus.getDefault().post(new DevicePairedEvent(device));
                    break;
                case BluetoothDevice.BOND_BONDING:
                    Log.d(TAG, "BroadcastReceiver: BOND_BONDING.");
                    break;
                case BluetoothDevice.BOND_NONE:
                    Log.d(TAG, "BroadcastReceiver: BOND_NONE.");
                    break;
            }
        }
    }
}
