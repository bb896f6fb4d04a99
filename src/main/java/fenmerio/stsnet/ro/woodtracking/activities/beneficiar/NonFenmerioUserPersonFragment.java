/*
 * Collects the identity and location of a person without an account and turns it into a
 * NonFenmerioPerson when the host asks for data to persist. onCreate reads the mode flags and
 * opens the logged user's Realm, onCreateView only inflates the layout, and onViewCreated binds
 * the views, sets up the dropdowns, loads the aviz when editing and prefills the form. Click
 * listeners and fillFields keep the chosen judet and localitate in fields that getDataToPersist
 * reads along with the text views. In intern mode the country is fixed and the judet and
 * localitate pickers are shown; otherwise they are hidden.
 */
package fenmerio.stsnet.ro.woodtracking.activities.beneficiar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.UUID;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.adapters.location.JudetAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.location.LocalitateAdapter;
import fenmerio.stsnet.ro.woodtracking.config.Constants;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioPerson;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.LocationRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

/**
 * Form for a beneficiary or recipient person who has no account in the system. It is prefilled
 * from the edited aviz or from a parent aviz, and it builds a NonFenmerioPerson from what the user
 * enters.
 */
public class NonFenmerioUserPersonFragment extends BaseFragment {

    /**
     * numeTextView carries the last name and prenumeTextView the first name, as getDataToPersist
     * and fillFields map them.
     */
    @NotEmpty(messageResId = R.string.validate_first_name)
    private TextView numeTextView;

    @NotEmpty(messageResId = R.string.validate_last_name)
    private TextView prenumeTextView;

    /**
     * The CNP field feeds the person's identificator.
     */
    @NotEmpty(messageResId = R.string.validate_cnp)
    private TextView CNPTextView;

    @NotEmpty(messageResId = R.string.validate_address)
    private TextView addressTextView;

    @NotEmpty(messageResId = R.string.validate_country)
    private AutoCompleteTextView countrySelect;

    /**
     * Set by a country pick, by the intern default and by fillFields, but getDataToPersist reads
     * the field text instead.
     */
    private String selectedCountry;
    /**
     * Judet and localitate selections are set only in intern mode and stay null otherwise; with no
     * NotEmpty rule, the built person may hold null for them.
     */
    private Judet selectedJudet;
    private Localitate selectedLocalitate;

    private JudetAdapter judetAdapter;

    private LocalitateAdapter localitateAdapter;

    /**
     * Location query results, loaded only in intern mode to back the two adapters.
     */
    private RealmResults<Judet> judetList;
    private RealmResults<Localitate> localitateList;

    /**
     * The containers are looked up only outside intern mode, to hide both pickers.
     */
    private LinearLayout localitateContainer;
    private AutoCompleteTextView localitateSelect;
    private AutoCompleteTextView judetSelect;
    private LinearLayout judetContainer;

    /**
     * Copied from the arguments in onCreate before any view work reads them.
     */
    private Boolean isEditing;
    private String parentCode;

    /**
     * Chooses whether fillFields copies the recipient person (true) or the beneficiary person.
     */
    private Boolean isDestinatar;
    private Boolean isIntern;
    /**
     * Loaded in onViewCreated only when editing.
     */
    private Aviz aviz;

    /**
     * Opened in onCreate, so it is ready for the queries and adapters in onViewCreated.
     */
    private Realm realm;


    /**
     * Reads the views at call time, so it must run after onViewCreated has bound them.
     */
    @Override
    public Object getDataToPersist() {

        String identificator = CNPTextView.getText().toString();
        String lastName = numeTextView.getText().toString();
        String firstName = prenumeTextView.getText().toString();
        String address = addressTextView.getText().toString();
        // The country is read from the field text, so a typed name counts as well as one picked
        // from the dropdown.
        String country = countrySelect.getText().toString();

        // Each call draws a fresh random UUID and keeps its high 64 bits, so two calls on the same
        // input give two persons with different uuid values.
        return NonFenmerioPerson.builder()
                .uuid(UUID.randomUUID().getMostSignificantBits())
                .identificator(identificator)
                .firstName(firstName)
                .lastName(lastName)
                .address(address)
                .judet(selectedJudet)
                .localitate(selectedLocalitate)
                .country(country)
                .build();

    }

    public NonFenmerioUserPersonFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bundle is used without a check, so the fragment needs arguments; missing keys fall
        // back to false or null.
        Bundle arguments = getArguments();
        isEditing = arguments.getBoolean("isEditing", false);

        isDestinatar = arguments.getBoolean("isDestinatar", false);

        isIntern = arguments.getBoolean("isIntern", false);

        parentCode = getArguments().getString("parentCode", null);

