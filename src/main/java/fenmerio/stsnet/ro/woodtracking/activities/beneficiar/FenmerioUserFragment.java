/*
 * Lets the user choose a company from the local database by autocomplete and then a storehouse
 * narrowed to that company, and hands the pair to the host activity as a new FenmerioUser.
 * onCreate reads the arguments. onCreateView opens the logged-in user's Realm and loads the
 * depozit storehouses, the companies and, when editing, the aviz. onViewCreated wires both
 * adapters and then prefills from the edited aviz or the parent aviz. The storehouse spinner stays
 * disabled until a company is known, either from a tap in the autocomplete or from prefilling.
 */
package fenmerio.stsnet.ro.woodtracking.activities.beneficiar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Select;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.UUID;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.adapters.company.CompanyListAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.storehouse.StoreHouseAdapter;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.FenmerioUser;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CompanyRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StoreHouseRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.ui.NoDefaultSpinner;

/**
 * Form for picking a FENMERIO company and one of its depozit-type storehouses, used for both the
 * destinatar and the beneficiar side of an aviz, chosen by the "isDestinatar" argument.
 */
public class FenmerioUserFragment extends BaseFragment {

    /**
     * Read from the "isEditing" argument. When true, the aviz under "idAviz" is loaded and used to
     * prefill the form.
     */
    private Boolean isEditing;
    private Boolean isDestinatar;
    private TextView companyNameTextView;
    /**
     * Saripaar checks only the typed text here. selectedCompany is set separately, by a tap on a
     * suggestion or by fillFields.
     */
    @NotEmpty(messageResId = R.string.validate_company)
    private AutoCompleteTextView companyAutoComplete;
    /**
     * Validation fails while the spinner position equals -1, meaning no storehouse has been
     * chosen.
     */
    @Select(messageResId = R.string.validate_storehouse, defaultSelection = -1)
    private NoDefaultSpinner selectStoreHouseSpinner;

    private StoreHouseAdapter storeHouseAdapter;
    private CompanyListAdapter companyListAdapter;

    /**
     * Depozit-type storehouses for all companies; the adapter narrows them to the chosen company
     * through updateCompanyFilter.
     */
    private RealmResults<StoreHouse> storeHouses;
    private RealmResults<Company> companyList;

    /**
     * Opened in onCreateView for the logged-in user and shared by both adapters and every
     * repository lookup in this fragment.
     */
    private Realm realm;
    private String username;

    private Aviz aviz;

    private TextView storeHouseAddressTextView;
    /**
     * Null until a company is tapped or prefilled; it is copied as-is into the FenmerioUser built
     * by getDataToPersist.
     */
    private Company selectedCompany;
    /**
     * Code of the parent aviz, used to prefill a new form when not editing; the host passes null
     * when there is none.
     */
    private String parentCode;

