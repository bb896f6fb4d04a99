/*
 * Feeds a RecyclerView with UserCompany rows from a Realm collection. onCreateViewHolder inflates
 * the company card layout and wraps it in a CompanyViewHolder, and onBindViewHolder hands the item
 * at each position to that holder, which fills in the name and handles taps.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.company;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;

public class CompanyAdapter extends RealmRecyclerViewAdapter<UserCompany, CompanyViewHolder> {

    public CompanyAdapter(OrderedRealmCollection<UserCompany> data) {
        // Passing true turns on auto-update, so Realm change notifications on the collection
        // refresh the list without manual notify calls.
        super(data, true);
        setHasStableIds(true);
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View companyLayout = layoutInflater.inflate(R.layout.companie_card, parent, false);

        CompanyViewHolder companyViewHolder = new CompanyViewHolder(companyLayout);
        return companyViewHolder;
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder holder, int position) {
        UserCompany company = getItem(position);
        holder.setCompany(company);
    }



}
