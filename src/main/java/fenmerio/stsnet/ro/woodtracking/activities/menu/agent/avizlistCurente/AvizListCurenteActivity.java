/*
 * Lists the aviz summaries saved locally for a warehouse chosen from a spinner, and reacts to the
 * outcome of syncing, accepting and rejecting them. onCreateView opens the logged-in user's Realm
 * and builds the UI. Picking a warehouse stores it in selectedStoreHouse and starts a sync task
 * for its id. The EventBus handlers are registered only between onStart and onStop, and they read
 * from the same Realm. A successful sync rebinds the list for selectedStoreHouse. A successful
 * accept or reject deletes the matching summary and offers a way back to the main menu.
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

/**
 * Although the name ends in Activity, this is a Fragment, so the host activity supplies the
 * context and the lifecycle.
 */
public class AvizListCurenteActivity extends Fragment {

    private TextView storeHouseAvizeTextView;
    private NoDefaultSpinner storeHouseSpinner;
    private RecyclerView recyclerView;

    private AvizController avizController;
    private StoreHouseAdapter storeHouseAdapter;
    private RealmResults<StoreHouse>  storeHouseList;
    private AvizListCurenteAdapter avizAdapter;
    /**
     * The spinner listener replaces this before each sync starts, and handleSyncAvize reads it to
     * choose which warehouse's rows to show. It stays null until the first selection.
     */
    private StoreHouse selectedStoreHouse;
    private String username;
    /**
     * The user's database, opened once in onCreateView and then used by initUi and by every event
     * handler.
     */
    private Realm realm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_aviz_curente_list, container, false);
        final Context applicationContext = getActivity().getApplicationContext();
        avizController = new AvizController(applicationContext);
        username = SessionService.getLoggedUser(getContext());
        // This must be opened before initUi runs, because initUi needs it to look up the selected
        // company and that company's warehouses.
        realm = DatabaseUtil.getDatabaseForUser(username);
        initUi(root);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, so this check keeps a
        // repeated onStart from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Once the fragment stops, it is unregistered, so events posted while it is not started
        // are not delivered here.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void initUi(View root) {
        storeHouseAvizeTextView = (TextView) root.findViewById(R.id.source_tv_sumar);

        // The spinner is filled only with the depozit-type warehouses of the company selected in
        // the session.
        final Long companyId = SessionService.getSelectedCompany(realm).getId();
        storeHouseList = StoreHouseRepository.listStoreHousesTypeDepozit(realm, companyId);

        storeHouseSpinner = root.findViewById(R.id.selectEndDateAvizButton);
        recyclerView = root.findViewById(R.id.aviz_rv);


        storeHouseAdapter = new StoreHouseAdapter(realm, R.layout.sortable_header, R.id.species_tv, storeHouseList);
        storeHouseSpinner.setAdapter(storeHouseAdapter);

        // Each pick replaces selectedStoreHouse, shows that warehouse's address and starts a new
        // sync for its id. Earlier selections are not cancelled.
        storeHouseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                final StoreHouse storeHouse = (StoreHouse) storeHouseAdapter.getItem(position);
                storeHouseAvizeTextView.setText(storeHouse.getAddress());

                selectedStoreHouse = storeHouse;

                // Any exception while building or starting the task is only printed, so the
                // current list stays as it was.
                try {
                    fenmerio.stsnet.ro.woodtracking.activities.menu.agent.SyncAvizeCurenteTask task =
                            new fenmerio.stsnet.ro.woodtracking.activities.menu.agent.SyncAvizeCurenteTask(avizController,
                            getActivity().getApplicationContext(),
                            username,
                            selectedStoreHouse.getId());
                    task.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * On failure, only an error toast is shown and the current list is kept. On success, a fresh
     * adapter over this warehouse's Realm results replaces the old one. Because that adapter
     * auto-updates, later deletions made by the accept and reject handlers remove rows without
     * another rebind.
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
     * A successful accept shows the dialog and deletes the local summary with that code, which
     * drops its row from the auto-updating list. A failure shows a warning and leaves the row in
     * place.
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
     * Works like the accept handler, but for rejections: it deletes the summary on success and
     * shows a warning on failure.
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
     * Tapping the positive button opens MainMenuActivity. Closing the dialog any other way leaves
     * the user on this screen.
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
