/*
 * Lists Company records from Realm in a text-filterable list or dropdown, each row reading as
 * name, dash, CUI. Typing goes through a RealmFilter built around this adapter. filterResults then
 * swaps the backing collection for a fresh CompanyRepository query, so the rows shown come from
 * the database rather than from an in-memory copy.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.company;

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
import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.repository.CompanyRepository;

public class CompanyListAdapter extends RealmBaseAdapter<Company> implements Filterable, IAdapter {

    private int rowLayoutId;
    private int textViewResourceId;
    /**
     * Realm instance used for every re-query; it has to stay open for as long as the adapter
     * filters.
     */
    private final Realm realm;

    public CompanyListAdapter(Realm realm, int rowLayoutId, int textViewResourceId, OrderedRealmCollection<Company> list) {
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

        Company company = getItem(position);
        // For a company named Alpha with CUI 123 the row reads "Alpha - 123". A fresh row is
        // inflated on every call.
        rowView.setText(company.getName() + " - " + company.getCui());
        return rowView;
    }

    @Override
    public Filter getFilter() {
        return new RealmFilter(this);
    }

    @Override
    public void filterResults(CharSequence constrain) {
        String filter;
        // Null text is treated as empty, and trimming turns whitespace-only text into empty text
        // too, so both reload the full list through CompanyRepository.list.
        if (constrain == null) {
            filter = new String();
        }else{
            filter = constrain.toString().trim();
        }

        if (filter.isEmpty()){
            updateData(CompanyRepository.list(realm));
        }else{
            updateData(CompanyRepository.filter(realm, filter));
        }
    }
}
