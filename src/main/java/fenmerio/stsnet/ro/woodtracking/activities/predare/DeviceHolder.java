/*
 * View holder for one row of a Bluetooth device list. loadInfo keeps the device and shows its name
 * and address in two text views. A tap on the row posts a DeviceSelectedEvent with the stored
 * device on the default EventBus.
 */
package fenmerio.stsnet.ro.woodtracking.activities.predare;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.events.predare.DeviceSelectedEvent;

public class DeviceHolder extends RecyclerView.ViewHolder {

private String TAG = "device holder";
private TextView deviceName;
private TextView deviceAdress;
/**
 * Stays null until loadInfo gets a non-null device, so a tap before that posts an event with a
 * null device.
 */
private BluetoothDevice device;

public DeviceHolder(View itemView) {
        super(itemView);
        deviceName = itemView.findViewById(R.id.subsortiment_container);
        deviceAdress = itemView.findViewById(R.id.submit_area);

        itemView.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        EventBus.getDefault().post(new DeviceSelectedEvent(device));
        }
        });

        }

public void loadInfo(BluetoothDevice device) {
        // A null device leaves the previous device and texts unchanged on this recycled holder.
        if (device != null) {
        this.device = device;
        if (deviceName != null) {
        deviceName.setText(device.getName());
        }
        if (deviceAdress != null) {
        deviceAdress.setText(device.getAddress());
        }
        }
        }
        }
