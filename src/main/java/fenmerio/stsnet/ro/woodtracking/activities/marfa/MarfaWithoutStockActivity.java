/*
 * The user picks a parent species, a species, a sortiment and an optional subsortiment from Realm
 * nomenclator lists. A volume fragment is then chosen from the sortiment, and each cargo it
 * produces is added to the aviz named by the idAviz extra. The picks live in fields of this
 * activity. A fragment reports a new Cargo through cargoAdded, which copies those fields onto it,
 * runs the validator and, if that passes, hands the cargo to
 * AvizCargoService.addCargoWithoutStock. The bottom bar goes back, shows the aviz's cargo lines in
 * a dialog, or moves on to a distance screen, which needs at least one cargo line.
 */
package fenmerio.stsnet.ro.woodtracking.activities.marfa;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import es.dmoral.toasty.Toasty;

import io.realm.RealmResults;

import java.util.List;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.distanta.DistantaActivity;
import fenmerio.stsnet.ro.woodtracking.activities.distanta.DistantaFeroviarNavalActivity;
import fenmerio.stsnet.ro.woodtracking.activities.marfa.fragments.CubajRotundFragment;
import fenmerio.stsnet.ro.woodtracking.activities.marfa.fragments.CubajTehnicFragment;
import fenmerio.stsnet.ro.woodtracking.activities.marfa.fragments.MarfaFragment;
import fenmerio.stsnet.ro.woodtracking.adapters.cargo.CargoAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.stock.ParentSpeciesAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.stock.SortimentAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.stock.SpeciesAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.stock.SubsortimentAdapter;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SortimentRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SpeciesRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SubsortimentRepository;
import fenmerio.stsnet.ro.woodtracking.enums.FactorTypeEnum;
import fenmerio.stsnet.ro.woodtracking.enums.TransportMeansEnum;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService.CargoType;
import fenmerio.stsnet.ro.woodtracking.utils.ui.FragmentUtils;
import fenmerio.stsnet.ro.woodtracking.utils.ui.ValidatorFacade;

/**
 * Screen for adding cargo lines to an aviz that has neither a source storehouse nor a parent aviz.
 * The lists come from the synced nomenclators, not from a stock, and no stock is decreased.
 */
public class MarfaWithoutStockActivity extends BaseActivity implements MarfaFragment.CargoInteractionListener {

    /**
     * Built in onCreate over this activity and run only from cargoAdded; its error list drives
     * onValidationFailed.
     */
    private ValidatorFacade validator;

    /**
     * Null until picked. Like the other selection fields, it is copied onto every new cargo by
     * setCargo and stays set between adds, so several cargos can share one set of picks.
     */
    private Species species;

    private Sortiment sortiment;

    /**
     * Reset to null on every sortiment pick. If it stays null, the cargo is stored with no
     * subsortiment.
     */
    private Subsortiment subsortiment;

    /**
     * ROTUND or TEHNIC from the radio group, or null after a special sortiment; setCargo stores
     * its short value or null as the cargo's factor type.
     */
    private FactorTypeEnum selectedTipCubaj;

    private Species parentSpecies;

    /**
     * Validation reads the shown text, which is set together with the matching field, so an empty
     * text means nothing was picked.
     */
    @NotEmpty(messageResId = R.string.validate_sortiment)
    private TextView sortimentSelect;

    /**
     * Optional: without a stock row to offer "-", a sortiment with no subsortiment is added as is.
     */
    private TextView subsortimentSelect;

    @NotEmpty(messageResId = R.string.validate_species)
    private TextView speciesSelect;

    @NotEmpty(messageResId = R.string.validate_parent_species)
    private TextView parentSpeciesSelect;

    /**
     * Both this view and cargoAdapter are created anew each time the cargo dialog opens.
     */
    private RecyclerView marfaListView;

    private CargoAdapter cargoAdapter;

    private ParentSpeciesAdapter parentSpeciesAdapter;
    private SpeciesAdapter speciesAdapter;
    private SortimentAdapter sortimentAdapter;
    private SubsortimentAdapter subsortimentAdapter;

    /**
     * Hidden until a sortiment is picked that is not special.
     */
    private View cubajContainer;

    private RadioGroup cubajRadioGroup;

