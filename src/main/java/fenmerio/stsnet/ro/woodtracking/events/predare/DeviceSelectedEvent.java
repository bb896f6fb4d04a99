/*
 * Holds one Android BluetoothDevice. Lombok equality delegates to the device's own equals, so two
 * events match when their devices do.
 */
package fenmerio.stsnet.ro.woodtracking.events.predare;

import android.bluetooth.BluetoothDevice;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Getter
@Setter
public class DeviceSelectedEvent {
    private BluetoothDevice device;

    /**
     * Leaves device null until setDevice is called.
     */
    public DeviceSelectedEvent() {
    }

    public DeviceSelectedEvent(BluetoothDevice device) {
        this.device = device;
    }
}
