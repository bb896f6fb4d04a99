/*
 * Binds a live Realm collection of AvizResume rows to card view holders. The username is passed to
 * every holder it creates, so a holder's download thread can open that user's database.
 */
package fenmerio.stsnet.ro.woodtracking.activities.avizlistCurente;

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
        // With autoUpdate set to true, changes to the Realm results refresh the list, for example
        // when an accepted row is deleted.
        super(data, true);
        setHasStableIds(false);
        this.username = username;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public AvizListCurenteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        View avizCurentLayout = LayoutInflater.from(context).inflate(R.layout.aviz_sumar_card, parent, false);

        // Each holder keeps the username for its whole life, including when it is recycled for
        // other rows.
        AvizListCurenteViewHolder avizListCurenteViewHolder = new AvizListCurenteViewHolder(avizCurentLayout, context, username);

        return avizListCurenteViewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(AvizListCurenteViewHolder avizListCurenteViewHolder, int position) {
        // Binding replaces every field the card shows, so state from a recycled row does not carry
        // over.
        AvizResume item = getItem(position);
        avizListCurenteViewHolder.setAviz(item);
    }


}