    /**
     * Builds a new FenmerioUser each call with a fresh random uuid, so two calls give two different
     * ids; the storehouse is null when the spinner has no selection.
     */
    @Override
    public Object getDataToPersist() {
        StoreHouse storeHouse = (StoreHouse) selectStoreHouseSpinner.getSelectedItem();
        return FenmerioUser.builder()
                .uuid(UUID.randomUUID().getMostSignificantBits())
                .company(selectedCompany)
                .storeHouse(storeHouse)
                .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The host must set arguments before this runs. A missing "isEditing" key reads as false.
        isEditing = args.getBoolean("isEditing");
        isDestinatar = args.getBoolean("isDestinatar", false);
        parentCode = args.getString("parentCode", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opens the database and records the logged-in username in the same expression.
        this.realm = DatabaseUtil.getDatabaseForUser(username = SessionService.getLoggedUser(getContext()));
        storeHouses = StoreHouseRepository.listStoreHousesTypeDepozit(realm);
        companyList = CompanyRepository.list(realm);

        if(isEditing) {
            // The aviz id comes from the arguments and is only looked up in edit mode, so aviz
            // stays null otherwise.
            this.aviz = AvizRepository.find(realm, getArguments().getLong("idAviz"));
        }

        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_fenmerio_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        companyNameTextView = (TextView) view.findViewById(R.id.company_name_tv);
        companyAutoComplete = (AutoCompleteTextView) view.findViewById(R.id.select_company_spinner);

        companyListAdapter = new CompanyListAdapter(realm,
                R.layout.company_list_row_holder,
                R.id.company_list_row,
                companyList);

        companyAutoComplete.setAdapter(companyListAdapter);

        companyAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Company company = (Company) companyListAdapter.getItem(i);
                selectedCompany = company;
                companyNameTextView.setText(company.getName());
                // Narrows the storehouse list to the tapped company's id before the spinner is
                // enabled, so only that company's storehouses can be picked.
                storeHouseAdapter.updateCompanyFilter(company.getId());
                selectStoreHouseSpinner.setEnabled(true);
            }
        });

        storeHouseAddressTextView = (TextView) view.findViewById(R.id.storehouse_address_tv);

        selectStoreHouseSpinner = (NoDefaultSpinner) view.findViewById(R.id.select_storehouse_spinner);
        // Disabled until a company is chosen, so no storehouse can be picked while the list is
        // still unfiltered.
        selectStoreHouseSpinner.setEnabled(false);
        storeHouseAdapter = new StoreHouseAdapter(realm,
                R.layout.storehouse_list_row_holder,
                R.id.storehouse_list_row,
                storeHouses);
        selectStoreHouseSpinner.setAdapter(storeHouseAdapter);

        // Prefilling must come after both adapters are set, since fillFields filters the
        // storehouse adapter and selects a spinner position. Edit mode takes precedence over the
        // parent code.
        if (isEditing) {
            fillFields(aviz);
        } else if (parentCode != null){
            Aviz aviz = AvizRepository.find(realm, parentCode);
            fillFields(aviz);
        }

        // Shows the address of whichever storehouse is selected, by position in the adapter.
        selectStoreHouseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                StoreHouse storeHouse = (StoreHouse) storeHouseAdapter.getItem(i);
                storeHouseAddressTextView.setText(storeHouse.getAddress());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills company and storehouse from whichever side this form edits; does nothing when that
     * side has no FenmerioUser. Shows the company's CUI in the autocomplete. When the storehouse is
     * not in the filtered depozit list, the position is -1, which leaves the spinner unselected.
     */
    private void fillFields(Aviz aviz) {
        if(isDestinatar && aviz.getDestinatarFenmerioUser() != null) {
            companyAutoComplete.setText(aviz.getDestinatarFenmerioUser().getCompany().getCui());
            selectedCompany = aviz.getDestinatarFenmerioUser().getCompany();
            companyNameTextView.setText(selectedCompany.getName());
            storeHouseAdapter.updateCompanyFilter(selectedCompany.getId());
            selectStoreHouseSpinner.setEnabled(true);

            selectStoreHouseSpinner.setSelection(adapterPositionOf(aviz.getDestinatarFenmerioUser().getStoreHouse()));
        }
        if(!isDestinatar && aviz.getBeneficiarFenmerioUser() != null) {
            companyAutoComplete.setText(aviz.getBeneficiarFenmerioUser().getCompany().getCui());
            selectedCompany = aviz.getBeneficiarFenmerioUser().getCompany();
            companyNameTextView.setText(selectedCompany.getName());
            storeHouseAdapter.updateCompanyFilter(selectedCompany.getId());
            selectStoreHouseSpinner.setEnabled(true);

            selectStoreHouseSpinner.setSelection(adapterPositionOf(aviz.getBeneficiarFenmerioUser().getStoreHouse()));
        }
    }

    /**
     * Linear search over the adapter's current items using StoreHouse.equals. A null storehouse or
     * no match gives -1. For example, with three items and a match at the last one, the result is
     * 2.
     */
    private int adapterPositionOf(StoreHouse storeHouse) {
        for (int i = 0; i < storeHouseAdapter.getCount(); i++) {
            if (storeHouse != null && storeHouse.equals(storeHouseAdapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

}
