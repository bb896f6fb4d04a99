/*
 * Collects the transport details of one aviz, loaded from Realm by the "idAviz" extra, and saves
 * them before moving on to the beneficiary screen. The transport type spinner swaps in an origin
 * fragment. The transport means spinner shows or hides the km field, the trail section and the
 * transporter choice. The transporter radio group swaps in a FENMERIO or non-FENMERIO transporter
 * fragment. County and locality come from autocomplete lists, and the chosen objects are kept in
 * selectedJudet and selectedLocalitate. On Next, validateData checks the fragments and this
 * activity's own fields, then persistData writes everything through
 * AvizRepository.setTransportInfo and BeneficiarActivity is started. In edit mode, fillAllFields
 * restores the saved values into widgets that the init methods must already have set up.
 */
package fenmerio.stsnet.ro.woodtracking.activities.info_transport;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Select;

import es.dmoral.toasty.Toasty;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.activities.beneficiar.BeneficiarActivity;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.NonFenmerioTransporterFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.StoreHouseFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.FenmerioTransporterFragment;
import fenmerio.stsnet.ro.woodtracking.adapters.location.JudetAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.location.LocalitateAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.transport.TrailAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.transport.TransportMeansAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.transport.TransportTypeAdapter;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioTransporter;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.LocationRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportTypeRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.DocumentDTO;
import fenmerio.stsnet.ro.woodtracking.enums.TransportMeansEnum;
import fenmerio.stsnet.ro.woodtracking.utils.ui.FragmentUtils;
import fenmerio.stsnet.ro.woodtracking.utils.ui.NoDefaultSpinner;
import fenmerio.stsnet.ro.woodtracking.utils.ui.ValidatorFacade;

/**
 * Implements the store house listener so that a store house chosen in the origin fragment can fill
 * this activity's location fields through onStoreHouseSelected.
 */
public class InfoTransportActivity extends BaseActivity implements StoreHouseFragment.StoreHouseInteractionListener {

    private TransportTypeAdapter transportTypeAdapter;
    private TransportMeansAdapter transportMeansAdapter;
    private BottomNavigationView bottomNavigationView;

    private JudetAdapter judetAdapter;
    private LocalitateAdapter localitateAdapter;

    /**
     * Set by handleChangeTransportType from TransportTypeRepository.getOriginFragment. It is null
     * until a type is chosen, and validateData stops early while it is null. Its getDataToPersist
     * gives a DocumentDTO for "altele" types and a StoreHouse for all other types.
     */
    private BaseFragment originFragment;

    /**
     * Kept as a field so fillAllFields can find the saved type's position with indexOf. Its order
     * matches the adapter's positions.
     */
    private RealmResults<TransportType> transportTypeList;
    private RealmResults<Judet> judetList;
    private RealmResults<Localitate> localitateList;

    /**
     * Set by a list click, by fillAllFields or by onStoreHouseSelected. validateData accepts it
     * only when its name equals the text shown in judetSelect, so typed text alone never counts as
     * a choice.
     */
    private Judet selectedJudet;
    private Localitate selectedLocalitate;

    /**
     * Transport type position restored by fillAllFields; its first selection callback keeps the
     * restored location fields. -1 when nothing is being restored.
     */
    private int restoredTransportTypePosition = -1;

    /**
     * Null until a transporter option is checked. persistData unboxes it only after
     * showVehicleAndTransporter is true, and validateData has already required transporterFragment
     * by then.
     */
    private Boolean fenmerioTransporter;

    /**
     * Created each time a radio option becomes checked. It is not cleared when the option is
     * unchecked.
     */
    private BaseFragment transporterFragment;

    // UI
    @Select(defaultSelection = -1, messageResId = R.string.validate_transport_type)
    private NoDefaultSpinner transportTypeSelect;
    @Select(defaultSelection = -1, messageResId = R.string.validate_transport_means)
    private NoDefaultSpinner transportMeansSelect;
    /**
     * Not annotated. validateData checks it by hand, and only for means other than atelaj.
     */
    private EditText vehicleIdText;
    /**
     * Input for the add-trail button only. Its text is not part of persistData; trails are stored
     * one by one through AvizRepository.addTrail.
     */
    private EditText vehicleTrailIdText;
    /**
     * The validator skips views that are not shown, so the field is checked only while it is
     * visible, for auto means.
     */
    @NotEmpty(messageResId = R.string.validate_nr_km)
    private EditText vehicleNumberOfKmText;
    @NotEmpty(messageResId = R.string.validate_judet)
    private AutoCompleteTextView judetSelect;
    @NotEmpty(messageResId = R.string.validate_localitate)
    private AutoCompleteTextView localitateSelect;
    @NotEmpty(messageResId = R.string.validate_address)
    private EditText addressText;
    private TextInputLayout vehicleTrailLayout;

