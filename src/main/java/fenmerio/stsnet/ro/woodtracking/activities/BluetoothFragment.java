/*
 * Fragment counterpart of the Bluetooth enabling flow, doing all receiver registration through the
 * host activity. The adapter is fetched in onStart and the receivers are unregistered in onStop,
 * while startBTWithPermissionCheck creates and registers them, checks BLUETOOTH and
 * BLUETOOTH_ADMIN, then either calls enableBT or requests the permissions. enableBT opens the
 * system enable prompt and registers the state receiver, or posts a sticky BluetoothONEvent if the
 * adapter is already on. Methods that call getActivity() need the fragment to be attached.
 */
package fenmerio.stsnet.ro.woodtracking.activities;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothDiscoverableEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.BluetoothONEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DeviceFoundEvent;
import fenmerio.stsnet.ro.woodtracking.events.bluetooth.DevicePairedEvent;
import fenmerio.stsnet.ro.woodtracking.events.predare.DeviceSelectedEvent;
import fenmerio.stsnet.ro.woodtracking.events.predare.DoneTransferEvent;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.receivers.BluetoothDeviceDiscoveryReceiver;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.receivers.BluetoothDevicePairedReceiver;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.receivers.BluetoothDiscoverabilityReceiver;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.receivers.BluetoothStateReceiver;

public abstract class BluetoothFragment extends Fragment {

    protected final String TAG = "Bluetooth fragment";
    /**
     * Request code attached to the permission request in startBTWithPermissionCheck.
     */
    protected final int btPermissionCode = 0x1234;

    protected BluetoothAdapter mBluetoothAdapter;
    protected BroadcastReceiver mBroadcastReceiver1, mBroadcastReceiver2, mBroadcastReceiver3, mBroadcastReceiver4;


    public abstract void handleBluetoothDiscoverable(BluetoothDiscoverableEvent event);

    public abstract void handleBlueetoothOn(BluetoothONEvent event);

    public abstract void handleDeviceFound(DeviceFoundEvent event);

    public abstract void handleDevicePaired(DevicePairedEvent event);

    public abstract void handleTransferDone(DoneTransferEvent event);

    public abstract void handleDeviceSelected(DeviceSelectedEvent event);

    @Override
    public void onStart() {
        super.onStart();
        // Fetched in onStart rather than at creation, so it is re-read on each start; null without
        // Bluetooth hardware.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    @Override
    public void onStop() {
        // Receivers are unregistered on every stop but the fields are kept, so a later stop may
        // pass the same objects again and the catch in unregister absorbs the resulting
        // IllegalArgumentException.
        super.onStop();

        // Unregister the broadcast receivers
        destroyBroadcastReceivers();
    }


    // Method for initiating the disabling of the bluetooth
    public void disableBT() {
        if (mBluetoothAdapter == null) {
            Log.d(TAG, "enableBT: Does not have BT capabilities.");
            return;
        }

        // Disables only an enabled adapter; no receiver or event is involved.
        if (mBluetoothAdapter.isEnabled()) {
            Log.d(TAG, "enableBT: disabling BT.");
            mBluetoothAdapter.disable();
        }
    }


    /**
     * Enables bluetooth on the device if needed; otherwise posts the ON event
     */
    public void enableBT() {
        if (mBluetoothAdapter == null) {
            Log.d(TAG, "enableBT: Does not have BT capabilities.");
            return;
        }

        // Needs mBroadcastReceiver1 from initBroadcastReceivers and an attached fragment, because
        // registration goes through getActivity(); postSticky in the other branch keeps the event
        // for subscribers that register later.
        if (!mBluetoothAdapter.isEnabled()) {
            Log.d(TAG, "enableBT: enabling BT.");
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(enableBTIntent);
            IntentFilter BTIntent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            getActivity().registerReceiver(mBroadcastReceiver1, BTIntent);
        } else {
            // If BT is already enabled, post the ON event to the bus
            EventBus.getDefault().postSticky(new BluetoothONEvent());
        }
    }


    /**
     * Method for requesting to enable bluetooth on the device
     */
    protected void startBTWithPermissionCheck() {
        initBroadcastReceivers();

        // API 23 itself takes the else branch, since the test is strictly greater than M.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // Both checks always run because & does not short-circuit; true only when both
            // permissions are granted.
            boolean needed
                    = ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                    & ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;

            if ( needed ) {
                enableBT();
            } else {
                // The request is made on the host activity, so the result is delivered to the
                // activity's onRequestPermissionsResult, not to this fragment.
                ActivityCompat.requestPermissions(this.getActivity(),
                        new String[] { Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN }, btPermissionCode);
            }
        } else {
            Log.d(TAG, "checkBTPermissions: No need to check permissions. SDK version < M.");
            enableBT();
        }
    }


    // Method used to initiate broadcast receivers and register them
    protected void initBroadcastReceivers() {
        // 1 - BT state receiver
        mBroadcastReceiver1 = new BluetoothStateReceiver(mBluetoothAdapter);

        // 2 - BT discoverability receiver
        mBroadcastReceiver2 = new BluetoothDiscoverabilityReceiver();

        // Receivers 2 and 4 are registered here; 1 waits for enableBT and 3 is not registered by
        // this class.
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        getActivity().registerReceiver(mBroadcastReceiver2, intentFilter);

        // 3 - BT device discovery receiver
        mBroadcastReceiver3 = new BluetoothDeviceDiscoveryReceiver();

        // 4 - BT paired receiver
        mBroadcastReceiver4 = new BluetoothDevicePairedReceiver();

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        getActivity().registerReceiver(mBroadcastReceiver4, filter);
    }


    /**
     * Method used to unregister the broadcast receivers for bluetooth
     */
    protected void destroyBroadcastReceivers() {
        // Any field may still be null if startBTWithPermissionCheck never ran; unregister skips
        // nulls.
        unregister(mBroadcastReceiver1);
        unregister(mBroadcastReceiver2);
        unregister(mBroadcastReceiver3);
        unregister(mBroadcastReceiver4);
    }


    /**
     * Method used to unregister the broadcast receiver. May be provided with null.
     */
    protected void unregister(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                // Requires an attached fragment; an IllegalArgumentException for a receiver not
                // registered, such as receiver 1 when Bluetooth was already on, is caught so the
                // other calls still run.
                getActivity().unregisterReceiver(receiver);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }
}
