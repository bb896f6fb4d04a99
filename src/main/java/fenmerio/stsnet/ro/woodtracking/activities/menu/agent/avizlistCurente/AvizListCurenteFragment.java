/*
 * Shows the aviz summaries in transit for a warehouse chosen from a spinner, and reacts to sync,
 * accept and reject results delivered over EventBus. onCreateView sets the title and opens the
 * user's Realm, and onViewCreated then builds the UI against it. Picking a warehouse stores it and
 * starts SyncAvizeCurenteTask for its id. The task's AvizeCurenteEvent makes handleSyncAvize list
 * that warehouse's summaries from the same Realm. Accept and reject successes delete the matching
 * summary, and the auto-updating adapter drops its row.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent.avizlistCurente;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import io.realm.Realm;
import io.realm.RealmResults;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.adapters.storehouse.StoreHouseAdapter;
import fenmerio.stsnet.ro.woodtracking.controllers.AvizController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.AvizResume;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizResumeRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StoreHouseRepository;
import fenmerio.stsnet.ro.woodtracking.events.aviz.AvizeCurenteEvent;
import fenmerio.stsnet.ro.woodtracking.events.aviz.FinishAvizByCodeEvent;
import fenmerio.stsnet.ro.woodtracking.events.aviz.RejectAvizByCodeEvent;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.ui.NoDefaultSpinner;

public class AvizListCurenteFragment extends Fragment {

    private TextView storeHouseAvizeTextView;
    private NoDefaultSpinner storeHouseSpinner;
    private RecyclerView recyclerView;

    private AvizController avizController;
    private StoreHouseAdapter storeHouseAdapter;
    private RealmResults<StoreHouse>  storeHouseList;
    private AvizListCurenteAdapter avizAdapter;
    /**
     * The spinner listener sets this before each sync, and handleSyncAvize reads it when the sync
     * result arrives. It stays null until the first pick.
     */
    private StoreHouse selectedStoreHouse;
    private String username;
    /**
     * Opened in onCreateView, before onViewCreated, and shared by initUi and the event handlers.
     */
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cargo, container, false);
        ((MainMenuActivity) getActivity()).setActionBarTitle("Avize in tranzit");
        final Context applicationContext = getActivity().getApplicationContext();
        avizController = new AvizController(applicationContext);
        username = SessionService.getLoggedUser(getContext());
        realm = DatabaseUtil.getDatabaseForUser(username);
        return root;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // initUi runs here, after onCreateView has returned the view and opened the Realm that
        // initUi queries.
        initUi(root);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Handlers receive events only between onStart and onStop, so results that arrive while
        // the fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void initUi(View root) {
        storeHouseAvizeTextView = (TextView) root.findViewById(R.id.src_over);

        // Only depozit-type warehouses of the session's selected company appear in the spinner.
        final Long companyId = SessionService.getSelectedCompany(realm).getId();
        storeHouseList = StoreHouseRepository.listStoreHousesTypeDepozit(realm, companyId);

        storeHouseSpinner = root.findViewById(R.id.select_species_dropdown);
        recyclerView = root.findViewById(R.id.back_image);


        storeHouseAdapter = new StoreHouseAdapter(realm, R.layout.trail_item, R.id.status_bar_latest_event_content, storeHouseList);
        storeHouseSpinner.setAdapter(storeHouseAdapter);

        // Every pick replaces selectedStoreHouse, shows the warehouse address and starts another
        // sync. Earlier tasks are left running.
        storeHouseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                final StoreHouse storeHouse = (StoreHouse) storeHouseAdapter.getItem(position);
                storeHouseAvizeTextView.setText(storeHouse.getAddress());

                selectedStoreHouse = storeHouse;

                try {
                    // The task fetches and stores this warehouse's summaries in the background. It
                    // then posts AvizeCurenteEvent from onPostExecute, so handleSyncAvize runs on
                    // the main thread.
                    SyncAvizeCurenteTask task = new SyncAvizeCurenteTask(avizController,
                            getActivity().getApplicationContext(),
                            username,
                            selectedStoreHouse.getId());
                    task.execute();
                } catch (Exception e) {
                    // A failure while creating or starting the task is only printed, and the list
                    // keeps its previous content.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * On failure, only an error toast is shown. On success, a new auto-updating adapter for
     * selectedStoreHouse's rows replaces the previous one, and a vertical layout manager is
     * attached.
     */
    @Subscribe
    public void handleSyncAvize(AvizeCurenteEvent event){

        boolean succesfull = event.isSuccesfull();
        if(!succesfull){
            //show toast error
            Toasty.error(getActivity().getApplicationContext(), "Avizele nu au putut fi sincronizate").show();
            return;
        }

        RealmResults<AvizResume> avizList = AvizResumeRepository.listByStoreHouse(realm, selectedStoreHouse.getId());
        avizAdapter = new AvizListCurenteAdapter(username, avizList);
        recyclerView.setAdapter(avizAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * On success, this shows the confirmation dialog and deletes the summary with that code; that
     * row then disappears from the live list. On failure, it shows a warning and keeps the row.
     */
    @Subscribe
    public void handleFinalizareEvent(FinishAvizByCodeEvent event){
        if(event.isFinishSuccessful()){
            showSuccessDialog("Info", "Avizul cu codul: " + event.getCode() + " a fost acceptat cu succes!");
            AvizResumeRepository.deleteByCode(realm, event.getCode());
        }
        else{
            Toasty.warning(getActivity().getApplicationContext(), "Operatia de acceptare aviz a esuat!",
                    Toast.LENGTH_SHORT,true).show();
        }
    }

    /**
     * Follows the same steps as the accept handler, but with rejection messages.
     */
    @Subscribe
    public void handleRejectEvent(RejectAvizByCodeEvent event){
        if(event.isFinishSuccessful()){
            showSuccessDialog("Info", "Avizul cu codul: " + event.getCode() + " a fost respins cu succes!");
            AvizResumeRepository.deleteByCode(realm, event.getCode());

        }
        else{
            Toasty.warning(getActivity().getApplicationContext(), "Operatia de respingere aviz a esuat!",
                    Toast.LENGTH_SHORT,true).show();
        }
    }

    /**
     * Only the positive button leaves the screen, by starting MainMenuActivity. Closing the dialog
     * any other way stays here.
     */
    private void showSuccessDialog(String title, String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle("Info")
                .setMessage(message)

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(getActivity().getApplicationContext(), MainMenuActivity.class);
                        startActivity(i);
                    }
                })
                .show();
    }

}
