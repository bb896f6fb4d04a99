/*
 * A form step that captures a driver's name and identification for one aviz. onCreate reads idAviz
 * and the editing flag from the arguments. onCreateView opens the logged-in user's realm and loads
 * the aviz. onViewCreated binds the two required inputs and, when editing, fills them from the
 * aviz's NonFenmerioTransporter. getDataToPersist writes the inputs to that record, creating it if
 * needed, and returns it as read back from the realm.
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
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioTransporter;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.NonFenmerioTransporterRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

/**
 * Captures a driver's name and identification for an aviz and stores them as a NonFenmerioTransporter
 * record.
 */
public class NonFenmerioTransporterFragment extends BaseFragment {

    @NotEmpty(messageResId = R.string.validate_driver_name)
    private EditText transporterNameInput;
    @NotEmpty(messageResId = R.string.validate_driver_id)
    private EditText transporterIdentificationInput;

    private Realm realm;
    private Aviz aviz;
    private Boolean isEditing;
    private String username;
    /**
     * This is a primitive long: a missing argument reads as 0, and that 0 is then used as the aviz
     * key.
     */
    private long idAviz;

    @Override
    public Object getDataToPersist() {
        // This method reads both inputs and the realm, so it only works after onCreateView and
        // onViewCreated have run.
        String name = transporterNameInput.getText().toString();
        String identif = transporterIdentificationInput.getText().toString();
        // Reuses the record already linked to this aviz, so repeated calls update one record
        // instead of adding another. A new record is tied to idAviz before its fields are set.
        NonFenmerioTransporter transporter = NonFenmerioTransporterRepository.findByAviz(realm, idAviz);
        if (transporter == null) {
            transporter = new NonFenmerioTransporter();
            transporter.setAvizId(idAviz);
        }
        transporter.setIdentification(identif);
        transporter.setFullName(name);

        NonFenmerioTransporterRepository.store(realm, transporter);
        // The record is looked up again after store, so the caller gets whatever findByAviz finds,
        // not the local object.
        return NonFenmerioTransporterRepository.findByAviz(realm, idAviz);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be non-null, or these reads throw. isEditing defaults to false when
        // absent.
        isEditing = getArguments().getBoolean("isEditing", false);
        idAviz = getArguments().getLong("idAviz");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.username = SessionService.getLoggedUser(getContext());
        this.realm = DatabaseUtil.getDatabaseForUser(username);
        this.aviz = AvizRepository.find(this.realm, idAviz);

        return inflater.inflate(R.layout.fragment_non_fenmerio_transporter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        transporterNameInput = view.findViewById(R.id.name_text);
        transporterIdentificationInput = view.findViewById(R.id.cnp_text);

        // When editing, the aviz must already have a NonFenmerioTransporter, or the getters below
        // throw.
        if (isEditing) {
            aviz = AvizRepository.find(realm, getArguments().getLong("idAviz"));
            transporterNameInput.setText(aviz.getNonFenmerioTransporter().getFullName());
            transporterIdentificationInput.setText(aviz.getNonFenmerioTransporter().getIdentification());
        }
    }

}
