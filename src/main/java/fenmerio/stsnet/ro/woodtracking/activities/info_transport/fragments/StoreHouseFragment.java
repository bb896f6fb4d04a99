/*
 * Lets the user pick one storehouse of the selected company, either of the harvest-place kind or
 * the depozit kind, as chosen by boolean arguments. Each pick is reported to the host activity
 * through StoreHouseInteractionListener. onCreate reads the flags, and onCreateView opens the
 * Realm, loads the edited aviz in edit mode and reads the company. onViewCreated loads the list
 * and the label, builds the adapter and, when editing, preselects the aviz's storehouse. The host
 * must implement the listener, or attaching fails.
 */
package fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.Select;

import io.realm.Realm;
import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.adapters.storehouse.StoreHouseAdapter;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StoreHouseRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.ui.NoDefaultSpinner;

public class StoreHouseFragment extends BaseFragment {

    /**
     * Argument keys a caller sets to true to choose which list is loaded.
     */
    public static final String loadLoculRecoltarii = "LOAD_LOCUL_RECOLTARII";

    public static final String loadDepozite = "LOAD_DEPOZITE";

    /**
     * When both flags are true, the depozit list and label win, because shouldLoadDepozite runs
     * second; when neither is true, storeHouses stays null.
     */
    private boolean shouldLoadLR = false;

    private boolean shouldLoadDepozite = false;

    @Select(defaultSelection = -1, messageResId = R.string.validate_storehouse)
    private NoDefaultSpinner storeHouseSpinner;

    private Aviz aviz;

    private Realm realm;

    private StoreHouseAdapter storeHouseAdapter;

    private RealmResults<StoreHouse> storeHouses;

    private StoreHouseInteractionListener listener;

    private UserCompany company;

    private TextView storeHouseLabel;

    private Boolean isEditing;

    private String username;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        shouldLoadLR = arguments.getBoolean(loadLoculRecoltarii, false);
        shouldLoadDepozite = arguments.getBoolean(loadDepozite, false);
        // The editing flag defaults to false; only when it is true is "idAviz" read and the
        // storehouse preselected.
        isEditing = arguments.getBoolean("isEditing",false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        realm = DatabaseUtil.getDatabaseForUser(this.username = SessionService.getLoggedUser(getContext()));
        if(isEditing){
            this.aviz = AvizRepository.find(realm, getArguments().getLong("idAviz"));
        }
        this.company = SessionService.getSelectedCompany(realm);
        return inflater.inflate(R.layout.fragment_storehouse_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        storeHouseLabel = (TextView) view.findViewById(R.id.storehouse_select_label);
        storeHouseSpinner = (NoDefaultSpinner) view.findViewById(R.id.select_storehouse_spinner);
        // The lists must load before loadAdapter, because the adapter takes storeHouses when it is
        // built.
        shouldLoadLR();
        shouldLoadDepozite();
        loadAdapter();
        if(isEditing){
            fillFields();
        }
    }

    private void fillFields() {
        // indexOf gives the aviz storehouse's position in the loaded list, for example 2 for the
        // third row; it gives -1 when that storehouse is not in the list.
        storeHouseSpinner.setSelection(storeHouses.indexOf(aviz.getStoreHouse()));
    }

    private void loadAdapter() {
        storeHouseAdapter = new StoreHouseAdapter(realm,
                R.layout.storehouse_list_row_holder, R.id.storehouse_list_row, storeHouses);
        storeHouseSpinner.setAdapter(storeHouseAdapter);
        storeHouseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                StoreHouse storeHouse = storeHouseAdapter.getItem(position);
                // listener is set in onAttach, so each selection change while attached reaches the
                // host activity.
                listener.onStoreHouseSelected(storeHouse);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void shouldLoadDepozite() {
        if (shouldLoadDepozite) {
            this.storeHouses = StoreHouseRepository.listStoreHousesTypeDepozit(realm, company.getId());
            // The label is changed together with the list, so it names the kind of storehouse
            // shown.
            this.storeHouseLabel.setText(getActivity().getString(R.string.depozit_selection_label));
        }
    }

    private void shouldLoadLR() {
        if (shouldLoadLR) {
            this.storeHouses = StoreHouseRepository.listStoreHousesTypeLoculRecoltarii(realm, company.getId());
            this.storeHouseLabel.setText(getActivity().getString(R.string.locul_recoltarii_selection_label));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    @Override
    public Object getDataToPersist() {
        // Returns the spinner's selected StoreHouse, or null when nothing is selected.
        return storeHouseSpinner.getSelectedItem();
    }

    public interface StoreHouseInteractionListener {

        void onStoreHouseSelected(StoreHouse storeHouse);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the interface; otherwise a ClassCastException, with the
        // context's toString as its message, stops the attach.
        if (context instanceof StoreHouseInteractionListener) {
            listener = (StoreHouseInteractionListener) context;
        } else {
            throw new ClassCastException(context.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that the fragment holds no reference to the activity after it
        // leaves.
        listener = null;
    }
}
