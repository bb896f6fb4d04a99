/*
 * Binds a live Realm list of Aviz records to card rows, giving each row's holder the username and
 * Realm it needs for its own actions.
 */
package fenmerio.stsnet.ro.woodtracking.activities.avizlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import io.realm.OrderedRealmCollection;
import io.realm.Realm;
import io.realm.RealmRecyclerViewAdapter;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

public class AvizAdapter extends RealmRecyclerViewAdapter<Aviz, AvizViewHolder> {

    private String username;
    private Realm realm;

    public AvizAdapter(String username, OrderedRealmCollection<Aviz> avizList, Realm realm) {
        // Auto-update is on, so the adapter listens to the Realm collection and redraws rows when
        // records change, such as after an aviz is marked handed over.
        super(avizList, true);
        this.username = username;
        this.realm = realm;
    }

    @NonNull
    @Override
    public AvizViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View avizLayout = LayoutInflater.from(context).inflate(R.layout.aviz_card, parent, false);

        // Every holder shares the adapter's Realm, so that instance has to stay open while the
        // list is shown.
        AvizViewHolder avizViewHolder = new AvizViewHolder(avizLayout, context, username, realm);

        return avizViewHolder;
    }

    @Override
    public void onBindViewHolder(AvizViewHolder avizViewHolder, int i) {
        Aviz item = getItem(i);
        avizViewHolder.setAviz(item);
    }
}
