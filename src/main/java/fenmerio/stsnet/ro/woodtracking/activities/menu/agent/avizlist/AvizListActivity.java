/*
 * Fragment that lists the records AvizRepository.listOWnFinished returns for the logged-in user's
 * selected company. On view creation it reads the user from the session, opens that user's Realm,
 * and reads the selected company from it. It then queries the avize for that company id and feeds
 * the live results to an AvizAdapter laid out vertically by a LinearLayoutManager. The Realm is
 * kept in a field and shared with the adapter and its holders.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.avizlist;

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
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class AvizListActivity extends Fragment {


    private RecyclerView recyclerView;
    private Realm realm;
    private String username;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_aviz_list, container, false);

        username = SessionService.getLoggedUser(getContext());
        // The user's Realm is opened first because the company lookup and the query below both
        // read from it, and it has to stay open while the adapter reads the live results.
        realm = DatabaseUtil.getDatabaseForUser(username);
        UserCompany userCompany = SessionService.getSelectedCompany(realm);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.aviz_rv);
        // getId assumes a company is selected in the session.
        RealmResults<Aviz> avize = AvizRepository.listOWnFinished(realm, userCompany.getId() );

        AvizAdapter adapter = new AvizAdapter(username, avize, realm);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());

        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }

}
