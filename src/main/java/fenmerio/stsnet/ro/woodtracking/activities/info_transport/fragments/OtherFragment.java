/*
 * Collects the document that goes with an "other" kind of transport: a transport type, a document
 * kind (aviz or other documents) and a document number, returned as a DocumentDTO. onCreateView
 * opens the logged user's Realm and reads the selected company. onViewCreated binds the views,
 * then builds the spinners in a fixed order, because the aviz step also loads the transport types
 * that the transport spinner shows. The spinner listeners set the isReturRefuz, isAlteSituatii,
 * isAviz and isOtherDocument flags. These flags decide which inputs are visible and which field
 * getDocumentNumber reads. The Realm is closed again in onDestroyView.
 */
package fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.annotation.Select;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Arrays;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.adapters.aviz.AvizeOcolAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.transport.TransportTypeAdapter;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportTypeRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.DocumentDTO;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.role.AuthorityUtil;
import fenmerio.stsnet.ro.woodtracking.utils.ui.NoDefaultSpinner;

public class OtherFragment extends BaseFragment {

    private final String AVIZ_OPTION = "Aviz";

    private final String OTHER_OPTION = "Alte documente";

    /**
     * Both labels are also the keys that handleDocumentTypeSelected compares with equals, so
     * changing the text changes the matching.
     */
    private final List<String> options = Arrays.asList(AVIZ_OPTION, OTHER_OPTION);

    private EditText documentNumberEditText;

    private EditText documentTypeEditText;

    private EditText avizNumberEditText;

    private TextInputLayout avizNumberContainer;

    /**
     * Checked only while it is shown, under a retur/refuz transport with the aviz option, where
     * the document number is taken from the chosen aviz.
     */
    @Select(defaultSelection = -1, messageResId = R.string.validate_aviz)
    private NoDefaultSpinner avizSpinner;

    /**
     * With defaultSelection -1, the validator rejects the form while no document kind is picked.
     */
    @Select(defaultSelection = -1, messageResId = R.string.validate_document_type)
    private NoDefaultSpinner documentTypeSpinner;

    private LinearLayout documentContainer;

    /**
     * Same rule as above: the form fails validation until a transport type is picked.
     */
    @Select(defaultSelection = -1, messageResId = R.string.validate_transport_type)
    private NoDefaultSpinner transportTypeSpinner;

    private Realm realm;

    private RealmResults<TransportType> transportTypes;

    /**
     * Null until the first transport pick; it is passed into the DTO as is.
     */
    private TransportType selectedTransportType;

    private RealmResults<Aviz> avizeForOcol;

    private Aviz selectedAviz;

    private UserCompany company;

    /**
     * The first two flags come from the transport type code and the last two from the document
     * option; all start false.
     */
    boolean isReturRefuz;

    boolean isAlteSituatii;

    boolean isAviz;

    boolean isOtherDocument;

    private String username;

    @Override
    public Object getDataToPersist() {
        // For example, "Alte documente" with "Factura" typed in the type field gives the type
        // "Factura", while the aviz option always gives "Aviz".
        String documentType;
        if (isAviz) {
            documentType = AVIZ_OPTION;
        } else {
            documentType = documentTypeEditText.getText().toString();
        }

        String documentNumber = getDocumentNumber();

        return new DocumentDTO(documentType, documentNumber, selectedTransportType);
    }

