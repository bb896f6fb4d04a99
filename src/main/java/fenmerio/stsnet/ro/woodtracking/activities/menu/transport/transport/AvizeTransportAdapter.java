/*
 * Feeds the Aviz records loaded on the active transport into a RecyclerView. Rows are inflated
 * from aviz_transport_card and filled by the transport package's AvizeTransportHolder. Auto-update
 * is enabled, so the list follows changes to the live collection.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.transport.transport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

public class AvizeTransportAdapter extends RealmRecyclerViewAdapter<Aviz, AvizeTransportHolder> {

    public AvizeTransportAdapter(OrderedRealmCollection<Aviz> data) {
        super(data, true);
    }

    @Override
    public AvizeTransportHolder onCreateViewHolder(ViewGroup parent, int type) {
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row view to its layout itself.
        View avizLayout = LayoutInflater.from(context).inflate(R.layout.aviz_transport_card, parent, false);
        AvizeTransportHolder holder = new AvizeTransportHolder(avizLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(AvizeTransportHolder holder, int pos) {
        // The record at pos is read from the live results and handed to the holder, which also
        // keeps it for its click handler.
        Aviz obj = getItem(pos);
        holder.setAviz(obj);
    }

}
