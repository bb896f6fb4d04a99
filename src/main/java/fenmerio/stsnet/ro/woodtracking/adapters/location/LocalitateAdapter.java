/*
 * Adapts Realm Localitate records to a filterable dropdown, optionally scoped to one judet.
 * filterResults picks one of four LocationRepository queries from two facts: whether a judet code
 * is set and whether the trimmed text is empty. It installs the result with updateData. A caller
 * that knows the chosen judet sets its code first, so later filtering stays inside that judet.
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
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.repository.LocationRepository;

public class LocalitateAdapter extends RealmBaseAdapter<Localitate> implements Filterable, IAdapter {
    private int rowLayoutId;
    private int textViewResourceId;
    private Realm realm;

    /**
     * Judet scope for queries; null means all localities are searched.
     */
    private Long judetCode;

    public LocalitateAdapter(Realm realm, int rowLayoutId, int textViewResourceId, OrderedRealmCollection<Localitate> list) {
        super(list);
        this.rowLayoutId = rowLayoutId;
        this.textViewResourceId = textViewResourceId;
        this.realm = realm;
    }

    /**
     * Only stores the code and does not reload. The rows shown change on the next filterResults
     * call, and passing null removes the scope.
     */
    public void setJudetCode(Long judetCode) {
        this.judetCode = judetCode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rowLayout = layoutInflater.inflate(rowLayoutId, parent, false);

        TextView rowView = rowLayout.findViewById(textViewResourceId);

        Localitate localitate = getItem(position);
        rowView.setText(localitate.getName());
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rowLayout = layoutInflater.inflate(rowLayoutId, parent, false);

        TextView rowView = rowLayout.findViewById(textViewResourceId);

        Localitate localitate = getItem(position);
        rowView.setText(localitate.getName());
        return rowView;
    }

    @Override
    public void filterResults(CharSequence constrain) {
        String filter;

        if (constrain == null) {
            filter = new String();
        } else {
            filter = constrain.toString().trim();
        }

        // No judet is set: empty text lists every locality, and any other text searches all of
        // them by name.
        if (judetCode == null) {
            if (filter.isEmpty()) {
                updateData(LocationRepository.listLocalitate(realm));
            } else {
                updateData(LocationRepository.findLocalitateByName(realm, filter));
            }
        } else {
            // A judet is set. With code 12 and text " Ar ", the trimmed "Ar" goes to
            // findLocalitateByJudetAndName(realm, 12, "Ar"), while empty text lists only that
            // judet's localities.
            if (filter.isEmpty()) {
                updateData(LocationRepository.findLocalitateByJudet(realm, judetCode));
            } else {
                updateData(
                        LocationRepository.findLocalitateByJudetAndName(realm, judetCode, filter)
                );
            }
        }
    }

    @Override
    public Filter getFilter() {
        return new RealmFilter(this);
    }
}
