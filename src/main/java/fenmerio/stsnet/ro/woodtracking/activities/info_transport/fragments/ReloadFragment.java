/*
 * Shows a single aviz spinner and returns its selected item as the data to persist, and the
 * validator demands a selection. onCreateView opens the logged user's Realm, reads the selected
 * company and inflates the layout. onViewCreated binds the spinner, and onDestroyView closes the
 * Realm.
 */
package fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobsandgeeks.saripaar.annotation.Select;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.ui.NoDefaultSpinner;

public class ReloadFragment extends BaseFragment {

    @Select(defaultSelection = -1, messageResId = R.string.validate_aviz)
    private NoDefaultSpinner avizSpinner;

    private Realm realm;
    private String username;
    private UserCompany company;

    @Override
    public Object getDataToPersist() {
        // AdapterView.getSelectedItem gives null when the spinner has no adapter or nothing
        // selected.
        return avizSpinner.getSelectedItem();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        realm = DatabaseUtil.getDatabaseForUser(this.username = SessionService.getLoggedUser(getContext()));
        this.company = SessionService.getSelectedCompany(realm);
        // Uses the acquisition layout, which must contain select_aviz_spinner for onViewCreated to
        // find it.
        return inflater.inflate(R.layout.fragment_acquisition, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        avizSpinner = (NoDefaultSpinner) view.findViewById(R.id.select_aviz_spinner);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reset to null stops a second close of the same Realm.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
