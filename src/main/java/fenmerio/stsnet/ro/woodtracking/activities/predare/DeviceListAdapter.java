/*
 * Adapter that shows a list of Bluetooth devices in a RecyclerView. It inflates one row layout per
 * holder and passes the device at each position to DeviceHolder.loadInfo.
 */
package fenmerio.stsnet.ro.woodtracking.activities.predare;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import fenmerio.stsnet.ro.woodtracking.R;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceHolder> {

/**
 * Holds the caller's list by reference, so devices the caller adds later appear after a notify
 * call, and getItemCount tracks the list's current size.
 */
private ArrayList<BluetoothDevice> mDevices;

public DeviceListAdapter(ArrayList<BluetoothDevice> devices) {
        mDevices = devices;
        }

@NonNull
@Override
public DeviceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View nuIsertView = layoutInflater.inflate(R.layout.design_navigation_item_subheader, viewGroup, false);
        return new DeviceHolder(nuIsertView);
        }

@Override
public void onBindViewHolder(@NonNull DeviceHolder deviceHolder, int i) {
        BluetoothDevice device = mDevices.get(i);
        deviceHolder.loadInfo(device);
        }

@Override
public int getItemCount() {
        return mDevices.size();
        }
        }