    private Aviz aviz;
    /**
     * Only passed on, unchanged, to the distance screen.
     */
    private Boolean isEditing;

    /**
     * A query of this aviz's cargo lines, read by the dialog and by goToDistanta. Realm results
     * follow later writes to this Realm, so lines added later are seen without a new query.
     */
    private RealmResults<Cargo> cargoList;

    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marfa_without_stocks);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both extras are expected, and the aviz they name must exist, because its uuid is read
        // right after the lookup.
        Bundle extras = getIntent().getExtras();
        long idAviz = extras.getLong("idAviz");
        isEditing = extras.getBoolean("isEditing");
        aviz = AvizRepository.find(realm, idAviz);

        // Cargo lines are found by the aviz's uuid, the same value later sent on as idAviz.
        cargoList = CargoRepository.findByAviz(realm, aviz.getUuid());

        validator = new ValidatorFacade(this);

        configureActionButtons();

        initDropDowns();

        // Must run before any sortiment pick, because handleSortimentSelected uses cubajContainer
        // and cubajRadioGroup; initDropDowns must come first, so that subsortimentSelect exists
        // for resetSubsortimentSelection.
        initSelectCubaj();
    }

    private void initSelectCubaj() {
        cubajContainer = findViewById(R.id.cubaj_container);
        // Stays hidden until a sortiment decides whether a rotund or tehnic choice applies.
        cubajContainer.setVisibility(View.GONE);

        cubajRadioGroup = (RadioGroup) findViewById(R.id.cubaj_radio_group);
        // After the first ordinary sortiment pick, changing the radio choice swaps the volume
        // fragment at once.
        cubajRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                handleSelectCubaj(checkedId);
            }
        });
    }

    private void initDropDowns() {
        initParentSpeciesDropDown();

        initSpeciesDropDown();

        initSortimentDropDown();

        initSubsortimentDropDown();
    }

    private void initSubsortimentDropDown() {
        // The list is not narrowed by the chosen sortiment; one adapter serves every sortiment
        // pick.
        subsortimentAdapter = new SubsortimentAdapter(realm, R.layout.nomenclator_row_holder,
                R.id.nomenclator_row, SubsortimentRepository.list(realm));

        subsortimentSelect = (TextView) findViewById(R.id.select_subsortiment_dropdown);
        // Being modal, the popup takes focus, and a tap outside closes it without a pick.
        final ListPopupWindow subsortimentListDropdown = new ListPopupWindow(getApplicationContext());
        subsortimentListDropdown.setAdapter(subsortimentAdapter);
        subsortimentListDropdown.setAnchorView(subsortimentSelect);
        subsortimentListDropdown.setModal(true);

        subsortimentListDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's list, so this is the row that was tapped.
                subsortiment = subsortimentAdapter.getItem(position);
                subsortimentSelect.setText(subsortiment.getName());
                subsortimentListDropdown.dismiss();
            }
        });

        subsortimentSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                subsortimentListDropdown.show();
            }
        });
    }

    private void initSortimentDropDown() {
        sortimentAdapter = new SortimentAdapter(realm, R.layout.nomenclator_row_holder,
                R.id.nomenclator_row, SortimentRepository.list(realm));

        sortimentSelect = (TextView) findViewById(R.id.select_sortiment_dropdown);
        final ListPopupWindow sortimentListDropdown = new ListPopupWindow(getApplicationContext());
        sortimentListDropdown.setAdapter(sortimentAdapter);
        sortimentListDropdown.setAnchorView(sortimentSelect);
        sortimentListDropdown.setModal(true);

        sortimentListDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortiment = sortimentAdapter.getItem(position);
                sortimentSelect.setText(sortiment.getName());
                // The sortiment is stored first; then any earlier subsortiment is cleared, and
                // only then is the volume fragment chosen from the new code.
                resetSubsortimentSelection();
                // A new fragment instance is always built, even when the same sortiment is picked
                // again.
                handleSortimentSelected(sortiment.getCode());
                sortimentListDropdown.dismiss();
            }
        });

        sortimentSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortimentListDropdown.show();
            }
        });
    }

    private void initSpeciesDropDown() {
        // Children come from listChildren and parents from listParents. The two picks are
        // independent, so nothing here ties the species to the chosen parent.
        speciesAdapter = new SpeciesAdapter(realm, R.layout.nomenclator_row_holder,
                R.id.nomenclator_row, SpeciesRepository.listChildren(realm));

        speciesSelect = (TextView) findViewById(R.id.select_species_dropdown);
        final ListPopupWindow speciesListDropdown = new ListPopupWindow(getApplicationContext());
        speciesListDropdown.setAdapter(speciesAdapter);
        speciesListDropdown.setAnchorView(speciesSelect);
        speciesListDropdown.setModal(true);

        speciesListDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                species = speciesAdapter.getItem(position);
                speciesSelect.setText(species.getName());
                speciesListDropdown.dismiss();
            }
        });

        speciesSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                speciesListDropdown.show();
            }
        });
    }

    private void initParentSpeciesDropDown() {
        parentSpeciesAdapter = new ParentSpeciesAdapter(realm, R.layout.nomenclator_row_holder,
                R.id.nomenclator_row, SpeciesRepository.listParents(realm));

        parentSpeciesSelect = (TextView) findViewById(R.id.select_parent_species_dropdown);
        final ListPopupWindow parentSpeciesListDropdown = new ListPopupWindow(getApplicationContext());
        parentSpeciesListDropdown.setAdapter(parentSpeciesAdapter);
        parentSpeciesListDropdown.setAnchorView(parentSpeciesSelect);
        parentSpeciesListDropdown.setModal(true);

        parentSpeciesListDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parentSpecies = parentSpeciesAdapter.getItem(position);
                parentSpeciesSelect.setText(parentSpecies.getName());
                parentSpeciesListDropdown.dismiss();
            }
        });

        parentSpeciesSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                parentSpeciesListDropdown.show();
            }
        });
    }

    private void resetSubsortimentSelection() {
        // Field and text are cleared together, so that what validation sees and what setCargo
        // stores stay in step.
        this.subsortiment = null;
        subsortimentSelect.setText("");
    }

    /**
     * A code that matches a SpecialSortimentEnum constant swaps in that constant's own volume
     * fragment. Any other code falls through to the rotund/tehnic radio choice.
     */
    private void handleSortimentSelected(String sortimentCode) {
        SpecialSortimentEnum specialSortiment = null;
        try {
            // Matching is exact and case-sensitive: "LF" selects LF, while "lf" or any unknown
            // code throws and is handled as an ordinary sortiment.
            specialSortiment = SpecialSortimentEnum.valueOf(sortimentCode);
        } catch (IllegalArgumentException ex) {
            // not a special sortiment
        }
        boolean isSpecialCase = specialSortiment != null;

        if (isSpecialCase) {
            cubajContainer.setVisibility(View.GONE);

            // Cleared so that setCargo stores a null factor type for LF and PC cargo.
            selectedTipCubaj = null;

            FragmentManager fm = getSupportFragmentManager();
            Fragment volumFragment = specialSortiment.volumFragment();
            // The volume fragment goes into the same container as the cubaj fragments and replaces
            // whatever was shown there.
            FragmentUtils.replaceFragment(fm, R.id.marfa_container, volumFragment, "special fragment");
        } else {
            cubajContainer.setVisibility(View.VISIBLE);

            // The checked cubaj option is loaded again; the layout checks tehnic, so one is
            // always checked.
            handleSelectCubaj(cubajRadioGroup.getCheckedRadioButtonId());
        }

    }

    private void handleSelectCubaj(int checkedId) {
        RadioButton cubajCheckbox = (RadioButton) findViewById(checkedId);
        FragmentManager fm = getSupportFragmentManager();

        // Returns without changing anything unless the button is checked now.
        boolean selected = cubajCheckbox.isChecked();
        if (!selected) {
            return;
        }

        // Any other id leaves both the fragment and selectedTipCubaj as they were.
        switch (checkedId) {
            case R.id.cubaj_rotund_option:
                FragmentUtils.replaceFragment(fm, R.id.marfa_container, new CubajRotundFragment(), "cubajrotund");
                // For example, choosing rotund stores ROTUND, whose short value setCargo later
                // writes as the cargo's factor type.
                selectedTipCubaj = FactorTypeEnum.ROTUND;
                break;
            case R.id.cubaj_tehnic_option:
                FragmentUtils.replaceFragment(fm, R.id.marfa_container, new CubajTehnicFragment(), "cubajtehnic");
                selectedTipCubaj = FactorTypeEnum.TEHNIC;
                break;
        }
    }

    private void showMarfaDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.cargo_list_dialog, null);

        alertDialog.setView(convertView);
        alertDialog.setTitle("Lista marfa");
        // Removing a line gives its volume back to no stock.
        cargoAdapter = new CargoAdapter(aviz, cargoList, realm, CargoType.WITHOUT_STOCK);

        marfaListView = (RecyclerView) convertView.findViewById(R.id.marfa_list);
        marfaListView.setAdapter(cargoAdapter);
        marfaListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        // The dialog has no buttons of its own and is closed by back or by a tap outside.
        alertDialog.show();
    }


    private void goBack() {
        // Runs the inherited back behavior, which finishes this screen and returns to the one
        // below it.
        super.onBackPressed();
    }

    /**
     * Callback from the volume fragments: the selections are copied onto the cargo, then the
     * dropdowns are validated.
     */
    @Override
    public void cargoAdded(Cargo cargo) {

        // The picks are already on the cargo when validation runs, even if it then fails; the
        // cargo is stored only on success.
        Cargo cargoToAdd = setCargo(cargo);

        // An empty list means every annotated select view passed.
        List<ValidationError> validationErrors = validator.validate();

        if(validationErrors.isEmpty()){
            onValidationSucces(cargoToAdd);
        } else {
            onValidationFailed(validationErrors);
        }
    }

    private void onValidationFailed(List<ValidationError> validationErrors) {

        for (ValidationError err : validationErrors) {
            View view = err.getView();
            String message = err.getCollatedErrorMessage(this);

            // The select views are declared as TextView, so any of them that is not an EditText
            // reports its message as a long toast, one toast per error.
            if (view instanceof EditText) {
                ((EditText) view)
                        .setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG)
                        .show();
            }
        }

    }

    private void onValidationSucces(Cargo cargoToAdd) {

        // The only place this screen stores a cargo. It gets the same Realm and aviz that the
        // cargoList query uses.
        AvizCargoService.addCargoWithoutStock(getApplicationContext(), realm, aviz, cargoToAdd);
    }

    private Cargo setCargo(Cargo cargo) {
        cargo.setAvizId(aviz.getUuid());

        // Null for LF and PC; otherwise the short value of ROTUND or TEHNIC.
        Short factorType = selectedTipCubaj != null ? selectedTipCubaj.getValue() : null;
        cargo.setFactorType(factorType);
        cargo.setParentSpecies(parentSpecies);
        cargo.setSpecies(species);
        cargo.setSortiment(sortiment);
        cargo.setSubsortiment(subsortiment);

        return cargo;
    }

    private void configureActionButtons() {
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_marfa);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {

                        // Every item returns true, so the tapped item is shown as selected even
                        // when goToDistanta does not move on.
                        switch (item.getItemId()) {
                            case R.id.action_back:
                                goBack();
                                break;
                            case R.id.action_info_marfa:
                                showMarfaDialog();
                                break;
                            case R.id.action_next:
                                goToDistanta();
                                break;
                        }

                        return true;
                    }
                });
    }

    private void goToDistanta() {
        // Checked first: without a cargo line the user sees an error and stays on this screen.
        if(cargoList.isEmpty()){
            Toasty.error(getApplicationContext(), "Nu ati adaugat marfa").show();
            return;
        }

        // Rail and water transport have their own distance screen; any other transportMeans value
        // goes to DistantaActivity.
        if (TransportMeansEnum.isFeroviar(aviz.getTransportMeans())
                || TransportMeansEnum.isNaval(aviz.getTransportMeans())) {
            Intent intent = new Intent(getApplicationContext(), DistantaFeroviarNavalActivity.class);
            // idAviz carries the uuid, just as this screen's own idAviz did, and isEditing is
            // passed through unchanged.
            intent.putExtra("idAviz", aviz.getUuid());
            intent.putExtra("isEditing", isEditing);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), DistantaActivity.class);
            intent.putExtra("idAviz", aviz.getUuid());
            intent.putExtra("isEditing", isEditing);
            startActivity(intent);
        }
    }

}
