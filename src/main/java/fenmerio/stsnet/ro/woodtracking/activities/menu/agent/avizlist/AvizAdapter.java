/*
 * Binds a live Realm collection of Aviz records to a RecyclerView by inflating one expandable row
 * per record and handing each record to an AvizViewHolder. The username and Realm given to the
 * constructor are passed on to every holder it creates, so all rows work on the caller's Realm
 * instance.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.avizlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

public class AvizAdapter extends RealmRecyclerViewAdapter<Aviz, AvizViewHolder> {


    private Realm realm;
    private String username;

    public AvizAdapter(String username, OrderedRealmCollection<Aviz> data, Realm realm) {
        // The true flag makes the Realm base adapter refresh rows by itself whenever the
        // underlying collection changes.
        super(data, true);
        this.username = username;
        this.realm = realm;
    }

    @Override
    public AvizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View avizLayout = LayoutInflater.from(context).inflate(R.layout.apv_list_row_holder, parent, false);
        AvizViewHolder avizViewHolder = new AvizViewHolder(avizLayout, context, username, realm);
        return avizViewHolder;
    }

    @Override
    public void onBindViewHolder(AvizViewHolder holder, int position) {
        // getItem returns the managed record at this position, and binding only swaps the holder's
        // record and redraws its fields.
        Aviz aviz = getItem(position);
        holder.setAviz(aviz);
    }



}
