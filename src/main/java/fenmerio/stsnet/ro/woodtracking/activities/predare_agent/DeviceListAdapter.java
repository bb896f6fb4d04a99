/*
 * Supplies a list of Bluetooth devices to a RecyclerView by inflating one device_row_holder row
 * per item and passing each position's device to DeviceHolder.loadInfo.
 */
package fenmerio.stsnet.ro.woodtracking.activities.predare_agent;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import fenmerio.stsnet.ro.woodtracking.R;

//THIS IS THE ADAPTER FOR DISPLAYING THE LIST OF AVAILABLE BLUETOOTH DEVICES
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceHolder>{

    /**
     * The caller's list is kept by reference, so devices added to it later show up only after the
     * caller calls notifyDataSetChanged.
     */
    private ArrayList<BluetoothDevice> mDevices;

    public DeviceListAdapter(ArrayList<BluetoothDevice> devices){
        mDevices = devices;
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.device_row_holder, viewGroup, false);
        return new DeviceHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DeviceHolder deviceHolder, int i) {
        BluetoothDevice device = mDevices.get(i);

        deviceHolder.loadInfo(device);
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }
}
