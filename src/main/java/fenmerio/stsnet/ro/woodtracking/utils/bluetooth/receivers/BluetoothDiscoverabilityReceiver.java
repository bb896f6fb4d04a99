/*
 * Listens for scan-mode change broadcasts from the Bluetooth adapter and logs each recognised
 * mode. Only the connectable-and-discoverable mode produces an event: a sticky
 * BluetoothDiscoverableEvent on the default EventBus, so a subscriber that registers after the
 * broadcast still receives the latest one. Other actions and unknown modes are ignored.
 */
package fenmerio.stsnet.ro.woodtracking.utils.bluetooth.receivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothDiscoverableEvent;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;

public class BluetoothDiscoverabilityReceiver extends BroadcastReceiver {

    private final String TAG = LoggingTags.PREDARE_AVIZ.name();

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (action.equals(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)) {
            // A missing scan-mode extra defaults to BluetoothAdapter.ERROR, which matches no case
            // and is dropped without logging.
            final int mode = intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, BluetoothAdapter.ERROR);

            switch (mode) {
                //Device is in Discoverable Mode
                case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
                    Log.d(TAG, "mBroadcastReceiver2: Discoverability Enabled.");
                    // Sticky posting keeps the last event of this type on the bus until removed,
                    // so repeated broadcasts replace it rather than queue up.
                    EventBus.getDefault().postSticky(new BluetoothDiscoverableEvent());
                    break;
                //Device not in discoverable mode
                case BluetoothAdapter.SCAN_MODE_CONNECTABLE:
                    Log.d(TAG, "mBroadcastReceiver2: Discoverability Disabled. Able to receive connections.");
                    break;
                case BluetoothAdapter.SCAN_MODE_NONE:
                    Log.d(TAG, "mBroadcastReceiver2: Discoverability Disabled. Not able to receive connections.");
                    break;
                case BluetoothAdapter.STATE_CONNECTING:
                    Log.d(TAG, "mBroadcastReceiver2: Connecting....");
                    break;
                case BluetoothAdapter.STATE_CONNECTED:
                    Log.d(TAG, "mBroadcastReceiver2: Connected.");
                    break;
            }
        }
    }
}
