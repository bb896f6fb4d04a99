/*
 * Fragment that shows when the last sync ran and offers a button that starts a SyncTask. On
 * creation it reads the logged-in user, opens that user's Realm and shows the date of the last
 * Sync record, if one exists. A click starts the button's progress animation and hands the button
 * and the date text view to SyncTask, which ends the animation and refreshes the text when it
 * finishes.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent;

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
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Sync;
import fenmerio.stsnet.ro.woodtracking.database.repository.SyncRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class SyncFragment extends Fragment {

    private CircularProgressButton btn;
    private TextView lastSyncInput;

    /**
     * Opened in onCreateView for the user returned by SessionService and used here only to read
     * the last sync.
     */
    private Realm realm;
    private String username;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sync, container, false);
        btn = (CircularProgressButton) rootView.findViewById(R.id.sync_button);
        lastSyncInput = (TextView) rootView.findViewById(R.id.last_sync_input);

        username = SessionService.getLoggedUser(getContext());
        realm = DatabaseUtil.getDatabaseForUser(username);
        Sync lastSyncModel = SyncRepository.getLastSync(realm);
        // With no sync recorded yet, the text view keeps the text the layout gives it.
        if(lastSyncModel != null) {
            // Pattern is day/month/year with 24-hour time, the same one SyncTask uses when it
            // refreshes this field.
            DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            Date date = SyncRepository.getLastSync(realm).getDate();
            lastSyncInput.setText(formatter.format(date));
        }

        btn.setBackground(getResources().getDrawable(R.drawable.sync_button));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation starts before the task runs, and SyncTask.onPostExecute ends it
                // with either the done state or a revert.
                btn.startAnimation();
                SyncTask syncTask = new SyncTask(btn, lastSyncInput, getContext(), username);
                syncTask.execute();
            }
        });

        return rootView;
    }
}