        // Opening the Realm here, before the view exists, lets onViewCreated run its queries and
        // build its adapters at once.
        String username = SessionService.getLoggedUser(getContext());
        realm = DatabaseUtil.getDatabaseForUser(username);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_non_fenmerio_user_person, container, false);
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        CNPTextView = (TextView) view.findViewById(R.id.cnp_text);
        numeTextView = (TextView) view.findViewById(R.id.nume_text);
        prenumeTextView = (TextView) view.findViewById(R.id.prenume_text);
        addressTextView = (TextView) view.findViewById(R.id.address_text);

        countrySelect = (AutoCompleteTextView) view.findViewById(R.id.country_select);

        judetSelect = (AutoCompleteTextView) view.findViewById(R.id.select_judet_dropdown);
        localitateSelect = (AutoCompleteTextView) view.findViewById(R.id.select_localitate_dropdown);

        countrySelect = (AutoCompleteTextView) view.findViewById(R.id.country_select);

        // Country choices come from Constants.countries, shown with the judet row layout.
        final ArrayAdapter<String> countryAdapter = new ArrayAdapter<String>(getActivity()
                .getApplicationContext(), R.layout.judet_row_holder, R.id.judet_row,
                Constants.countries);

        countrySelect.setAdapter(countryAdapter);

        // Only a dropdown pick updates selectedCountry; typed text does not.
        countrySelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                selectedCountry = countryAdapter.getItem(position);
            }
        });

        // Intern mode fixes the country and shows the judet and localitate pickers backed by the
        // location lists.
        if (isIntern) {

            judetList = LocationRepository.listJudet(realm);
            judetAdapter = new JudetAdapter(realm, R.layout.judet_row_holder, R.id.judet_row, judetList);

            judetSelect.setAdapter(judetAdapter);

            judetSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    selectedJudet = judetAdapter.getItem(position);

                    localitateSelect.setEnabled(true);
                    // localitateAdapter is built below, before any click can arrive, so it exists
                    // here; it receives the chosen judet's code.
                    localitateAdapter.setJudetCode(selectedJudet.getCode());
                }
            });


            localitateList = LocationRepository.listLocalitate(realm);

            localitateAdapter = new LocalitateAdapter(realm, R.layout.localitate_row_holder, R.id.localitate_row, localitateList);
            localitateSelect.setAdapter(localitateAdapter);

            localitateSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                    selectedLocalitate = localitateAdapter.getItem(position);
                }
            });



            // Since getDataToPersist reads this field's text, the saved country is this preset
            // value unless fillFields writes a stored one.
            countrySelect.setEnabled(false);

            countrySelect.setText("Romania");

            selectedCountry = "Romania";

        } else {

            // Outside intern mode the pickers are hidden and their selections are never set.
            judetContainer = (LinearLayout) view.findViewById(R.id.judet_container);
            localitateContainer = (LinearLayout) view.findViewById(R.id.localitate_container);

            judetContainer.setVisibility(View.GONE);
            localitateContainer.setVisibility(View.GONE);

            countrySelect.setEnabled(true);
        }


        // Prefilling runs after the mode setup so stored values replace the defaults; editing
        // takes precedence over a parent code.
        if (isEditing) {

            // A missing idAviz key would read as Bundle's default of 0.
            aviz = AvizRepository.find(realm, getArguments().getLong("idAviz"));

            fillFields(aviz);

        } else if (parentCode != null) {

            Aviz parentAviz = AvizRepository.find(realm, parentCode);

            fillFields(parentAviz);
        }
    }


    /**
     * Fills the form from the recipient person when isDestinatar is set, or from the beneficiary
     * person otherwise. If that person is null, the fields stay as they are. In intern mode it
     * also fills the judet and localitate fields.
     */
    private void fillFields(Aviz editezAviz) {

        // The two branches are exclusive on isDestinatar, so at most one person is copied.
        if (isDestinatar && editezAviz.getDestinatarPerson() != null) {

            CNPTextView.setText(editezAviz.getDestinatarPerson().getIdentificator());
            // The stored last name goes to numeTextView and the first name to prenumeTextView,
            // matching getDataToPersist.
            numeTextView.setText(editezAviz.getDestinatarPerson().getLastName());
            prenumeTextView.setText(editezAviz.getDestinatarPerson().getFirstName());
            addressTextView.setText(editezAviz.getDestinatarPerson().getAddress());

            if (isIntern) {

                Judet judet = editezAviz.getDestinatarPerson().getJudet();
                // The fields show the stored names, as a pick from their lists does.
                judetSelect.setText(judet != null ? judet.getName() : "", false);
                selectedJudet = judet;

                Localitate localitate = editezAviz.getDestinatarPerson().getLocalitate();
                localitateSelect.setText(localitate != null ? localitate.getName() : "", false);
                selectedLocalitate = localitate;
            }

            countrySelect.setText(editezAviz.getDestinatarPerson().getCountry());
            selectedCountry = editezAviz.getDestinatarPerson().getCountry();

        }

        if (!isDestinatar && editezAviz.getBeneficiarPerson() != null) {

            CNPTextView.setText(editezAviz.getBeneficiarPerson().getIdentificator());
            numeTextView.setText(editezAviz.getBeneficiarPerson().getLastName());
            prenumeTextView.setText(editezAviz.getBeneficiarPerson().getFirstName());
            addressTextView.setText(editezAviz.getBeneficiarPerson().getAddress());

            if (isIntern) {

                // The false argument of setText fills the field without running the dropdown
                // filter, so no suggestion list opens while prefilling.
                Judet judet = editezAviz.getBeneficiarPerson().getJudet();
                judetSelect.setText(judet != null ? judet.getName() : "", false);
                selectedJudet = judet;

                Localitate localitate = editezAviz.getBeneficiarPerson().getLocalitate();
                localitateSelect.setText(localitate != null ? localitate.getName() : "", false);
                selectedLocalitate = localitate;
            }

            // Writing the stored country into the field matters because getDataToPersist reads the
            // field text, not selectedCountry.
            countrySelect.setText(editezAviz.getBeneficiarPerson().getCountry());
            selectedCountry = editezAviz.getBeneficiarPerson().getCountry();
        }
    }




}
