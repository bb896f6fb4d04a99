package fenmerio.stsnet.ro.woodtracking.events.bluetooth;

/**
 * Event to notify that the device is discoverable.
 */
public class BluetoothDiscoverableEvent {
}
