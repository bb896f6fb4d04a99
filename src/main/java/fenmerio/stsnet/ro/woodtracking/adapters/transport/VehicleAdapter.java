/*
 * ArrayAdapter over a RealmResults of TransportMeans. Both the closed view and the drop-down
 * inflate transporter_row_holder and put the item's getName in tvDeviceAddress. The resource ids
 * passed to the constructor reach only super.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.transport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportMeans;

public class VehicleAdapter extends ArrayAdapter<TransportMeans> {

    /**
     * The overrides read items by position straight from this Realm collection, not through
     * getItem.
     */
    private RealmResults<TransportMeans> transportMeans;

    public VehicleAdapter(Context context, int resource, int textViewResourceId, RealmResults<TransportMeans> vehicleDTO) {
        // resource and textViewResourceId are used only by super. The overrides below inflate
        // fixed resources.
        super(context, resource, textViewResourceId, vehicleDTO);
        this.transportMeans = vehicleDTO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // convertView is ignored, so each call inflates a new row.
        final View viewActivity = inflater.inflate(R.layout.transporter_row_holder, parent, false);
        final TextView rowView = viewActivity.findViewById(R.id.tvDeviceAddress);

        final TransportMeans transportType = transportMeans.get(position);

        rowView.setText(transportType.getName());

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View viewActivity = inflater.inflate(R.layout.transporter_row_holder, parent, false);
        final TextView rowView = viewActivity.findViewById(R.id.tvDeviceAddress);

        final TransportMeans transportType = transportMeans.get(position);

        rowView.setText(transportType.getName());

        return rowView;
    }
}
