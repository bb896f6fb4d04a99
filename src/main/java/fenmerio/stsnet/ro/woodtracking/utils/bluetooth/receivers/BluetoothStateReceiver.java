/*
 * Watches Bluetooth adapter on/off broadcasts, logging each state transition and posting a sticky
 * BluetoothONEvent on the default EventBus once the adapter reports STATE_ON, so code waiting to
 * use Bluetooth can continue even if it subscribes after the broadcast arrives.
 */
package fenmerio.stsnet.ro.woodtracking.utils.bluetooth.receivers;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothONEvent;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;

public class BluetoothStateReceiver extends BroadcastReceiver {

    private final String TAG = LoggingTags.PREDARE_AVIZ.name();
    private final BluetoothAdapter mBluetoothAdapter;

    public BluetoothStateReceiver(BluetoothAdapter bluetoothAdapter) {
        this.mBluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            // A missing state extra defaults to BluetoothAdapter.ERROR, which matches no case, so
            // nothing is logged or posted.
            final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

            switch (state) {
                case BluetoothAdapter.STATE_OFF:
                    Log.d(TAG, "onReceive: STATE OFF");
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    Log.d(TAG, "mBroadcastReceiver1: STATE TURNING OFF");
                    break;
                case BluetoothAdapter.STATE_ON:
                    Log.d(TAG, "mBroadcastReceiver1: STATE ON");
                    // Only the fully-on state posts; the turning-on state is logged but comes too
                    // early to use the adapter.
                    EventBus.getDefault().postSticky(new BluetoothONEvent());
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    Log.d(TAG, "mBroadcastReceiver1: STATE TURNING ON");
                    break;
            }
        }
    }
}
