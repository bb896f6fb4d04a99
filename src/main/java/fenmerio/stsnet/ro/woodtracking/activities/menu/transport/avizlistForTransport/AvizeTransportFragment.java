/*
 * Shows the Aviz records returned by AvizRepository.listForTransporNotLoaded as summary cards.
 * onCreateView inflates fragment_transfered_list and titles the action bar through
 * MainMenuActivity. It then opens the logged-in user's Realm, runs the query and wires the live
 * results into AvizeTransportAdapter. After that the adapter reflects later database changes in
 * the list on its own.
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

public class AvizeTransportFragment extends Fragment {

    //DATABASE
    private String username;
    /**
     * Realm for the logged-in user; the adapter's live results come from it and need it open while
     * they are displayed.
     */
    private Realm realm;
    private RecyclerView recyclerView;

    public AvizeTransportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated unattached so the fragment manager can add it; the title call that
        // follows casts the host activity, so the host must be MainMenuActivity.
        View rootView = inflater.inflate(R.layout.fragment_transfered_list, container, false);
        ((MainMenuActivity) getActivity()).setActionBarTitle("Avize de transportat");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.transfered_rv);

        //DATABASE
        username = SessionService.getLoggedUser(this.getContext());
        // The database file is chosen per user from the session's username.
        realm = DatabaseUtil.getDatabaseForUser(username);
        RealmResults<Aviz> avize = AvizRepository.listForTransporNotLoaded(realm);

        AvizeTransportAdapter avizAdapter = new AvizeTransportAdapter(avize);
        recyclerView.setAdapter(avizAdapter);
        // A vertical LinearLayoutManager shows one summary card per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));

        return rootView;
    }

}