    private ImageButton addTrailButton;
    private ImageButton infoTrailButton;

    /**
     * Written by onStoreHouseSelected, which reads the address from it.
     */
    private StoreHouse currentSelectedStoreHouse;

    private RadioGroup transporterRadioGroup;
    private ConstraintLayout transporterLayout;
    private LinearLayout transporterRadioGroupContainer;

    /**
     * Hidden for every means except auto, together with the add and info trail buttons inside it.
     */
    private ConstraintLayout trailLayout;

    //Edit vars
    private Aviz aviz;
    /**
     * Read from the extras, then passed on to both fragment kinds and to BeneficiarActivity.
     */
    private Boolean isEditing;

    //Validation
    private ValidatorFacade validator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_transport);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Validates this activity's annotated fields, such as the two spinners, the km field,
        // county, locality and address.
        validator = new ValidatorFacade(this);

        // All views and listeners are set up before the extras are read, because fillAllFields
        // sets spinner selections and checks radio buttons whose listeners use these views.
        initTrailButtons();
        initTransportType();
        initTransportMeans();
        initTransporters();
        initVechileIdentification();
        initLocation();
        initNavigationButtons();

        Bundle extras = getIntent().getExtras();

        // The same "idAviz" key is read by the transporter fragments and sent on to
        // BeneficiarActivity.
        long uuid = extras.getLong("idAviz");
        aviz = AvizRepository.find(realm, uuid);
        isEditing = extras.getBoolean("isEditing");
        if (isEditing) {
            fillAllFields();
        }

        // These use the aviz, so they are attached only after it has been loaded.
        handleAddTrailButton();
        handleInfoTrailButton();
    }

    /**
     * Puts a saved aviz back into the widgets: transport type, means, vehicle id, km, transporter
     * option and, when there is no store house, the location fields.
     */
    private void fillAllFields() {
        // Tip transport
        int position = transportTypeList.indexOf(aviz.getTransportType());
        // Set before setSelection, so the selection callback, which can arrive after the location
        // fields below have been filled, sees its own restored position and does not clear them.
        restoredTransportTypePosition = position;
        transportTypeSelect.setSelection(position);

        //Tip mijloc transport
        Short savedTransportMeans = aviz.getTransportMeans();
        // Stays -1 when no enum value matches the saved one, including when the saved value is
        // null, because equals on a Short is then never true.
        int transportMeansPosition = -1;
        TransportMeansEnum[] values = TransportMeansEnum.values();
        for (int i = 0; i < values.length; i++) {
            // Positions line up with TransportMeansEnum.values() because initTransportMeans builds
            // its adapter from that same array. For example, a saved value equal to the third
            // constant's value gives position 2.
            if (values[i].getValue().equals(savedTransportMeans)) {
                transportMeansPosition = i;
                break;
            }
        }
        transportMeansSelect.setSelection(transportMeansPosition);

        //Vehicul
        vehicleIdText.setText(aviz.getTransportId());
        // persistData leaves numberOfKm null for non-auto means; the field then stays empty.
        vehicleNumberOfKmText.setText(Objects.toString(aviz.getVehicleKm(), ""));

        //Tip transporter
        Transporter transporter = aviz.getTransporter();
        // A FENMERIO transporter or a non-FENMERIO one; feroviar and naval have neither.
        if (transporter != null) { //FENMERIO transporter
            // Checking the button fires the OnCheckedChangeListener, which creates the FENMERIO
            // transporter fragment with isEditing set, so that fragment can load its own saved
            // data.
            transporterRadioGroup.check(R.id.yes_fenmerio_transporter_option);
        } else if (aviz.getNonFenmerioTransporter() != null) {
            transporterRadioGroup.check(R.id.no_fenmerio_transporter_option);
        }

        //Locatie incarcare
        StoreHouse storeHouse = aviz.getStoreHouse();
        // County, locality and address are restored here only for an aviz without a store house.
        if (storeHouse == null) {
            Judet judet = aviz.getJudet();
            selectedJudet = judet;
            // The false argument stops filtering, so the dropdown does not open. Setting
            // selectedJudet first lets validateData's name check pass without a new click.
            judetSelect.setText(judet.getName(), false);

            Localitate localitate = aviz.getLocalitate();
            selectedLocalitate = localitate;
            localitateSelect.setText(localitate.getName(), false);

            String address = aviz.getAddress();
            addressText.setText(address);
        }
    }

    /**
     * Finds the transporter views and swaps the transporter fragment whenever an option becomes
     * checked.
     */
    private void initTransporters() {
        transporterRadioGroupContainer = findViewById(R.id.fenmerio_user_container);
        transporterLayout = findViewById(R.id.layout_transportator_fenmerio);
        transporterRadioGroup = findViewById(R.id.transporter_radio_group);
        transporterRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Unchecking a button, as the auto and atelaj handlers do, can also call this
                // listener with that button's id. The isChecked test makes that case return
                // without replacing anything.
                RadioButton radioButton = findViewById(checkedId);
                boolean isChecked = radioButton.isChecked();
                if (!isChecked) {
                    return;
                }

                FragmentManager fragmentManager = getSupportFragmentManager();

                switch (checkedId) {
                    case R.id.yes_fenmerio_transporter_option:
                        fenmerioTransporter = true;
                        transporterFragment = new FenmerioTransporterFragment();

                        // Each fragment reads "isEditing" and "idAviz" from its arguments to find
                        // the aviz it edits.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isEditing", isEditing);
                        bundle.putLong("idAviz", aviz.getUuid());

                        transporterFragment.setArguments(bundle);

                        // Both branches share the tag "fenmerioUser" and the same container, so
                        // switching options always swaps the existing fragment.
                        FragmentUtils.replaceFragment(fragmentManager, R.id.layout_transportator_fenmerio, transporterFragment, "fenmerioUser");
                        break;
                    case R.id.no_fenmerio_transporter_option:
                        fenmerioTransporter = false;
                        transporterFragment = new NonFenmerioTransporterFragment();

                        bundle = new Bundle();
                        bundle.putBoolean("isEditing", isEditing);
                        bundle.putLong("idAviz", aviz.getUuid());

                        transporterFragment.setArguments(bundle);

                        FragmentUtils.replaceFragment(fragmentManager, R.id.layout_transportator_fenmerio, transporterFragment, "fenmerioUser");
                        break;
                }
            }
        });
    }

    /**
     * Opens a dialog that lists the aviz's stored trails through a TrailAdapter, which also
     * receives the realm and the aviz.
     */
    private void handleInfoTrailButton() {
        infoTrailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(InfoTransportActivity.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                // Inflated against the content view with attachToRoot false, so layout params
                // resolve but the dialog alone owns the view.
                View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.trail_dialog, viewGroup, false);
                ListView trailListView = dialogView.findViewById(R.id.list_view_trails);

                // Built on each click, so the list shows the trails as they are at that moment.
                RealmList<String> trailList = aviz.getTrails();
                TrailAdapter trailAdapter = new TrailAdapter(trailList, InfoTransportActivity.this, realm, aviz);
                trailListView.setAdapter(trailAdapter);

                dialogBuilder.setView(dialogView);
                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Only looks up the trail views. Their click handlers are attached later in onCreate, once
     * aviz is known.
     */
    private void initTrailButtons() {
        trailLayout = findViewById(R.id.trail_layout);
        addTrailButton = findViewById(R.id.add_trail_button);
        infoTrailButton = findViewById(R.id.info_trail_button);
    }

    /**
     * Adds the typed trail id to the aviz at once through AvizRepository.addTrail, without waiting
     * for Next. Empty or already present ids only show a warning.
     */
    private void handleAddTrailButton() {
        addTrailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String trailId = vehicleTrailIdText.getText().toString();
                if (trailId.isEmpty()) {
                    Toasty.warning(InfoTransportActivity.this.getApplicationContext(), InfoTransportActivity.this.getResources().getString(R.string.missing_traild_id), Toast.LENGTH_SHORT, true).show();
                    return;
                }

                // Matching is exact. With trails ["B123"], entering "B123" is rejected, while
                // "b123" or "B123 " is added as a new trail.
                boolean notUnique = isTrailNotUnique(trailId);
                if (notUnique) {
                    Toasty.warning(InfoTransportActivity.this.getApplicationContext(), InfoTransportActivity.this.getResources().getString(R.string.trail_id_not_uniq), Toast.LENGTH_SHORT, true).show();
                    return;
                }

                AvizRepository.addTrail(realm, aviz, trailId);
                Toasty.success(InfoTransportActivity.this.getApplicationContext(), InfoTransportActivity.this.getResources().getString(R.string.trail_added), Toast.LENGTH_SHORT, true).show();
                // Clearing the input after success lets the next trail be typed straight away.
                vehicleTrailIdText.setText("");
            }
        });
    }

    /**
     * Checks the live trail list of the aviz, so ids added earlier in this screen are included.
     */
    private boolean isTrailNotUnique(String trailId) {
        return aviz.getTrails().contains(trailId);
    }

    /**
     * Only action_next triggers anything. Returning true for every item still lets the navigation
     * view mark it as selected.
     */
    private void initNavigationButtons() {
        bottomNavigationView = findViewById(R.id.bottom_navigation_transport);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                if (item.getItemId() == R.id.action_next) {
                    validateData();
                }

                return true;
            }
        });
    }

    /**
     * Checks run in a fixed order: origin fragment, means, vehicle id, transporter fragment, then
     * the error lists, then the county and locality match. Each early failure shows one toast and
     * returns, and only a fully valid form reaches onValidationSucceeded.
     */
    private void validateData() {
        List<ValidationError> validationErrors = new ArrayList<>();

        // Null when no transport type has been chosen yet, or when the repository gave no fragment
        // for the chosen type.
        if (originFragment == null) {
            Toasty.error(getApplicationContext(), getString(R.string.validate_transport_type), Toast.LENGTH_LONG).show();
            return;
        }

        // getSelectedItem returns null if no means is selected, so that case is stopped here.
        TransportMeansEnum selectedTransportMeans = (TransportMeansEnum) transportMeansSelect.getSelectedItem();
        // Checked before isAuto and isAtelaj, which would otherwise be called on a null value.
        if (selectedTransportMeans == null) {
            Toasty.error(getApplicationContext(), getString(R.string.validate_transport_means), Toast.LENGTH_LONG).show();
            return;
        }
        Boolean isAuto = TransportMeansEnum.isAuto(selectedTransportMeans.getValue());
        Boolean isAtelaj = TransportMeansEnum.isAtelaj(selectedTransportMeans.getValue());
        // Auto and atelaj need a transporter. Feroviar and naval do not, and their transporter
        // section is hidden.
        Boolean showVehicleTransporter = isAuto || isAtelaj;

        // Atelaj needs no vehicle id. Every other means needs a non-empty one.
        if (!isAtelaj) {
            String vehicleId = vehicleIdText.getText().toString();
            if(vehicleId == null || vehicleId.isEmpty()){
                Toasty.error(getApplicationContext(), getString(R.string.validate_vehicle_id), Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Stops here before transporterFragment.validate below could run on a null fragment.
        if (showVehicleTransporter && transporterFragment == null) {
            Toasty.error(getApplicationContext(), getString(R.string.validate_transporter_type), Toast.LENGTH_LONG).show();
            return;
        }

        // Errors from both fragments and from this activity are collected into one list, so all
        // failing fields are marked at the same time.
        List<ValidationError> fragmentValidationErrors = originFragment.validate();
        validationErrors.addAll(fragmentValidationErrors);

        if (showVehicleTransporter) {
            fragmentValidationErrors = transporterFragment.validate();
            validationErrors.addAll(fragmentValidationErrors);
        }

        List<ValidationError> activityValidationErrors = validator.validate();
        validationErrors.addAll(activityValidationErrors);

        boolean validated = validationErrors.isEmpty();
        if (!validated) {
            InfoTransportActivity.this.onValidationFailed(validationErrors);
        } else if (selectedJudet == null || !judetSelect.getText().toString().equals(selectedJudet.getName())) {
            Toasty.error(getApplicationContext(), getString(R.string.validate_judet), Toast.LENGTH_LONG).show();
        } else if (selectedLocalitate == null || !localitateSelect.getText().toString().equals(selectedLocalitate.getName())) {
            Toasty.error(getApplicationContext(), getString(R.string.validate_localitate), Toast.LENGTH_LONG).show();
        } else {
            InfoTransportActivity.this.onValidationSucceeded();
        }
    }

    /**
     * Called only after validateData has passed, which the casts and the parsing below depend on.
     * It gathers every value and saves them in one AvizRepository.setTransportInfo call.
     */
    private void persistData() {
        TransportType transportType = (TransportType) transportTypeSelect.getSelectedItem();

        DocumentDTO documentDTO;
        StoreHouse storeHouse = null;
        // For "altele" types the origin fragment supplies the document itself. For every other
        // type it supplies a store house, and the document is built from that type's document
        // type, the store house name and the type.
        boolean isAltele = TransportTypeRepository.isAltele(transportType.getCode());
        if (isAltele) {
            documentDTO = (DocumentDTO) originFragment.getDataToPersist();
        } else {
            storeHouse = (StoreHouse) originFragment.getDataToPersist();
            String docType = TransportTypeRepository.getDocumentType(transportType.getCode());
            documentDTO = new DocumentDTO(docType, storeHouse.getName(), transportType);
        }

        // validateData has already made sure this is not null.
        TransportMeansEnum mijlocTransport = (TransportMeansEnum) transportMeansSelect.getSelectedItem();

        String vehicleId = vehicleIdText.getText().toString();

        // These come from list clicks or from the chosen store house. validateData checks that
        // they match the text shown in the fields.
        Judet judet = selectedJudet;
        Localitate localitate = selectedLocalitate;
        String address = addressText.getText().toString();

        // Stays null for every means except auto, which is what fillAllFields later shows as an
        // empty field.
        Integer numberOfKm = null;

        Boolean isAuto = TransportMeansEnum.isAuto(mijlocTransport.getValue());
        Boolean isAtelaj = TransportMeansEnum.isAtelaj(mijlocTransport.getValue());

        Boolean showVehicleAndTransporter = isAuto || isAtelaj;

        if (isAuto) {
            // Only auto shows the km field, and validateData's @NotEmpty check has already run on
            // it. For example, "120" becomes 120.
            numberOfKm = Integer.parseInt(vehicleNumberOfKmText.getText().toString());
        }

        Transporter transporter = null;
        NonFenmerioTransporter nonFenmerioTransporter = null;

        // Exactly one of transporter and nonFenmerioTransporter is set when the means needs a
        // transporter; both stay null otherwise.
        if (showVehicleAndTransporter && fenmerioTransporter) {
            transporter = (Transporter) transporterFragment.getDataToPersist();
        }

        if (showVehicleAndTransporter && !fenmerioTransporter) {
            nonFenmerioTransporter = (NonFenmerioTransporter) transporterFragment.getDataToPersist();
        }

        // The store house is passed only for non-"altele" types and is null otherwise.
        AvizRepository.setTransportInfo(realm, aviz, storeHouse, documentDTO, mijlocTransport, vehicleId, judet, localitate, address, numberOfKm, transporter, nonFenmerioTransporter);
    }

    /**
     * Fills the transport type spinner with the currently available types. Each selection change
     * swaps the origin fragment and may clear the location fields.
     */
    private void initTransportType() {
        transportTypeSelect = findViewById(R.id.select_transport_type_spinner);

        transportTypeList = TransportTypeRepository.listCurrentlyAvailable(realm);

        transportTypeAdapter = new TransportTypeAdapter(R.layout.transport_type_row_holder, R.id.transport_type_row, transportTypeList);
        transportTypeSelect.setAdapter(transportTypeAdapter);

        transportTypeSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any change of transport type, apart from the one restoring a saved aviz, clears
                // the loading-point fields first, so stale location text does not carry over to
                // the new origin. The selectedJudet and selectedLocalitate fields are not reset here.
                if (position != restoredTransportTypePosition) {
                    clearDatePunctDeIncarcare();
                }
                // Reset after the first callback, so a later user choice of another type clears
                // the fields as usual. For example, a restored position of 2 keeps the fields
                // once, and a later pick of 3 clears them.
                restoredTransportTypePosition = -1;
                TransportType transportType = transportTypeAdapter.getItem(position);
                Short transportTypeCode = transportType.getCode();
                // The origin fragment is swapped on every selection, including the restoring one.
                handleChangeTransportType(transportTypeCode);
            }

            private void clearDatePunctDeIncarcare() {
                judetSelect.setText("",false);
                localitateSelect.setText("", false);
                // Clears any highlighted row in each dropdown list as well as the text.
                judetSelect.clearListSelection();
                localitateSelect.clearListSelection();
                addressText.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Adapter positions follow the declaration order of TransportMeansEnum, which fillAllFields
     * relies on when restoring a means.
     */
    private void initTransportMeans() {
        transportMeansSelect = findViewById(R.id.select_vehicle_spinner);

        TransportMeansEnum[] meansEnums = TransportMeansEnum.values();

        transportMeansAdapter = new TransportMeansAdapter(getApplicationContext(), R.layout.vehicle_row_holder, R.id.vehicle_row, meansEnums);
        transportMeansSelect.setAdapter(transportMeansAdapter);

        transportMeansSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TransportMeansEnum transportMeans = transportMeansAdapter.getItem(position);
                // Each selection shows or hides sections for that means and resets the transporter
                // radio choice for auto and atelaj.
                handleChangeTransportMeans(transportMeans.getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initVechileIdentification() {
        vehicleIdText = findViewById(R.id.vehicle_id_text);
        vehicleTrailIdText = findViewById(R.id.vehicle_trail_id_text);
        vehicleTrailLayout = findViewById(R.id.vehicle_trail_id_input);
        // Visible only for auto. Saripaar skips it while it is hidden.
        vehicleNumberOfKmText = findViewById(R.id.input_km_text);
    }

    /**
     * Binds county and locality autocompletes to full Realm lists. Only list clicks set the
     * selected objects, and validateData checks those against the shown text.
     */
    private void initLocation() {
        judetSelect = findViewById(R.id.select_judet_dropdown);
        localitateSelect = findViewById(R.id.select_localitate_dropdown);
        addressText = findViewById(R.id.input_address);

        judetList = LocationRepository.listJudet(realm);
        localitateList = LocationRepository.listLocalitate(realm);

        judetAdapter = new JudetAdapter(realm, R.layout.judet_row_holder, R.id.judet_row, judetList);
        judetSelect.setAdapter(judetAdapter);

        localitateAdapter = new LocalitateAdapter(realm, R.layout.localitate_row_holder, R.id.localitate_row, localitateList);
        localitateSelect.setAdapter(localitateAdapter);

        judetSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedJudet = judetAdapter.getItem(position);
                // Narrows the locality suggestions to the chosen county by its code.
                // selectedLocalitate is not reset here.
                localitateAdapter.setJudetCode(selectedJudet.getCode());
            }
        });

        localitateSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedLocalitate = localitateAdapter.getItem(position);
            }
        });
    }

    private void handleChangeTransportType(Short transportType) {
        // The repository maps the type code to a fragment, passing on edit mode and the aviz id.
        // It can return null, which validateData then reports as a missing transport type.
        originFragment = TransportTypeRepository.getOriginFragment(transportType, isEditing, aviz.getUuid());

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (originFragment != null) {
            // Uses the fixed tag "originFragment" in one container, so each type change replaces
            // the previous origin fragment.
            FragmentUtils.replaceFragment(fragmentManager, R.id.origin_container, originFragment, "originFragment");
        }

        boolean isFromDepozit = TransportTypeRepository.isDepozit(transportType);
        boolean isLR = TransportTypeRepository.isLR(transportType);
        // Only these types enable the location fields. This class never disables them, so for
        // depozit and LR types their state is left as it was.
        if (!isFromDepozit && !isLR) {
            judetSelect.setEnabled(true);
            localitateSelect.setEnabled(true);
            addressText.setEnabled(true);
            addressText.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * The four checks run as separate ifs. A value matching none of them changes no visibility.
     */
    private void handleChangeTransportMeans(Short transportMeans) {
        Boolean isAuto = TransportMeansEnum.isAuto(transportMeans);
        Boolean isFeroviar = TransportMeansEnum.isFeroviar(transportMeans);
        Boolean isNaval = TransportMeansEnum.isNaval(transportMeans);
        Boolean isAtelaj = TransportMeansEnum.isAtelaj(transportMeans);

        if (isAuto) {
            handleAutoTransportMean();
        }

        if (isAtelaj) {
            handleAtelajTransportMean();
        }

        if (isFeroviar || isNaval) {
            handleFeroviarOrNavalTransportMean();
        }
    }

    /**
     * Hiding the km field also keeps Saripaar from checking it, and validateData does not require
     * a transporter for these means.
     */
    private void handleFeroviarOrNavalTransportMean() {
        vehicleNumberOfKmText.setVisibility(View.GONE);
        trailLayout.setVisibility(View.GONE);
        transporterLayout.setVisibility(View.GONE);
        transporterRadioGroupContainer.setVisibility(View.GONE);
    }

    /**
     * Atelaj shows only the transporter choice, with no trail or km. validateData also skips the
     * vehicle id check for it.
     */
    private void handleAtelajTransportMean() {
        trailLayout.setVisibility(View.GONE);
        vehicleNumberOfKmText.setVisibility(View.GONE);
        transporterLayout.setVisibility(View.VISIBLE);
        transporterRadioGroupContainer.setVisibility(View.VISIBLE);

        // Makes sure both options can be tapped before the user is asked to choose again.
        toggleRadioGroupButtons(true);
        RadioButton selectedRadioButton = findViewById(transporterRadioGroup.getCheckedRadioButtonId());
        // A means change removes the previous transporter choice, so the user must choose a
        // transporter again. This does not clear fenmerioTransporter or transporterFragment.
        if(selectedRadioButton != null){
            selectedRadioButton.setChecked(false);
        }
    }

    /**
     * Auto shows every section: trails, km and transporter. The km field then becomes required by
     * the validator.
     */
    private void handleAutoTransportMean() {
        trailLayout.setVisibility(View.VISIBLE);
        vehicleNumberOfKmText.setVisibility(View.VISIBLE);
        transporterLayout.setVisibility(View.VISIBLE);
        transporterRadioGroupContainer.setVisibility(View.VISIBLE);

        toggleRadioGroupButtons(true);
        RadioButton selectedRadioButton = findViewById(transporterRadioGroup.getCheckedRadioButtonId());
        if(selectedRadioButton != null){
            selectedRadioButton.setChecked(false);
        }
    }

    /**
     * Sets the enabled state of every child of the radio group. This class only ever calls it with
     * true.
     */
    private void toggleRadioGroupButtons(Boolean enabled) {
        for (int index = 0; index < transporterRadioGroup.getChildCount(); ++index) {
            View view = transporterRadioGroup.getChildAt(index);
            view.setEnabled(enabled);
        }
    }

    private void onValidationSucceeded() {
        // Saves before navigating, because BeneficiarActivity receives only the aviz id and the
        // edit flag.
        persistData();
        goToBeneficiar();
    }

    private void goToBeneficiar() {
        Intent i = new Intent(getApplicationContext(), BeneficiarActivity.class);
        i.putExtra("idAviz", aviz.getUuid());
        // Same keys that onCreate reads, so the next screen finds the aviz the same way.
        i.putExtra("isEditing", isEditing);
        startActivity(i);
    }

    /**
     * Text fields show the error inline. Since AutoCompleteTextView is an EditText, county and
     * locality do too. Other views, such as the spinners, get a toast instead. The collated
     * message joins all failed rule messages for one view.
     */
    private void onValidationFailed(List<ValidationError> validationErrors) {
        for (ValidationError validationError : validationErrors) {
            View view = validationError.getView();
            String message = validationError.getCollatedErrorMessage(this);

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onStoreHouseSelected(StoreHouse storeHouse) {
        currentSelectedStoreHouse = storeHouse;

        if (storeHouse != null) {
            Localitate localitate = storeHouse.getLocalitate();
            if (localitate != null) {
                localitateSelect.setText(localitate.getName());
                Judet judet = localitate.getJudet();
                // A locality without a county updates only the locality, and the previous
                // selectedJudet stays as it was.
                if (judet != null) {
                    judetSelect.setText(judet.getName());
                    selectedJudet = judet;
                }
                selectedLocalitate = localitate;
            }

            String address = currentSelectedStoreHouse.getAddress();
            // A null address leaves whatever address text was already there.
            if (address != null) {
                addressText.setText(address);
            }
        }
    }
}
