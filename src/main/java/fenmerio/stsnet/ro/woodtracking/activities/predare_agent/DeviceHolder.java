/*
 * Shows one Bluetooth device's name and address in a list row, and when the row is tapped posts a
 * DeviceSelectedEvent on the default EventBus so a subscriber elsewhere handles the choice.
 */
package fenmerio.stsnet.ro.woodtracking.activities.predare_agent;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.events.predare.DeviceSelectedEvent;

public class DeviceHolder extends RecyclerView.ViewHolder {

    private TextView deviceName;
    private TextView deviceAdress;
    private BluetoothDevice device;
    private String TAG = "device holder";

    public DeviceHolder(View itemView) {
        super(itemView);
        deviceName = itemView.findViewById(R.id.tvDeviceName);
        deviceAdress = itemView.findViewById(R.id.tvDeviceAddress);
        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The device field is read at tap time, so the event carries whatever
                        // loadInfo last stored, or null if the row was never loaded.
                        EventBus.getDefault().post(new DeviceSelectedEvent(device));
                    }
                });
    }

    public void loadInfo(BluetoothDevice device) {
        // A null device is ignored, so the row keeps its previous device and texts.
        if (device != null) {
            this.device = device;
            if (deviceName != null)
                deviceName.setText(device.getName());
            if (deviceAdress != null)
                deviceAdress.setText(device.getAddress());
        }
    }

}
