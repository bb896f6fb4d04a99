/*
 * Lists, as cards, the Aviz records that AvizRepository.listForTransporNotLoaded returns for the
 * logged-in user. onCreateView sets the action bar title through the hosting MainMenuActivity and
 * opens that user's Realm via SessionService and DatabaseUtil. It then runs the query and hands
 * the live results to AvizeForTransportAdapter, which keeps the list in step with the database
 * from then on.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.transport.avizlistForTransport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class AvizeForTransportFragment extends Fragment {

    //DATABASE
    private String username;
    /**
     * Realm for the current user; the results shown by the adapter are read from it, so it has to
     * stay open while the list is on screen.
     */
    private Realm realm;
    private RecyclerView recyclerView;

    public AvizeForTransportFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without attaching, and the fragment manager adds the returned view
        // to container; the next line casts the host to MainMenuActivity, so this fragment only
        // works inside that activity.
        View rootView = inflater.inflate(R.layout.info_aviz_layout, container, false);
        ((MainMenuActivity) getActivity()).setActionBarTitle("Avize de transportat");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.trail_layout);

        //DATABASE
        username = SessionService.getLoggedUser(this.getContext());
        // Each user has a separate database, chosen by the logged-in username.
        realm = DatabaseUtil.getDatabaseForUser(username);
        RealmResults<Aviz> avize = AvizRepository.listForTransporNotLoaded(realm);

        AvizeForTransportAdapter avizAdapter = new AvizeForTransportAdapter(avize);
        recyclerView.setAdapter(avizAdapter);
        // LinearLayoutManager lays the cards out as a vertical scrolling list, one per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        return rootView;
    }

}
