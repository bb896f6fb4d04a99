/*
 * Lets the user pick a transport company from a Realm-backed autocomplete, then one of that
 * company's transporters, and hands the chosen Transporter back through getDataToPersist. onCreate
 * reads the editing flag and the aviz id from the arguments. onCreateView opens the logged user's
 * Realm and loads the companies and that aviz. onViewCreated wires the two autocompletes: a
 * company click reloads the transporter list and swaps the driver adapter, and a driver click sets
 * the transporter field. In edit mode both fields are prefilled from the aviz's transporter and
 * its company.
 */
package fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import io.realm.Realm;
import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.TransporterAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.company.CompanyListAdapter;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CompanyRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransporterRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;

public class FenmerioTransporterFragment extends BaseFragment {

    private Realm realm;

    /**
     * Saripaar only checks that the driver text is non-empty; it does not check that the text
     * matches a stored transporter.
     */
    @NotEmpty(messageResId = R.string.validate_driver_name)
    private AutoCompleteTextView userAutocomplete;

    private AutoCompleteTextView companyAutoComplete;

    private CompanyListAdapter companyListAdapter;

    private RealmResults<Company> companyList;

    /**
     * The selected company's transporters, used as the candidates for the name match in
     * getDataToPersist; stays null until a company is clicked or edit mode loads it.
     */
    private RealmResults<Transporter> transporters;

    /**
     * Set in three ways: by a click on a driver suggestion, by the edit-mode prefill, or by the
     * name match in getDataToPersist.
     */
    private Transporter transporter;

    private Boolean isEditing;

    private long idAviz;

    private Aviz aviz;

    private String username;

    @Override
    public Object getDataToPersist() {
        // Null until a transporter is clicked in the suggestions, unless the typed name matches one
        // of the selected company's transporters.
        if (transporter == null && transporters != null && userAutocomplete != null) {
            // The typed text is trimmed and compared without case, so " ion pop" matches a
            // transporter named "Ion Pop"; the stored full name is not trimmed.
            String typed = userAutocomplete.getText().toString().trim();
            for (Transporter candidate : transporters) {
                if (typed.equalsIgnoreCase(candidate.getFullName())) {
                    transporter = candidate;
                    // When two transporters share a name, the first one in the results wins.
                    break;
                }
            }
        }
        return transporter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a missing "idAviz" key yields 0 from getLong.
        isEditing = getArguments().getBoolean("isEditing",false);
        idAviz = getArguments().getLong("idAviz");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The assignment inside the call also stores the logged user's name in username.
        realm = DatabaseUtil.getDatabaseForUser(this.username = SessionService.getLoggedUser(getContext()));
        this.companyList = CompanyRepository.list(realm);
        // The aviz is looked up even when not editing, but only the edit branch in onViewCreated
        // reads it.
        this.aviz = AvizRepository.find(realm,idAviz);
        return inflater.inflate(R.layout.fragment_fenmerio_transporter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userAutocomplete = (AutoCompleteTextView) view.findViewById(R.id.select_name);
        companyAutoComplete = (AutoCompleteTextView) view.findViewById(R.id.select_company);

        companyListAdapter = new CompanyListAdapter(realm, R.layout.company_list_row_holder,
                R.id.company_list_row, companyList);
        companyAutoComplete.setAdapter(companyListAdapter);
        companyAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Company selected = companyListAdapter.getItem(position);
                // The list is reloaded on every company pick, so the suggestions only ever offer
                // the last chosen company's transporters.
                transporters = TransporterRepository.findByCompany(realm, selected.getId());
                userAutocomplete.setEnabled(true);
                final TransporterAdapter transporterAdapter = new TransporterAdapter(realm,R.layout.transporter_row_holder,
                        R.id.transporter_name, transporters, selected.getId());
                // A threshold of 1 makes suggestions appear after a single typed character.
                userAutocomplete.setThreshold(1);
                userAutocomplete.setAdapter(transporterAdapter);
                userAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        transporter = transporterAdapter.getItem(position);
                        // Replaces the partly typed text with the transporter's full name, so the
                        // field shows exactly the name of the stored choice.
                        userAutocomplete.setText(transporter.getFullName());
                    }
                });
            }
        });

        if(isEditing){
            // The aviz's transporter stays chosen, so getDataToPersist returns it unless the user
            // picks another one.
            transporter = aviz.getTransporter();
            // Edit mode needs the aviz to have a transporter whose company id resolves to a stored
            // company; a null at either step throws here.
            Long companyId = transporter.getCompanyId();
            Company company = CompanyRepository.find(realm, companyId);
            // Passing false turns off filtering, so the prefilled text does not open the
            // suggestion dropdown; the company click listener does not run either.
            companyAutoComplete.setText(company.getName(), false);

            // Loads the same list a company click would, since the click listener is skipped when
            // the text is set directly.
            transporters = TransporterRepository.findByCompany(realm, company.getId());
            userAutocomplete.setText(transporter.getFullName(), false);
        }
    }
}
