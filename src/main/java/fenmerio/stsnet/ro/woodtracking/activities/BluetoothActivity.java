/*
 * Abstract activity base that turns Bluetooth on and reports it through EventBus.
 * startBTWithPermissionCheck first creates the four receivers and registers the scan-mode and
 * bond-state ones. On SDK above M it then checks BLUETOOTH and BLUETOOTH_ADMIN; if either is
 * missing it requests both, and onRequestPermissionsResult calls enableBT on a grant. enableBT
 * either opens the system enable prompt and registers the state receiver, or posts a sticky
 * BluetoothONEvent when the adapter is already on. onDestroy unregisters all four receivers,
 * tolerating ones that were never registered.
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
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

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

public abstract class BluetoothActivity extends BaseActivity {

    protected final String TAG = "Bluetooth activity";
    /**
     * Request code shared by requestPermissions in startBTWithPermissionCheck and the switch in
     * onRequestPermissionsResult; changing one without the other drops the grant path.
     */
    protected final int btPermissionCode = 0x1234;

    protected BluetoothAdapter mBluetoothAdapter;
    /**
     * Receivers by number: 1 adapter state, 2 scan mode, 3 device discovery, 4 bond state. Only 2
     * and 4 are registered in initBroadcastReceivers; 1 is registered by enableBT only when the
     * adapter is off; 3 is not registered by this class.
     */
    protected BroadcastReceiver mBroadcastReceiver1, mBroadcastReceiver2, mBroadcastReceiver3, mBroadcastReceiver4;


    public abstract void handleBluetoothDiscoverable(BluetoothDiscoverableEvent event);

    public abstract void handleBlueetoothOn(BluetoothONEvent event);

    public abstract void handleDeviceFound(DeviceFoundEvent event);

    public abstract void handleDevicePaired(DevicePairedEvent event);

    public abstract void handleTransferDone(DoneTransferEvent event);

    public abstract void handleDeviceSelected(DeviceSelectedEvent event);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Null on hardware without Bluetooth; enableBT and disableBT return early in that case.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregister the broadcast receivers
        destroyBroadcastReceivers();
    }


    // ================================= BLUETOOTH METHODS =========================================
    // Method used to initiate broadcast receivers and register them
    private void initBroadcastReceivers() {
        // 1 - BT state receiver
        mBroadcastReceiver1 = new BluetoothStateReceiver(mBluetoothAdapter);

        // 2 - BT discoverability receiver
        mBroadcastReceiver2 = new BluetoothDiscoverabilityReceiver();

        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        registerReceiver(mBroadcastReceiver2, intentFilter);

        // 3 - BT device discovery receiver
        mBroadcastReceiver3 = new BluetoothDeviceDiscoveryReceiver();

        // 4 - BT paired receiver
        mBroadcastReceiver4 = new BluetoothDevicePairedReceiver();

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(mBroadcastReceiver4, filter);
    }


    /**
     * Method used to unregister the broadcast receivers for bluetooth
     */
    private void destroyBroadcastReceivers() {
        // Any field may be null if startBTWithPermissionCheck never ran, which unregister skips.
        unregister(mBroadcastReceiver1);
        unregister(mBroadcastReceiver2);
        unregister(mBroadcastReceiver3);
        unregister(mBroadcastReceiver4);
    }


    /**
     * Method used to unregister the broadcast receiver. May be provided with null.
     */
    private void unregister(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                // Throws IllegalArgumentException for a receiver not currently registered, for
                // example receiver 1 when Bluetooth was already on; catching it lets the remaining
                // receivers still be unregistered.
                unregisterReceiver(receiver);
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Method for initiating the disabling of the bluetooth
     */
    protected void disableBT() {
        if (mBluetoothAdapter == null) {
            Log.d(TAG, "enableBT: Does not have BT capabilities.");
            return;
        }

        // This method registers no receiver and posts no event.
        if (mBluetoothAdapter.isEnabled()) {
            Log.d(TAG, "enableBT: disabling BT.");
            mBluetoothAdapter.disable();
        }
    }


    /**
     * Enables bluetooth on the device if needed; otherwise posts the ON event
     */
    protected void enableBT() {
        if (mBluetoothAdapter == null) {
            Log.d(TAG, "enableBT: Does not have BT capabilities.");
            return;
        }

        // The prompt runs asynchronously, so the state receiver is registered to observe the
        // changes that follow; this relies on initBroadcastReceivers having created
        // mBroadcastReceiver1. In the other branch postSticky keeps the event so subscribers
        // registering later still receive it.
        if (!mBluetoothAdapter.isEnabled()) {
            Log.d(TAG, "enableBT: enabling BT.");
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(enableBTIntent);
            IntentFilter BTIntent = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(mBroadcastReceiver1, BTIntent);
        } else {
            // If BT is already enabled, post the ON event to the bus
            EventBus.getDefault().postSticky(new BluetoothONEvent());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only btPermissionCode is handled; results for any other request code are ignored.
        switch (requestCode) {
            case btPermissionCode:
                // An empty array, as after a cancelled request, counts as denied; only index 0,
                // the BLUETOOTH result, is checked, not BLUETOOTH_ADMIN at index 1.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // PERMISSION GRANTED
                    Toast.makeText(this, "Permission granted", Toast.LENGTH_LONG).show();
                    enableBT();
                } else {
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show();
                }
        }
    }


    /**
     * Method for requesting to enable bluetooth on the device
     */
    protected void startBTWithPermissionCheck() {
        // Receivers must exist before enableBT runs, since it registers mBroadcastReceiver1.
        initBroadcastReceivers();

        // Strictly greater than M: on API 23 itself, as below it, the else branch enables without
        // any check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // The non-short-circuit & evaluates both checks; the flag is true only when both
            // permissions are already granted.
            boolean needed
                    = ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
                    & ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED;

            if ( needed ) {
                enableBT();
            } else {
                // The answer arrives asynchronously in onRequestPermissionsResult with
                // btPermissionCode.
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN }, btPermissionCode);
            }
        } else {
            Log.d(TAG, "checkBTPermissions: No need to check permissions. SDK version < M.");
            enableBT();
        }
    }
}