    /**
     * Picks the source of the number: other documents read the document number field, aviz with
     * retur/refuz reads the chosen aviz's code, and any other aviz case reads the aviz number
     * field.
     */
    private String getDocumentNumber() {
        if (!isAviz) {
            return documentNumberEditText.getText().toString();
        }
        if (isReturRefuz) {
            // The validator refuses the form until an aviz is picked, so selectedAviz is set here.
            return selectedAviz.getAvizCode();
        }
        return avizNumberEditText.getText().toString();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        realm = DatabaseUtil.getDatabaseForUser(this.username = SessionService.getLoggedUser(getContext()));
        this.company = SessionService.getSelectedCompany(realm);
        return inflater.inflate(R.layout.fragment_other, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initAvizSpinner must run before initTransportTypeSpinner, because it assigns
        // transportTypes, which the transport adapter takes at construction; in the other order
        // the adapter would get null.
        initUI(view);
        initAvizSpinner();
        initDocumentTypeSpinner();
        initTransportTypeSpinner();
    }

    private void initTransportTypeSpinner() {
        // For users without an ocol role, this list has already had the retur/refuz types removed.
        final TransportTypeAdapter transportTypeAdapter = new TransportTypeAdapter(R.layout.transport_type_row_holder, R.id.transport_type_row, transportTypes);
        transportTypeSpinner.setAdapter(transportTypeAdapter);
        transportTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Visibility is refreshed here when a document type was already picked.
                selectedTransportType = transportTypeAdapter.getItem(position);
                handleTransportTypeSelected(selectedTransportType);
                if (isAviz || isOtherDocument) {
                    handleDocumentTypeSelected(isAviz ? AVIZ_OPTION : OTHER_OPTION);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void initDocumentTypeSpinner() {
        // The adapter is built on the application context, with the two fixed options.
        final ArrayAdapter<String> documentAdapter =
                new ArrayAdapter<String>(getActivity().getApplicationContext(),
                        R.layout.document_row_holder, R.id.document_row, options);

        documentTypeSpinner.setAdapter(documentAdapter);
        documentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String option = documentAdapter.getItem(position);
                handleDocumentTypeSelected(option);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initUI(View view) {
        documentNumberEditText = (EditText) view.findViewById(R.id.document_number_text);
        documentTypeEditText = (EditText) view.findViewById(R.id.document_type_text);
        avizNumberEditText = (EditText) view.findViewById(R.id.aviz_number_text);
        avizNumberContainer = (TextInputLayout) view.findViewById(R.id.aviz_number_container);
        avizSpinner = (NoDefaultSpinner) view.findViewById(R.id.select_aviz_spinner);
        documentContainer = (LinearLayout) view.findViewById(R.id.document_container);
        documentTypeSpinner = (NoDefaultSpinner) view.findViewById(R.id.document_type_spinner);
        transportTypeSpinner = (NoDefaultSpinner) view.findViewById(R.id.transport_type_spinner);
    }

    private void initAvizSpinner() {
        // The transport types offered are the children of the "altele" type, found by its code.
        TransportType altele = TransportTypeRepository.getAltele(realm);
        transportTypes = TransportTypeRepository.listChildren(realm, altele.getCode());
        RealmList<String> selectedRoles = SessionService.getSelectedRoles(realm);
        boolean hasOcolRole = AuthorityUtil.hasOcolRole(selectedRoles);
        // Without an ocol role the retur/refuz types are dropped, so the user cannot choose them.
        // The aviz spinner then gets no adapter.
        if (!hasOcolRole) {
            transportTypes = TransportTypeRepository.removeReturRefuz(transportTypes);
        } else {
            // With an ocol role, the ocol's avize fill the aviz spinner that the retur/refuz case
            // shows.
            avizeForOcol = AvizRepository.listAvizeForOcol(realm);
            final AvizeOcolAdapter avizeOcolAdapter = new AvizeOcolAdapter(realm, R.layout.nomenclator_row_holder,
                    R.id.nomenclator_row, avizeForOcol);
            avizSpinner.setAdapter(avizeOcolAdapter);
            avizSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Updated on each pick; it is what getDocumentNumber returns the code of in
                    // the retur/refuz case.
                    selectedAviz = (Aviz) avizeOcolAdapter.getItem(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    private void handleTransportTypeSelected(TransportType transportType) {
        Short transportTypeCode = transportType.getCode();
        // The repository sets the two flags separately from the same code, and each new transport
        // pick overwrites both.
        this.isReturRefuz = TransportTypeRepository.isReturRefuz(transportTypeCode);
        this.isAlteSituatii = TransportTypeRepository.isAlteSituatii(transportTypeCode);
    }

    private void handleDocumentTypeSelected(String documentType) {
        isAviz = documentType.equals(AVIZ_OPTION);
        isOtherDocument = documentType.equals(OTHER_OPTION);
        // If aviz is picked before any transport type, both transport flags are false and neither
        // aviz input shows; the transport listener reapplies this once a type is chosen.
        boolean showAvizSpinner = isReturRefuz && isAviz;
        boolean showAvizNumber = isAlteSituatii && isAviz;
        // The other-documents fields show whatever the transport type is.
        boolean showDocumentFields = isOtherDocument;

        avizSpinner.setVisibility(showAvizSpinner ? View.VISIBLE : View.GONE);
        avizNumberContainer.setVisibility(showAvizNumber ? View.VISIBLE : View.GONE);
        documentContainer.setVisibility(!showDocumentFields ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset stop a second close; onCreateView opens a new Realm when the
        // view is created again.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
