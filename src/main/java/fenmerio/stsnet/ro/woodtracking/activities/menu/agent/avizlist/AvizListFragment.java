/*
 * Fragment under the main menu that sets the action bar title and lists the records
 * AvizRepository.listOWnFinished returns for the selected company. The work is split over two
 * lifecycle callbacks. onCreateView inflates the layout, sets the title and opens the user's Realm
 * into a field. onViewCreated then reads the selected company from that Realm and wires the
 * RecyclerView to an AvizAdapter. The order matters because onViewCreated relies on the realm and
 * username fields that onCreateView sets.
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
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class AvizListFragment extends Fragment {

    private RecyclerView recyclerView;
    private Realm realm;
    private String username;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast on the next line needs the host activity to be MainMenuActivity, or it throws
        // ClassCastException.
        View root = inflater.inflate(R.layout.fragment_confiscation, container, false);
        ((MainMenuActivity)getActivity()).setActionBarTitle("Lista avize");

        username = SessionService.getLoggedUser(getContext());
        // Stored in a field because onViewCreated, which runs after this method returns, queries
        // it and passes it to the adapter.
        realm = DatabaseUtil.getDatabaseForUser(username);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserCompany userCompany = SessionService.getSelectedCompany(realm);

        recyclerView = (RecyclerView) view.findViewById(R.id.back_image);

        // The results are live, so the auto-updating adapter redraws rows as matching records
        // change.
        RealmResults<Aviz> avize = AvizRepository.listOWnFinished(realm, userCompany.getId() );
        AvizAdapter adapter = new AvizAdapter(username, avize, realm);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);
    }
}
