/*
 * Binds Sortiment records to list rows that each show a name, and lets typed text replace the rows
 * shown. getFilter wraps this adapter in a new RealmFilter. filterResults uses the stored Realm to
 * ask SortimentRepository for either the full list or the matching subset, then passes that to
 * updateData. The Realm given to the constructor must still be open whenever a filter runs.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.stock;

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
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.repository.SortimentRepository;

public class SortimentAdapter extends RealmBaseAdapter<Sortiment> implements Filterable, IAdapter {

    protected int rowLayoutId;
    protected int textViewResourceId;
    protected OrderedRealmCollection<Sortiment> sortiments;

    /**
     * Used only by filterResults for repository queries; this class never opens or closes it.
     */
    private Realm realm;

    public SortimentAdapter(Realm realm, int rowLayoutId, int textViewResourceId, OrderedRealmCollection<Sortiment> sortiments) {
        super(sortiments);

        this.rowLayoutId = rowLayoutId;
        this.textViewResourceId = textViewResourceId;
        this.sortiments = sortiments;

        this.realm = realm;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // A fresh row is inflated for every position and convertView is not consulted; passing
        // false leaves attaching the row to the list.
        View rowLayout = layoutInflater.inflate(this.rowLayoutId, parent, false);
        TextView rowView = (TextView) rowLayout.findViewById(textViewResourceId);

        Sortiment sortiment = getItem(position);
        rowView.setText(sortiment.getName());

        // The TextView found inside the row is returned, not the inflated row layout itself.
        return rowView;
    }

    @Override
    public void filterResults(CharSequence filterText) {
        // Null becomes an empty string and outer whitespace is trimmed, so null or blank input
        // lists every sortiment, and " log " is searched as "log".
        String trimmedText = (filterText == null) ? new String() : filterText.toString().trim();

        if(trimmedText.isEmpty()) {
            updateData(SortimentRepository.list(this.realm));
        }
        else {
            updateData(SortimentRepository.filter(this.realm, trimmedText));
        }
    }

    @Override
    public Filter getFilter() {
        return new RealmFilter(this);
    }
}
