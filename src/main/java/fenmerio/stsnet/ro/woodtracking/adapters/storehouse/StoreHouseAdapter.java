/*
 * Realm-backed adapter that lists store house names. updateCompanyFilter swaps the backing
 * collection for the repository's depozit-type store houses, limited to one company when an id is
 * given.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.storehouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmBaseAdapter;

import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.repository.StoreHouseRepository;

public class StoreHouseAdapter extends RealmBaseAdapter<StoreHouse> {

    /**
     * The Realm passed in is queried by updateCompanyFilter, so it has to stay open while this
     * adapter is used.
     */
    private Realm realm;

    private int rowLayoutId;
    private int textViewResourceId;

    public StoreHouseAdapter(Realm realm, int rowLayoutResourceId, int textViewResourceId, OrderedRealmCollection<StoreHouse> storeHouses) {
        super(storeHouses);
        this.realm = realm;
        this.rowLayoutId = rowLayoutResourceId;
        this.textViewResourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // convertView is ignored, so each call inflates a new row layout and returns only its text
        // view.
        final View rowLayout = layoutInflater.inflate(rowLayoutId, parent, false);

        final TextView rowView = rowLayout.findViewById(textViewResourceId);

        final StoreHouse storeHouse = getItem(position);

        rowView.setText(storeHouse.getName());

        return rowView;
    }

    /**
     * A null companyId selects the repository overload that takes no company id, and the query
     * result replaces the data behind the list.
     */
    public void updateCompanyFilter(final Long companyId) {
        final boolean companyFilterSet = companyId != null;
        if (companyFilterSet) {
            updateData(StoreHouseRepository.listStoreHousesTypeDepozit(realm, companyId));
        } else {
            updateData(StoreHouseRepository.listStoreHousesTypeDepozit(realm));
        }
    }
}
