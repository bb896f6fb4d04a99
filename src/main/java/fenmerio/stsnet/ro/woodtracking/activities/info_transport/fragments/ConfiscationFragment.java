/*
 * A form step that collects one confiscation document number. onCreateView opens the logged-in
 * user's realm and reads the selected company. onViewCreated binds the EditText that Saripaar's
 * @NotEmpty checks. getDataToPersist hands back that field's content. onDestroyView closes and
 * clears the realm, so each new view opens its own.
 */
package fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class ConfiscationFragment extends BaseFragment {

    @NotEmpty(messageResId = R.string.validate_confiscation)
    private EditText documentEditText;

    private Realm realm;
    private UserCompany company;
    private String username;

    @Override
    public Object getDataToPersist() {
        // Returns the EditText's own Editable, not a String copy, so the value keeps changing with
        // the field.
        return documentEditText.getText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.username = SessionService.getLoggedUser(getContext());
        this.realm = DatabaseUtil.getDatabaseForUser(username);
        this.company = SessionService.getSelectedCompany(this.realm);

        return inflater.inflate(R.layout.fragment_confiscation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // documentEditText is null until this runs, so getDataToPersist works only after the view
        // is created.
        documentEditText = view.findViewById(R.id.confiscation_text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (realm != null) {
            // Closing here matches the open in onCreateView. Setting the field to null keeps a
            // repeated call from closing the realm twice.
            realm.close();
            realm = null;
        }
    }
}
