/*
 * Adapts a live Realm collection of Aviz records to a RecyclerView, using aviz_sumar_card rows
 * that are filled by this package's AvizeTransportHolder. Auto-update is on, so changes to the
 * collection reach the list without manual notify calls.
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

public class AvizeTransportAdapter extends RealmRecyclerViewAdapter<Aviz, AvizeTransportHolder> {

    public AvizeTransportAdapter(OrderedRealmCollection<Aviz> data) {
        super(data, true);
    }

    @Override
    public AvizeTransportHolder onCreateViewHolder(ViewGroup parent, int type) {
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row view when it places the
        // holder.
        View avizLayout = LayoutInflater.from(context).inflate(R.layout.aviz_sumar_card, parent, false);
        AvizeTransportHolder holder = new AvizeTransportHolder(avizLayout);
        return holder;
    }

    @Override
    public void onBindViewHolder(AvizeTransportHolder holder, int pos) {
        // The record comes straight from the live collection at this position, and setAviz both
        // displays it and stores it for taps.
        Aviz obj = getItem(pos);
        holder.setAviz(obj);
    }

}
