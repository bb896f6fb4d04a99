/*
 * Shows the logged-in user's stored transports as a vertical list of aviz cards. The session's
 * user name picks that user's Realm database, and the repository query returns live results from
 * it. AvizeTransportAdapter renders those results, so the list follows later changes to the
 * database while the view exists.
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

public class AvizeTransportFragment extends Fragment {

    private String username;
    private RecyclerView recyclerView;
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfered_list, container, false);
        recyclerView = view.findViewById(R.id.transfered_rv);

        this.username = SessionService.getLoggedUser(getContext());
        // Kept in a field because the live results and the adapter keep reading from this Realm
        // instance for as long as the list is shown.
        this.realm = DatabaseUtil.getDatabaseForUser(username);
        RealmResults<Transport> transports = TransportRepository.toTransportList(realm);

        AvizeTransportAdapter avizAdapter = new AvizeTransportAdapter(transports);
        recyclerView.setAdapter(avizAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity().getApplicationContext()));
        return view;
    }
}
