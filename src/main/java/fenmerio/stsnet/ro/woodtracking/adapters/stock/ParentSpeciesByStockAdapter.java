/*
 * Shows, for each Stock in the given collection, the name of that stock's parent species. The
 * collection goes straight to RealmBaseAdapter, which supplies getItem and the row count. It is
 * also kept in stocks so that subclasses can query it again.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmBaseAdapter;

import fenmerio.stsnet.ro.woodtracking.database.model.Stock;

public class ParentSpeciesByStockAdapter extends RealmBaseAdapter<Stock> {

    protected int rowLayoutId;
    protected int textViewResourceId;
    protected OrderedRealmCollection<Stock> stocks;

    public ParentSpeciesByStockAdapter(int rowLayoutId, int textViewResourceId, OrderedRealmCollection<Stock> stocks) {
        super(stocks);

        this.rowLayoutId = rowLayoutId;
        this.textViewResourceId = textViewResourceId;
        this.stocks = stocks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rowLayout = layoutInflater.inflate(this.rowLayoutId, parent, false);
        // textViewResourceId must name a TextView inside rowLayoutId, or the cast or the setText
        // call fails.
        TextView rowView = (TextView) rowLayout.findViewById(textViewResourceId);

        Stock stock = getItem(position);
        // A stock whose parent species is null throws here.
        rowView.setText(stock.getParentSpecies().getName());

        return rowView;
    }
}
