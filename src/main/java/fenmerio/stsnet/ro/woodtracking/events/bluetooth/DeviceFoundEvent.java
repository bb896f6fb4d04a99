/*
 * Wraps a BluetoothDevice as an event payload, set either at construction or later through
 * setDevice.
 */
package fenmerio.stsnet.ro.woodtracking.events.bluetooth;

import android.bluetooth.BluetoothDevice;

public class DeviceFoundEvent {

    private BluetoothDevice device;

    public DeviceFoundEvent(BluetoothDevice device){
        this.device = device;
    }

    /**
     * Leaves the device null until setDevice is called.
     */
    public DeviceFoundEvent(){

    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
