/*
 * Shows when the logged-in user last synced and lets them start a new sync. On view creation it
 * opens that user's Realm and writes the stored last sync time into the label. A button tap starts
 * the button's progress animation and runs a new SyncTask with the same button, label, context and
 * username. When the task finishes, it rewrites the label and ends the animation.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.sync;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import io.realm.Realm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Sync;
import fenmerio.stsnet.ro.woodtracking.database.repository.SyncRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class SyncFragment extends Fragment {
    private CircularProgressButton btn;
    private TextView lastSyncInput;
    private String username;
    /**
     * Per-user Realm opened in onCreateView; it is used here only to read the last sync record.
     */
    private Realm realm;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_volum, container, false);

        ((MainMenuActivity) getActivity()).setActionBarTitle("Sincronizare");

        btn = (CircularProgressButton) view.findViewById(R.id.submenuarrow);
        lastSyncInput = view.findViewById(R.id.lateral_image);

        // The session username selects which per-user database is opened, so the label shows that
        // user's own sync history.
        username = SessionService.getLoggedUser(getContext());
        realm = DatabaseUtil.getDatabaseForUser(username);
        Sync lastSync = SyncRepository.getLastSync(realm);

        // On a first run there is no Sync record, so the label keeps whatever text the layout
        // gives it.
        if (lastSync != null) {
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date lastSyncDate = SyncRepository.getLastSync(realm).getDate();
            lastSyncInput.setText(formatter.format(lastSyncDate));
        }


        btn.setBackground(getResources().getDrawable(R.drawable.tooltip_frame_dark));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                btn.startAnimation();
                // A fresh task is built on every click because an AsyncTask instance can be
                // executed only once.
                SyncTask syncTask = new SyncTask(btn, lastSyncInput, getContext(), username);
                syncTask.execute();
            }
        });


        return view;
    }
}
