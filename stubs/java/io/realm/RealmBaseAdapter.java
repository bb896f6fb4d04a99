// Stand-in for io.realm.RealmBaseAdapter (Realm's android-adapters library, not served): a ListView /
// Spinner adapter over live Realm results that refreshes after each commit.
package io.realm;

import android.widget.BaseAdapter;

public abstract class RealmBaseAdapter<T extends RealmModel> extends BaseAdapter {

    private final RealmChangeRelay relay = new RealmChangeRelay(new Runnable() {
        @Override
        public void run() {
            notifyDataSetChanged();
        }
    });
    private OrderedRealmCollection<T> adapterData;

    public RealmBaseAdapter(OrderedRealmCollection<T> data) {
        this.adapterData = data;
        relay.listenTo(data);
    }

    @Override
    public int getCount() {
        // Here only a null collection counts as empty. Realm's adapter also gives 0 items once the
        // collection is no longer valid.
        return adapterData == null ? 0 : adapterData.size();
    }

    @Override
    public T getItem(int position) {
        return adapterData == null ? null : adapterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        relay.listenTo(data);
        this.adapterData = data;
        notifyDataSetChanged();
    }
}
