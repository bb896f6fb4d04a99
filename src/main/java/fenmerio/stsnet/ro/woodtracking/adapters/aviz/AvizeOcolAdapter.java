/*
 * Shows Aviz records as one text row each in a list widget and lets typed text narrow them.
 * getFilter hands back a RealmFilter. That filter's publish step calls filterResults here with the
 * query. filterResults reruns a repository query on the held Realm and swaps the result into the
 * base adapter through updateData, so later rows come from that query.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.aviz;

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
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;

public class AvizeOcolAdapter extends RealmBaseAdapter<Aviz> implements Filterable, IAdapter {

    protected OrderedRealmCollection<Aviz> avize;
    protected int rowLayoutId;
    protected int textViewResourceId;
    /**
     * Realm used for each re-query in filterResults; it must stay open while the adapter is in
     * use.
     */
    private Realm realm;

    public AvizeOcolAdapter(Realm realm, int rowLayoutId, int textViewResourceId, OrderedRealmCollection<Aviz> avize) {
        super(avize);
        this.rowLayoutId = rowLayoutId;
        this.textViewResourceId = textViewResourceId;
        this.avize = avize;
        this.realm = realm;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on each call from rowLayoutId and writes the aviz code into the
        // text view with id textViewResourceId.
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rowLayout = layoutInflater.inflate(rowLayoutId, parent, false);
        TextView rowView = (TextView) rowLayout.findViewById(textViewResourceId);
        Aviz aviz = getItem(position);
        rowView.setText(aviz.getAvizCode());
        return rowView;
    }

    @Override
    public void filterResults(CharSequence text) {
        String avizText;
        // A null query is treated like an empty one, so clearing the filter shows the full list.
        if (text == null) {
            avizText = new String();
        } else {
            avizText = text.toString().trim();
        }
        // Surrounding whitespace is dropped first. "  AB12 " becomes "AB12" and goes to
        // findAvizeForOcol, while "   " becomes empty and reloads the full list from
        // listAvizeForOcol.
        if (avizText.isEmpty()) {
            updateData(AvizRepository.listAvizeForOcol(realm));
        } else {
            updateData(AvizRepository.findAvizeForOcol(realm, avizText));
        }
    }

    @Override
    public Filter getFilter() {
        // Returns a new filter on each call; it holds no state besides this adapter.
        return new RealmFilter(this);
    }
}
