package fenmerio.stsnet.ro.woodtracking.events.bluetooth;

/**
 * Event to notify that Bluetooth is on.
 */
public class BluetoothONEvent {
}
