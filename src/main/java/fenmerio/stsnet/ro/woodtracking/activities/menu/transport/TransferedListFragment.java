/*
 * Lists the logged-in user's stored transports for the transfer screen. The session's user name
 * selects that user's Realm, the repository returns live Transport results, and TransferedAdapter
 * shows them in a vertical RecyclerView. Because the results are live, the list follows changes to
 * the database for as long as the view exists.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.transport;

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
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class TransferedListFragment extends Fragment {

    private String username;
    private RecyclerView recyclerView;
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_storehouse_list, container, false);
        recyclerView = view.findViewById(R.id.spread_inside);

        this.username = SessionService.getLoggedUser(getContext());
        // Held in a field so the Realm behind the live results stays referenced while the list is
        // shown.
        this.realm = DatabaseUtil.getDatabaseForUser(username);
        RealmResults<Transport> transports = TransportRepository.toTransportList(realm);

        TransferedAdapter avizAdapter = new TransferedAdapter(transports);
        recyclerView.setAdapter(avizAdapter);
        // A vertical linear layout, one row per stored transport, in the order the repository
        // query returns.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity().getApplicationContext()));
        return view;
    }
}
