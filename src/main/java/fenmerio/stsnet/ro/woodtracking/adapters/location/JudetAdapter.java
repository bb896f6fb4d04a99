/*
 * Adapts Realm Judet records to a filterable list or dropdown, showing each record's name in both
 * the closed view and the dropdown. getFilter wraps the adapter in a new RealmFilter.
 * filterResults answers with a fresh LocationRepository query, the whole Judet list for empty text
 * or a name match otherwise, and swaps it in through updateData.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmBaseAdapter;

import fenmerio.stsnet.ro.woodtracking.adapters.IAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.RealmFilter;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.repository.LocationRepository;

public class JudetAdapter extends RealmBaseAdapter<Judet> implements Filterable, IAdapter {
    private int rowLayoutId;
    private int textViewResourceId;
    /**
     * Realm passed to every LocationRepository query; it must remain open while the adapter is in
     * use.
     */
    private Realm realm;

    public JudetAdapter(Realm realm, int rowLayoutId, int textViewResourceId, OrderedRealmCollection<Judet> list) {
        super(list);
        this.rowLayoutId = rowLayoutId;
        this.textViewResourceId = textViewResourceId;
        this.realm = realm;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rowLayout = layoutInflater.inflate(rowLayoutId, parent, false);

        TextView rowView = rowLayout.findViewById(textViewResourceId);

        Judet judet = getItem(position);
        rowView.setText(judet.getName());
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rowLayout = layoutInflater.inflate(rowLayoutId, parent, false);

        TextView rowView = rowLayout.findViewById(textViewResourceId);

        Judet judet = getItem(position);
        rowView.setText(judet.getName());
        return rowView;
    }

    @Override
    public void filterResults(CharSequence constrain) {
        String filter;

        // Null and whitespace-only input both end up empty. For example, "  Al " trims to "Al" and
        // queries by name, while "   " reloads listJudet.
        if (constrain == null) {
            filter = new String();
        } else {
            filter = constrain.toString().trim();
        }

        if (filter.isEmpty()) {
            // updateData swaps the adapter's collection and notifies the view, so the dropdown
            // redraws with the new query results.
            updateData(LocationRepository.listJudet(realm));
        } else {
            updateData(
                    LocationRepository.listByName(realm, filter)
            );
        }
    }

    @Override
    public Filter getFilter() {
        return new RealmFilter(this);
    }
}
