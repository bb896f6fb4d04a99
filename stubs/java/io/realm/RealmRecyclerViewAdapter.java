// Stand-in for io.realm.RealmRecyclerViewAdapter (Realm's android-adapters library, not served): a
// RecyclerView adapter over live Realm results; with autoUpdate it refreshes after each commit.
package io.realm;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {

    private final boolean autoUpdate;
    private final RealmChangeRelay relay = new RealmChangeRelay(new Runnable() {
        @Override
        public void run() {
            // This redraws the whole list after every commit. Realm's adapter instead sends
            // separate notices for inserted, removed and changed ranges.
            notifyDataSetChanged();
        }
    });
    private OrderedRealmCollection<T> adapterData;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this.adapterData = data;
        this.autoUpdate = autoUpdate;
        if (autoUpdate) {
            relay.listenTo(data);
        }
    }

    @Override
    public int getItemCount() {
        return adapterData == null ? 0 : adapterData.size();
    }

    public T getItem(int index) {
        return adapterData == null ? null : adapterData.get(index);
    }

    public void updateData(OrderedRealmCollection<T> data) {
        if (autoUpdate) {
            relay.listenTo(data);
        }
        this.adapterData = data;
        notifyDataSetChanged();
    }
}
