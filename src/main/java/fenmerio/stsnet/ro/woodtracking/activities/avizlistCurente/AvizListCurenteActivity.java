/*
 * Lists the current avize for one warehouse of the company chosen in the session. Picking a
 * warehouse in the spinner shows its address, stores it in selectedStoreHouse and starts a
 * SyncAvizeCurenteTask for its id. When an AvizeCurenteEvent reports success, the AvizResume rows
 * for that warehouse are read from Realm and bound to the recycler view. Accept and reject results
 * also arrive as events: on success a dialog leads back to the main menu and the row is deleted by
 * code, and on failure a warning toast is shown. The realm and username used here are inherited
 * from BaseActivity.
 */
package fenmerio.stsnet.ro.woodtracking.activities.avizlistCurente;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.dmoral.toasty.Toasty;

import io.realm.RealmResults;

import org.greenrobot.eventbus.Subscribe;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.agent.SyncAvizeCurenteTask;
import fenmerio.stsnet.ro.woodtracking.adapters.storehouse.StoreHouseAdapter;
import fenmerio.stsnet.ro.woodtracking.controllers.AvizController;
import fenmerio.stsnet.ro.woodtracking.database.model.AvizResume;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizResumeRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StoreHouseRepository;
import fenmerio.stsnet.ro.woodtracking.events.aviz.AvizeCurenteEvent;
import fenmerio.stsnet.ro.woodtracking.events.aviz.FinishAvizByCodeEvent;
import fenmerio.stsnet.ro.woodtracking.events.aviz.RejectAvizByCodeEvent;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.ui.NoDefaultSpinner;

public class AvizListCurenteActivity extends BaseActivity {

    private TextView storeHouseAvizeTextView;
    private NoDefaultSpinner storeHouseSpinner;
    private RecyclerView recyclerView;
    private StoreHouseAdapter storeHouseAdapter;
    private AvizListCurenteAdapter avizAdapter;
    private AvizController avizController;
    /**
     * This is a live Realm result that backs the spinner adapter.
     */
    private RealmResults<StoreHouse> storeHouseList;
    /**
     * The spinner listener sets this and handleSyncAvize reads it, so it stays null until the
     * first warehouse is picked.
     */
    private StoreHouse selectedStoreHouse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aviz_curente_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The controller is created before initUi because the spinner listener passes it to every
        // sync task it starts.
        avizController = new AvizController(this);
        initUi();
    }

    private void initUi() {
        storeHouseAvizeTextView = findViewById(R.id.storehouse_address_list_avize_tv);
        // Only warehouses of the session's selected company, as returned by
        // listStoreHousesTypeDepozit, are offered.
        Long companyId = SessionService.getSelectedCompany(realm).getId();
        storeHouseList = StoreHouseRepository.listStoreHousesTypeDepozit(realm, companyId);
        storeHouseSpinner = findViewById(R.id.select_storehouse_aviz_list);
        recyclerView = findViewById(R.id.aviz_rv);

        storeHouseAdapter = new StoreHouseAdapter(realm, R.layout.storehouse_list_row_holder, R.id.storehouse_list_row, storeHouseList);
        storeHouseSpinner.setAdapter(storeHouseAdapter);

        // Each selection, including choosing the same warehouse again, starts a new sync task. The
        // catch only covers creating and starting the task, not the work the task does.
        storeHouseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StoreHouse storeHouse = (StoreHouse) storeHouseAdapter.getItem(position);
                storeHouseAvizeTextView.setText(storeHouse.getAddress());
                selectedStoreHouse = storeHouse;
                try {
                    SyncAvizeCurenteTask task = new SyncAvizeCurenteTask(avizController, getApplicationContext(), username, selectedStoreHouse.getId());
                    task.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Subscribe
    public void handleSyncAvize(AvizeCurenteEvent event) {
        // On failure the list that was bound before stays on screen.
        boolean succesfull = event.isSuccesfull();
        if (!succesfull) {
            Toasty.error(getApplicationContext(), "Avizele nu au putut fi sincronizate").show();
            return;
        }
        // Each successful event builds a new adapter and layout manager for whichever warehouse is
        // selected when the event is handled.
        RealmResults<AvizResume> avizList = AvizResumeRepository.listByStoreHouse(realm, selectedStoreHouse.getId());
        avizAdapter = new AvizListCurenteAdapter(username, avizList);
        recyclerView.setAdapter(avizAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    @Subscribe
    public void handleFinalizareEvent(FinishAvizByCodeEvent event) {
        if (event.isFinishSuccessful()) {
            showSuccessDialog("Info", "Avizul cu codul: " + event.getCode() + " a fost acceptat cu succes!");
            // The adapter auto-updates, so deleting the row from Realm also removes its card from
            // the list while the dialog is showing.
            AvizResumeRepository.deleteByCode(realm, event.getCode());
        } else {
            Toasty.warning(getApplicationContext(), "Operatia de acceptare aviz a esuat!", Toast.LENGTH_SHORT, true).show();
        }
    }

    @Subscribe
    public void handleRejectEvent(RejectAvizByCodeEvent event) {
        if (event.isFinishSuccessful()) {
            showSuccessDialog("Info", "Avizul cu codul: " + event.getCode() + " a fost respins cu succes!");
            // A rejected aviz is removed locally in the same way as an accepted one.
            AvizResumeRepository.deleteByCode(realm, event.getCode());
        } else {
            Toasty.warning(getApplicationContext(), "Operatia de respingere aviz a esuat!", Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * The dialog is always titled "Info". Confirming it opens the main menu and finishes this
     * activity, so Back does not return to this list.
     */
    private void showSuccessDialog(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle("Info")
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .show();
    }
}
