/*
 * Binds a live Realm collection of aviz summaries to expandable cards, using one
 * AvizListCurenteViewHolder per row. Each holder gets the inflated card, the parent's context and
 * the username it needs for its own database work. Each bind then hands the holder the summary at
 * that position.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.avizlistCurente;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.AvizResume;

public class AvizListCurenteAdapter extends RealmRecyclerViewAdapter<AvizResume, AvizListCurenteViewHolder> {
    private String username;

    public AvizListCurenteAdapter(String username, OrderedRealmCollection<AvizResume> data) {
        // Passing true turns on auto-update, so changes to the backing results, such as a deleted
        // summary, refresh the list without a new adapter.
        super(data, true);
        this.setHasStableIds(false);
        this.username = username;
    }


    @Override
    public AvizListCurenteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final Context context = parent.getContext();
        // Every holder keeps the parent's context, which it later uses to start the details
        // screen.
        final View avizCurentLayout = LayoutInflater.from(context).inflate(R.layout.aviz_sumar_card, parent, false);
        AvizListCurenteViewHolder avizListCurenteViewHolder =
                new AvizListCurenteViewHolder(avizCurentLayout, context, username);
        return avizListCurenteViewHolder;
    }


    @Override
    public void onBindViewHolder(AvizListCurenteViewHolder viewHolder, int position) {
        final AvizResume item = getItem(position);
        viewHolder.setAviz(item);
    }
}
