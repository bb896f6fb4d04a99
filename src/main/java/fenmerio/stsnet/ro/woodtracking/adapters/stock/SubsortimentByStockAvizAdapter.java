/*
 * Adapter over StockFromAviz rows that shows each row's subsortiment name and narrows the rows
 * with optional parent species, species and sortiment filters. updateSortimentFilter stores the
 * sortiment id and reruns filterData. filterData builds a Realm query from whichever filter fields
 * are non-null, keeps one row per subsortimentId and passes the result to updateData. doReset
 * clears the sortiment id after the inherited reset.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmQuery;

import fenmerio.stsnet.ro.woodtracking.database.model.StockFromAviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;

public class SubsortimentByStockAvizAdapter extends SortimentByStockAvizAdapter {

    /**
     * Null means no sortiment filter; set by updateSortimentFilter and cleared by doReset.
     */
    protected Long sortimentId;

    public SubsortimentByStockAvizAdapter(int rowLayoutResourceId, int textViewResourceId, OrderedRealmCollection<StockFromAviz> stocks) {
        super(rowLayoutResourceId, textViewResourceId, stocks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // convertView is ignored, so every call inflates a fresh row.
        final View rowLayout = layoutInflater.inflate(rowLayoutId, parent, false);

        final TextView rowView = rowLayout.findViewById(textViewResourceId);

        final StockFromAviz stock = getItem(position);
        Subsortiment subsortiment = stock.getSubsortiment();

        // A stock without a subsortiment shows "-".
        rowView.setText(subsortiment != null ? subsortiment.getName() : "-");

        return rowView;
    }

    public void updateSortimentFilter(final Long sortimentId) {
        this.sortimentId = sortimentId;

        filterData();
    }

    @Override
    protected void doReset() {
        super.doReset();

        sortimentId = null;
    }

    @Override
    protected void filterData() {
        RealmQuery<StockFromAviz> filteredData = stocks.where();

        final boolean companyFilterSet = parentSpeciesId != null;
        if (companyFilterSet) {
            filteredData = filteredData.equalTo("parentSpeciesId", parentSpeciesId);
        }

        final boolean speciesFilterSet = speciesId != null;
        if (speciesFilterSet) {
            filteredData = filteredData.and().equalTo("speciesId", speciesId);
        }

        final boolean sortimentFilterSet = sortimentId != null;
        if (sortimentFilterSet) {
            filteredData = filteredData.and().equalTo("sortimentId", sortimentId);
        }

        // Distinct on subsortimentId shows each subsortiment once: stocks with subsortimentId 5, 5
        // and 7 give two rows.
        updateData(filteredData
                .distinct("subsortimentId")
                .findAll());
    }
}
