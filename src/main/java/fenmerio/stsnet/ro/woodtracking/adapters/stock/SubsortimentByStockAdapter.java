/*
 * Lists the distinct subsortiments found among Stock records, narrowed by up to three ids
 * inherited down the chain: parent species, species and sortiment. Each update method changes one
 * id and reruns filterData over the full stocks collection. doReset clears parentSpeciesId, then
 * speciesId, then sortimentId through its super calls.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmQuery;

import fenmerio.stsnet.ro.woodtracking.database.model.Stock;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;

public class SubsortimentByStockAdapter extends SortimentByStockAdapter {

    protected Long sortimentId;

    public SubsortimentByStockAdapter(int rowLayoutId, int textViewResourceId, OrderedRealmCollection<Stock> stocks) {
        super(rowLayoutId, textViewResourceId, stocks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rowLayout = layoutInflater.inflate(this.rowLayoutId, parent, false);
        TextView rowView = (TextView) rowLayout.findViewById(textViewResourceId);

        Stock stock = getItem(position);

        Subsortiment subsortiment = stock.getSubsortiment();
        // Stocks without a subsortiment still get a row, shown as "-".
        rowView.setText(subsortiment != null ? subsortiment.getName() : "-");

        return rowView;
    }

    /**
     * Null clears only the sortiment filter; the parent species and species ids keep their values.
     */
    public void updateSortimentFilter(Long sortimentId) {
        this.sortimentId = sortimentId;
        this.filterData();
    }

    @Override
    protected void doReset() {
        // The super chain clears the parent species and species ids before this one.
        super.doReset();
        this.sortimentId = null;
    }

    @Override
    protected void filterData() {
        // this.stocks is the constructor's collection, which updateData does not replace.
        RealmQuery<Stock> filteredData = this.stocks.where();

        boolean companyFilterSet = this.parentSpeciesId != null;
        if(companyFilterSet) {
            filteredData = filteredData.equalTo("parentSpeciesId", this.parentSpeciesId);
        }

        boolean speciesFilterSet = this.speciesId != null;
        if(speciesFilterSet) {
            filteredData = filteredData.and().equalTo("speciesId", this.speciesId);
        }

        boolean sortimentFilterSet = this.sortimentId != null;
        if(sortimentFilterSet) {
            // With parent 1, species 4 and sortiment 7 all set, the query keeps stocks where
            // parentSpeciesId is 1, speciesId is 4 and sortimentId is 7.
            filteredData = filteredData.and().equalTo("sortimentId", this.sortimentId);
        }

        // One Stock is kept per subsortimentId, and getView shows that record's subsortiment name,
        // or "-" if it has none.
        this.updateData(filteredData.distinct("subsortimentId").findAll());
    }
}
