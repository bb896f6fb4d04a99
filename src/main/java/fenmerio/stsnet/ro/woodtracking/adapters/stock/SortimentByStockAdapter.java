/*
 * Lists the distinct sortiments found among Stock records, optionally narrowed by a parent species
 * id and a species id. Each update method stores its id and reruns filterData. filterData always
 * queries the original stocks collection, not the rows currently shown, so the ids combine against
 * the full set each time. resetFilters, inherited, clears both ids through the doReset chain and
 * reloads.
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

public class SortimentByStockAdapter extends SpeciesByStockAdapter {

    protected Long speciesId;

    public SortimentByStockAdapter(int rowLayoutId, int textViewResourceId, OrderedRealmCollection<Stock> stocks) {
        super(rowLayoutId, textViewResourceId, stocks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rowLayout = layoutInflater.inflate(this.rowLayoutId, parent, false);
        TextView rowView = (TextView) rowLayout.findViewById(textViewResourceId);

        Stock stock = getItem(position);
        rowView.setText(stock.getSortiment().getName());

        return rowView;
    }

    /**
     * Null clears only the species filter; parentSpeciesId keeps its value.
     */
    public void updateSpeciesFilter(Long speciesId) {
        this.speciesId = speciesId;
        this.filterData();
    }

    @Override
    protected void doReset() {
        // The parent call clears parentSpeciesId, so after a reset both ids are null.
        super.doReset();
        this.speciesId = null;
    }

    @Override
    protected void filterData() {
        // this.stocks is the constructor's collection, which updateData does not replace.
        RealmQuery<Stock> filteredData = this.stocks.where();

        boolean companyFilterSet = this.parentSpeciesId != null;
        if(companyFilterSet) {
            // The quoted names must match the Stock model's field names, or the query fails at
            // runtime.
            filteredData = filteredData.equalTo("parentSpeciesId", this.parentSpeciesId);
        }

        boolean speciesFilterSet = this.speciesId != null;
        if(speciesFilterSet) {
            filteredData = filteredData.and().equalTo("speciesId", this.speciesId);
        }

        // One Stock is kept per sortimentId, and getView shows that record's sortiment name. For
        // example, three stocks of sortiment 5 under species 2 collapse into a single row.
        this.updateData(filteredData.distinct("sortimentId").findAll());
    }
}
