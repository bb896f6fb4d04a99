/*
 * A form step with two required text fields, a document and a document type, both checked by
 * Saripaar's @NotEmpty. onCreateView opens the logged-in user's realm and reads the selected
 * company. onViewCreated binds both EditTexts, and onDestroyView closes and clears the realm.
 * getDataToPersist returns only the document field's live Editable.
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

public class IntraExtraComunitarFragment extends BaseFragment {

    /**
     * Both fields use the validate_confiscation message, so either blank field shows the same
     * text.
     */
    @NotEmpty(messageResId = R.string.validate_confiscation)
    private EditText documentEditText;
    @NotEmpty(messageResId = R.string.validate_confiscation)
    private EditText documentTypeEditText;

    private Realm realm;
    private UserCompany company;
    private String username;


    @Override
    public Object getDataToPersist() {
        // Only the document field's Editable is returned. The type field counts only toward
        // validation.
        return documentEditText.getText();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.username = SessionService.getLoggedUser(getContext());
        this.realm = DatabaseUtil.getDatabaseForUser(username);
        this.company = SessionService.getSelectedCompany(this.realm);

        return inflater.inflate(R.layout.fragment_intra_extra_comunitar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        documentEditText = view.findViewById(R.id.document_text);
        documentTypeEditText = view.findViewById(R.id.document_type_text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (realm != null) {
            // Closes the realm opened in onCreateView. Setting the field to null keeps a repeated
            // call from closing it twice.
            realm.close();
            realm = null;
        }
    }

}
