/*
 * Binds a live Realm collection of Aviz records to a RecyclerView. Each row is inflated from
 * aviz_card_content and filled by AvizeForTransportHolder.setAviz. Passing true as the second
 * super argument turns on auto-update, so the adapter listens to the collection and refreshes its
 * rows when the records change.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.transport.avizlistForTransport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

public class AvizeForTransportAdapter extends RealmRecyclerViewAdapter<Aviz, AvizeForTransportHolder> {

    public AvizeForTransportAdapter(OrderedRealmCollection<Aviz> data) {
        super(data, true);
    }

    @Override
    public AvizeForTransportHolder onCreateViewHolder(ViewGroup parent, int type) {
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        View avizLayout = LayoutInflater.from(context).inflate(R.layout.aviz_card_content, parent, false);
        AvizeForTransportHolder holder = new AvizeForTransportHolder(avizLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(AvizeForTransportHolder holder, int pos) {
        // getItem reads the record at pos from the live collection, and the holder keeps that
        // reference for its click handler.
        Aviz obj = getItem(pos);
        holder.setAviz(obj);
    }

}
