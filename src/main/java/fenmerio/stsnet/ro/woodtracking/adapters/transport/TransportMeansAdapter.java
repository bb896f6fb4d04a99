/*
 * Spinner adapter over TransportMeansEnum constants that shows each constant's name(). The closed
 * view uses the layout and text view ids passed in, while the drop-down always uses
 * vehicle_row_holder and its vehicle_row text view.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.transport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.enums.TransportMeansEnum;

public class TransportMeansAdapter extends ArrayAdapter<TransportMeansEnum> {

    /**
     * The same array is given to super. Both views index it directly by position instead of
     * calling getItem.
     */
    private TransportMeansEnum[] transportMeans;

    private int layoutResource;
    private int textLayoutResource;

    public TransportMeansAdapter(Context context, int layoutResource, int textViewResourceId, TransportMeansEnum[] objects) {
        super(context, layoutResource, textViewResourceId, objects);

        this.transportMeans = objects;
        this.layoutResource = layoutResource;
        this.textLayoutResource = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // A new layout is inflated on each call, and convertView is not reused.
        final View vehicleLayout = layoutInflater.inflate(layoutResource, parent, false);

        final TextView rowView = vehicleLayout.findViewById(textLayoutResource);
        final TransportMeansEnum transportMean = transportMeans[position];

        rowView.setText(transportMean.name());

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The drop-down ignores the constructor's resource ids and inflates a fixed layout.
        final View viewActvity = inflater.inflate(R.layout.vehicle_row_holder, parent, false);
        final TextView rowView = viewActvity.findViewById(R.id.vehicle_row);
        final TransportMeansEnum transportMean = transportMeans[position];

        rowView.setText(transportMean.name());

        return rowView;
    }
}
