/*
 * Lists the trail strings in a RealmList tied to an Aviz, and gives each row a delete button.
 * getCount and getItem read trailList directly. A click on delete passes the string through
 * AvizRepository.removeTrail with the Realm and Aviz given at construction, then calls
 * notifyDataSetChanged so the rows are redrawn from trailList, and shows a success toast.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.transport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;
import io.realm.RealmList;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;

public class TrailAdapter extends BaseAdapter {

    private final RealmList<String> trailList;
    private final Context context;
    private final Realm realm;
    private final Aviz aviz;

    /**
     * Fetched only when a row has to be inflated because no recycled view was supplied.
     */
    private LayoutInflater inflater;

    public TrailAdapter(final RealmList<String> trailList,
                        final Context context,
                        final Realm realm,
                        final Aviz aviz) {
        this.trailList = trailList;
        this.context = context;
        this.realm = realm;
        this.aviz = aviz;
    }

    @Override
    public int getCount() {
        return trailList.size();
    }

    @Override
    public Object getItem(int position) {
        return trailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so a row's id changes when rows above it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listView = convertView;
        // A recycled convertView is reused and only rebound. A layout is inflated only when none
        // is given.
        if (convertView == null) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            listView = inflater.inflate(R.layout.trail_item, null);
        }

        final TextView trailIdTv = listView.findViewById(R.id.trail_item_tv);
        final ImageButton deleteTrailButton = listView.findViewById(R.id.delete_trail_button);

        trailIdTv.setText(trailList.get(position));

        // The listener is set again on every bind, so a recycled row's button acts on its current
        // position.
        handleDeleteTrail(position, deleteTrailButton);

        return listView;
    }

    private void handleDeleteTrail(final int position, final ImageButton deleteTrailButton) {
        deleteTrailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The string is read when the button is clicked, using the position captured at
                // bind time.
                final String toDelete = trailList.get(position);

                AvizRepository.removeTrail(realm, aviz, toDelete);

                // Redraws the list after the repository call so it reflects the current contents
                // of trailList.
                notifyDataSetChanged();

                Toasty.success(context, "Remorca eliminata cu succes!", Toast.LENGTH_SHORT, true).show();
            }
        });
    }
}
