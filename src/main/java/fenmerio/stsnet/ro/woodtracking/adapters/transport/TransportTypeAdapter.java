/*
 * Adapts an ordered Realm collection of transport types for a list, showing each type's name in a
 * row layout chosen by the caller.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.transport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmBaseAdapter;

import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;

/**
 * Lists transport types from Realm by name.
 */
public class TransportTypeAdapter extends RealmBaseAdapter<TransportType> {

    /**
     * Both ids come from the caller, and the text view id must exist in that layout, because
     * getView dereferences it.
     */
    private int rowLayoutId;
    private int textViewResourceId;

    public TransportTypeAdapter(int rowLayoutResourceId, int textViewResourceId, OrderedRealmCollection<TransportType> transportTypes) {
        super(transportTypes);
        this.rowLayoutId = rowLayoutResourceId;
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // convertView is ignored, so every call inflates a new row.
        final View transportTypeLayout = layoutInflater.inflate(rowLayoutId, parent, false);

        final TextView rowView = transportTypeLayout.findViewById(textViewResourceId);

        final TransportType transportType = getItem(position);

        rowView.setText(transportType.getName());

        // The view shown for the position is the TextView found inside the inflated layout.
        return rowView;
    }
}
