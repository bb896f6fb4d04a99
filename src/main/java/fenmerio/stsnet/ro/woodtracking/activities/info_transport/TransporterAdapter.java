/*
 * A Realm-backed adapter that shows transporters by full name and narrows them by text within one
 * company. getView and getDropDownView inflate the same row layout and return the inner TextView,
 * not the inflated root. filterResults replaces the adapter's data with a fresh query: all
 * transporters of companyId when the text is blank, otherwise the matches for the trimmed text.
 * getFilter wraps this adapter in a RealmFilter.
 */
package fenmerio.stsnet.ro.woodtracking.activities.info_transport;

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
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransporterRepository;

public class TransporterAdapter extends RealmBaseAdapter<Transporter> implements Filterable, IAdapter {
    private int rowLayoutId;
    private int textViewResourceId;
    /**
     * This realm is used for the refilter queries. The adapter never closes it, so the caller owns
     * it.
     */
    private Realm realm;
    private Long companyId;

    public TransporterAdapter(Realm realm, int layoutResourceId, int textViewResourceId, OrderedRealmCollection<Transporter> realmResults, Long companyId) {
        super(realmResults);
        this.rowLayoutId = layoutResourceId;
        this.textViewResourceId = textViewResourceId;
        this.realm = realm;
        this.companyId = companyId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated on every call, and convertView is never reused.
        View view = inflater.inflate(rowLayoutId, parent, false);

        TextView rowView = view.findViewById(textViewResourceId);

        Transporter item = getItem(position);
        rowView.setText(item.getFullName());

        // Returns the TextView found in the row, so the row layout must contain
        // textViewResourceId, or setText throws.
        return rowView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(rowLayoutId, parent, false);

        TextView rowView = view.findViewById(textViewResourceId);

        Transporter item = getItem(position);
        rowView.setText(item.getFullName());

        return rowView;
    }

    @Override
    public void filterResults(CharSequence constraint) {
        String filter;
        // A null constraint counts as empty. Example: " ab " trims to "ab" and queries
        // filterByCompany, while "   " trims to "" and reloads findByCompany.
        if (constraint == null) {
            filter = new String();
        } else {
            filter = constraint.toString().trim();
        }

        if (filter.isEmpty()) {
            updateData(TransporterRepository.findByCompany(realm, companyId));
        } else {
            updateData(TransporterRepository.filterByCompany(realm, companyId, filter));
        }
    }

    @Override
    public Filter getFilter() {
        return new RealmFilter(this);
    }
}
