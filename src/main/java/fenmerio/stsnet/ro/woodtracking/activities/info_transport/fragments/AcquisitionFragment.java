/*
 * A form step that collects one acquisition document number for an aviz. onCreate reads the
 * editing flag. onCreateView opens the logged-in user's realm and, only when editing, loads the
 * aviz. onViewCreated binds the EditText and fills it from that aviz. getDataToPersist returns the
 * field's text, and the realm opened in onCreateView is closed in onDestroyView.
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
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class AcquisitionFragment extends BaseFragment {
    /**
     * Saripaar validation rejects a blank field here with the validate_aviz message.
     */
    @NotEmpty(messageResId = R.string.validate_aviz)
    private EditText documentEditText;

    private Realm realm;
    private UserCompany company;
    private String username;
    private Boolean isEditing;
    private Aviz aviz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments must be non-null, or this throws. The flag is read before super.onCreate,
        // so it is set before anything in the base class runs.
        isEditing = getArguments().getBoolean("isEditing", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object getDataToPersist() {
        // Returns a String snapshot of the text, not the live Editable.
        return documentEditText.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.username = SessionService.getLoggedUser(getContext());
        this.realm = DatabaseUtil.getDatabaseForUser(username);
        this.company = SessionService.getSelectedCompany(this.realm);

        if (isEditing) {
            // The aviz is only loaded when editing, to show its document; otherwise it stays null.
            aviz = AvizRepository.find(realm, getArguments().getLong("idAviz"));
        }

        return inflater.inflate(R.layout.fragment_acquisition, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        documentEditText = view.findViewById(R.id.acquisition_text);
        // Depends on onCreateView having run first. If getDocumentNumber returns null, setText
        // shows an empty field.
        if (aviz != null) {
            documentEditText.setText(aviz.getDocumentNumber());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Each new view opens a realm in onCreateView, and this closes it. Setting the field to
        // null keeps a repeated call from closing the realm twice.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
