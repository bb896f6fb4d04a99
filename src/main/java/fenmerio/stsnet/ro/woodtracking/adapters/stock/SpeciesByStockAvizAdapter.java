/*
 * Lists the distinct species found among StockFromAviz records, optionally narrowed to one parent
 * species. updateParentFilter stores the id and reloads; resetFilters calls doReset and then
 * filterData. Subclasses extend doReset and filterData with further ids, so both calls dispatch to
 * the subclass versions and rebuild the full query.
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

public class SpeciesByStockAvizAdapter extends ParentSpeciesByStockAvizAdapter {

    /**
     * Null means no parent filter is applied.
     */
    protected Long parentSpeciesId;

    public SpeciesByStockAvizAdapter(int rowLayoutId, int textViewResourceId, OrderedRealmCollection<StockFromAviz> stocks) {
        super(rowLayoutId, textViewResourceId, stocks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View rowLayout = layoutInflater.inflate(this.rowLayoutId, parent, false);
        TextView rowView = (TextView) rowLayout.findViewById(textViewResourceId);

        StockFromAviz stock = getItem(position);
        rowView.setText(stock.getSpecies().getName());

        return rowView;
    }

    /**
     * Passing null lifts the parent filter and reloads every distinct species.
     */
    public void updateParentFilter(Long parentSpeciesId) {
        this.parentSpeciesId = parentSpeciesId;
        this.filterData();
    }

    /**
     * Subclasses call super.doReset, so this id is cleared together with theirs.
     */
    protected void doReset() {
        this.parentSpeciesId = null;
    }

    public void resetFilters() {
        this.doReset();
        // This dispatches to the most derived override, so a subclass reloads on its own distinct
        // field.
        this.filterData();
    }

    protected void filterData() {
        RealmQuery<StockFromAviz> filteredData = this.stocks.where();

        boolean companyFilterSet = this.parentSpeciesId != null;
        if(companyFilterSet) {
            // With parentSpeciesId 3, only records whose parentSpeciesId is 3 remain; with null,
            // the query keeps every record.
            filteredData = filteredData.equalTo("parentSpeciesId", this.parentSpeciesId);
        }

        // One record is kept per speciesId, and getView shows that record's species name.
        this.updateData(filteredData.distinct("speciesId").findAll());
    }
}
