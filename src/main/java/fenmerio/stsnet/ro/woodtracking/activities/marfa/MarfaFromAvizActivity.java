/*
 * Collects cargo entries for an aviz whose stock comes from a parent aviz. Four cascading
 * dropdowns, filled from the parent aviz's stock rows, narrow parent species, species, sortiment
 * and subsortiment, and the chosen sortiment decides which volume fragment fills the marfa
 * container. When the hosted fragment reports a new cargo through cargoAdded, the current
 * selections and volume type are stamped onto it and the dropdown fields are validated. Only a
 * cargo that passes is handed to AvizCargoService. The bottom bar goes back, lists the aviz's
 * cargo in a dialog, or moves on to a distance screen chosen by transport means once at least one
 * cargo exists.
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

import androidx.annotation.NonNull;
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
import fenmerio.stsnet.ro.woodtracking.adapters.stock.ParentSpeciesByStockAvizAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.stock.SortimentByStockAvizAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.stock.SpeciesByStockAvizAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.stock.SubsortimentByStockAvizAdapter;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.StockFromAviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StockFromAvizRepository;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService.CargoType;
import fenmerio.stsnet.ro.woodtracking.enums.FactorTypeEnum;
import fenmerio.stsnet.ro.woodtracking.enums.TransportMeansEnum;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService;
import fenmerio.stsnet.ro.woodtracking.utils.ui.FragmentUtils;
import fenmerio.stsnet.ro.woodtracking.utils.ui.ValidatorFacade;

public class MarfaFromAvizActivity extends BaseActivity implements MarfaFragment.CargoInteractionListener {

    /**
     * Volume type written onto each cargo. It is null until a cubaj radio option is applied, and
     * is set back to null whenever a special sortiment takes over the container; in that case the
     * cargo is saved with a null factor type.
     */
    private FactorTypeEnum selectedTipCubaj;

    private Aviz aviz;
    /**
     * Read from the launching intent and only passed on unchanged to the distance screen.
     */
    private Boolean isEditing;

    /**
     * Cargo already attached to this aviz's uuid; the same results back both the list dialog and
     * the non-empty check before moving on.
     */
    private RealmResults<Cargo> cargoList;

    private BottomNavigationView bottomNavigationView;
    private RadioGroup cubajRadioGroup;
    private View cubajContainer;

    //List Marfa Dialog components
    private RecyclerView marfaListView;
    /**
     * Rebuilt each time the cargo dialog is opened.
     */
    private CargoAdapter cargoAdapter;

    //Validation section
    private ValidatorFacade validator;

    /**
     * Each dropdown is a TextView whose text stands for the selection during validation, while the
     * paired field holds the chosen model object copied onto the cargo; the reset methods set the
     * text to "" so a cleared choice fails this rule.
     */
    @NotEmpty(messageResId = R.string.validate_species)
    private TextView speciesSelect;
    private SpeciesByStockAvizAdapter speciesAdapter;
    private Species species;

    @NotEmpty(messageResId = R.string.validate_sortiment)
    private TextView sortimentSelect;
    private SortimentByStockAvizAdapter sortimentAdapter;
    private Sortiment sortiment;

    @NotEmpty(messageResId = R.string.validate_subsortiment)
    private TextView subsortimentSelect;
    private SubsortimentByStockAvizAdapter subsortimentAdapter;
    private Subsortiment subsortiment;

    @NotEmpty(messageResId = R.string.validate_parent_species)
    private TextView parentSpeciesSelect;
    private ParentSpeciesByStockAvizAdapter parentSpeciesAdapter;
    private Species parentSpecies;

    /**
     * Code of the parent aviz; the stock rows offered in every dropdown are the ones listed under
     * it.
     */
    private String parentAvizCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marfa);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Bundle extras = getIntent().getExtras();
        long idAviz = extras.getLong("idAviz");
        isEditing = extras.getBoolean("isEditing");

        // The aviz is looked up in the inherited realm by the id from the intent; its parent code
        // drives the stock query and its uuid drives the cargo query.
        aviz = AvizRepository.find(realm, idAviz);
        parentAvizCode = aviz.getParentAvizCode();
        cargoList = CargoRepository.findByAviz(realm, aviz.getUuid());

        // cargoAdded calls this validator to collect the errors for the annotated dropdown fields.
        validator = new ValidatorFacade(this);
        configureActionButtons();
        // Dropdowns are wired before the radio group, but no handler touches cubajContainer until
        // the user picks a sortiment, and by then initSelectCubaj has run.
        initDropDowns();
        initSelectCubaj();
    }

    private void initSelectCubaj() {
        cubajContainer = findViewById(R.id.cubaj_container);
        // Volume type options stay hidden until a non-special sortiment is picked.
        cubajContainer.setVisibility(View.GONE);

        cubajRadioGroup = findViewById(R.id.cubaj_radio_group);

        // Fires when the checked option changes, and passes the new checked id straight to
        // handleSelectCubaj.
        cubajRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                handleSelectCubaj(i);
            }
        });
    }

    private void initDropDowns() {
        // One query of the parent aviz's stock rows is shared by all four adapters, and each
        // adapter narrows it later through its own filters.
        RealmResults<StockFromAviz> stocks = StockFromAvizRepository.list(realm, parentAvizCode);

        initParentSpeciesDropDown(stocks);
        initSpeciesDropDown(stocks);
        initSortimentDropDown(stocks);
        initSubsortimentDropDown(stocks);
    }

    private void initSubsortimentDropDown(RealmResults<StockFromAviz> stocks) {
        subsortimentAdapter = new SubsortimentByStockAvizAdapter(
                R.layout.nomenclator_row_holder,
                R.id.nomenclator_row, stocks);

        subsortimentSelect = findViewById(R.id.select_subsortiment_dropdown);
        // Each dropdown owns its popup, which the final listeners below capture so an item click
        // can dismiss it.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(getApplicationContext());
        listPopupWindow.setAdapter(subsortimentAdapter);

        listPopupWindow.setAnchorView(subsortimentSelect);
        listPopupWindow.setModal(true);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A stock row may have no subsortiment. The field then stays null and the text
                // shows "-" instead of "", so the @NotEmpty rule still passes and the cargo is
                // saved with a null subsortiment.
                subsortiment = subsortimentAdapter.getItem(position).getSubsortiment();
                subsortimentSelect.setText(subsortiment != null ? subsortiment.getName() : "-");
                listPopupWindow.dismiss();
            }
        });

        subsortimentSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listPopupWindow.show();
            }
        });
    }

    private void initSortimentDropDown(RealmResults<StockFromAviz> stocks) {
        sortimentAdapter = new SortimentByStockAvizAdapter(R.layout.nomenclator_row_holder,
                R.id.nomenclator_row, stocks);

        sortimentSelect = findViewById(R.id.select_sortiment_dropdown);
        final ListPopupWindow listPopupWindow = new ListPopupWindow(getApplicationContext());
        listPopupWindow.setAdapter(sortimentAdapter);

        listPopupWindow.setAnchorView(sortimentSelect);
        listPopupWindow.setModal(true);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                StockFromAviz selectedStock = sortimentAdapter.getItem(position);
                Long sortimentId = selectedStock.getSortimentId();

                sortiment = selectedStock.getSortiment();
                sortimentSelect.setText(sortiment.getName());

                // The subsortiment reset inside updateSortimentFilter runs before the fragment is
                // swapped, so a new sortiment never keeps a subsortiment chosen under the old one.
                updateSortimentFilter(sortimentId);

                // The sortiment code decides whether a special volume fragment or the cubaj
                // options follow.
                String sortimentCode = selectedStock.getSortiment().getCode();
                handleSortimentSelected(sortimentCode);

                listPopupWindow.dismiss();
            }
        });

        sortimentSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listPopupWindow.show();
            }
        });
    }

    /**
     * Narrows the subsortiment list to the chosen sortiment and clears the subsortiment choice,
     * which may no longer be in that list.
     */
    private void updateSortimentFilter(Long sortimentId) {
        subsortimentAdapter.updateSortimentFilter(sortimentId);
        resetSubsortimentSelection();
    }

    private void initSpeciesDropDown(RealmResults<StockFromAviz> stocks) {
        speciesAdapter = new SpeciesByStockAvizAdapter(R.layout.nomenclator_row_holder,
                R.id.nomenclator_row, stocks);
        speciesSelect = findViewById(R.id.select_species_dropdown);
        final ListPopupWindow listPopupWindow = new ListPopupWindow(getApplicationContext());
        listPopupWindow.setAdapter(speciesAdapter);

        listPopupWindow.setAnchorView(speciesSelect);
        listPopupWindow.setModal(true);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                StockFromAviz selectedStock = speciesAdapter.getItem(position);
                Long speciesId = selectedStock.getSpeciesId();

                species = selectedStock.getSpecies();
                speciesSelect.setText(species.getName());

                updateSpeciesFilter(speciesId);

                listPopupWindow.dismiss();
            }
        });

        speciesSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listPopupWindow.show();
            }
        });
    }

    /**
     * A species choice filters both lower lists and clears both lower choices; the parent species
     * choice is left as it is.
     */
    private void updateSpeciesFilter(Long speciesId) {
        sortimentAdapter.updateSpeciesFilter(speciesId);
        subsortimentAdapter.updateSpeciesFilter(speciesId);

        resetSoritmentSelection();
        resetSubsortimentSelection();
    }

    private void initParentSpeciesDropDown(RealmResults<StockFromAviz> stocks) {
        // Stock rows are reduced to one per parentSpeciesId so each parent species is listed once,
        // while the other three adapters get the full row set.
        RealmResults<StockFromAviz> parents = stocks.where().distinct("parentSpeciesId").findAll();
        parentSpeciesAdapter = new ParentSpeciesByStockAvizAdapter(R.layout.nomenclator_row_holder,
                R.id.nomenclator_row, parents);

        parentSpeciesSelect = findViewById(R.id.select_parent_species_dropdown);
        final ListPopupWindow listPopupWindow = new ListPopupWindow(getApplicationContext());
        listPopupWindow.setAdapter(parentSpeciesAdapter);

        listPopupWindow.setAnchorView(parentSpeciesSelect);
        listPopupWindow.setModal(true);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                StockFromAviz parentStock = parentSpeciesAdapter.getItem(position);
                Long parentSpeciesId = parentStock.getParentSpeciesId();

                parentSpecies = parentStock.getParentSpecies();
                parentSpeciesSelect.setText(parentSpecies.getName());

                updateParentSpeciesFilter(parentSpeciesId);

                listPopupWindow.dismiss();
            }
        });

        parentSpeciesSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listPopupWindow.show();
            }
        });
    }

    /**
     * Top of the cascade: it filters all three lower adapters and clears all three lower choices.
     * For example, switching parent species after picking species, sortiment and subsortiment
     * leaves only parentSpecies set, with the other three texts empty.
     */
    private void updateParentSpeciesFilter(Long parentSpeciesId) {
        speciesAdapter.updateParentFilter(parentSpeciesId);
        sortimentAdapter.updateParentFilter(parentSpeciesId);
        subsortimentAdapter.updateParentFilter(parentSpeciesId);

        resetSpeciesSelection();
        resetSoritmentSelection();
        resetSubsortimentSelection();
    }

    private void resetSubsortimentSelection() {
        subsortiment = null;
        subsortimentSelect.setText("");
    }

    private void resetSoritmentSelection() {
        sortiment = null;
        sortimentSelect.setText("");
    }

    private void resetSpeciesSelection() {
        species = null;
        speciesSelect.setText("");
    }

    private void handleSortimentSelected(String sortimentCode) {
        // valueOf must match the code exactly against a constant name of SpecialSortimentEnum. Any
        // other code throws IllegalArgumentException, which is swallowed, so null here means an
        // ordinary sortiment.
        SpecialSortimentEnum specialSortiment = null;
        try {
            specialSortiment = SpecialSortimentEnum.valueOf(sortimentCode);
        } catch (IllegalArgumentException e) {
            // not a special sortiment
        }

        boolean isSpecialCase = specialSortiment != null;
        // A special sortiment supplies its own volume fragment, so the cubaj choice is hidden and
        // cleared and the cargo later gets a null factor type.
        if (isSpecialCase) {
            cubajContainer.setVisibility(View.GONE);
            selectedTipCubaj = null;

            FragmentManager fragmentManager = getSupportFragmentManager();
            // The enum constant provides the fragment, which goes into the container under the tag
            // "special fragment".
            Fragment fragment = specialSortiment.volumFragment();

            FragmentUtils.replaceFragment(fragmentManager, R.id.marfa_container, fragment, "special fragment");
        } else {
            cubajContainer.setVisibility(View.VISIBLE);
            // The checked cubaj option is loaded again; the layout checks tehnic, so one is
            // always checked.
            handleSelectCubaj(cubajRadioGroup.getCheckedRadioButtonId());
        }
    }

    private void handleSelectCubaj(int checkedButtonId) {
        RadioButton rb = (RadioButton) findViewById(checkedButtonId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Nothing is replaced unless the button with this id is actually checked.
        if (!rb.isChecked()) {
            return;
        }
        // Example: picking the rotund option puts CubajRotundFragment in the container and sets
        // ROTUND, whose value setCargoStock later writes as the cargo's factor type. Any other id
        // leaves both the container and selectedTipCubaj unchanged.
        switch (checkedButtonId) {
            case R.id.cubaj_rotund_option:
                FragmentUtils.replaceFragment(fragmentManager, R.id.marfa_container, new CubajRotundFragment(), "cubajrotund");
                selectedTipCubaj = FactorTypeEnum.ROTUND;
                break;
            case R.id.cubaj_tehnic_option:
                FragmentUtils.replaceFragment(fragmentManager, R.id.marfa_container, new CubajTehnicFragment(), "cubajtehnic");
                selectedTipCubaj = FactorTypeEnum.TEHNIC;
                break;
        }
    }

    private void showMarfaDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();

        // Inflated with no parent, because the dialog hosts the view through setView.
        View convertView = inflater.inflate(R.layout.cargo_list_dialog, null);
        alertDialog.setView(convertView);
        alertDialog.setTitle("Lista marfa");

        // A new adapter over the live cargoList is made on each opening, in PARENT_STOCK mode,
        // sharing this activity's aviz and realm.
        cargoAdapter = new CargoAdapter(aviz, cargoList, realm, CargoType.PARENT_STOCK);

        marfaListView = convertView.findViewById(R.id.marfa_list);
        marfaListView.setAdapter(cargoAdapter);
        marfaListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        alertDialog.show();
    }

    private void goBack() {
        // Runs the inherited back behaviour directly from the bottom bar.
        super.onBackPressed();
    }

    @Override
    public void cargoAdded(Cargo cargo) {
        // Selections are stamped onto the cargo before validation, so the object is changed even
        // when validation fails and nothing is saved.
        cargo = setCargoStock(cargo);

        List<ValidationError> errors = validator.validate();

        // Only a cargo whose dropdown fields all pass reaches the service; on failure the errors
        // are reported and the cargo is not handed on.
        if (errors.isEmpty()) {
            onValidationSuccess(cargo);
        } else {
            onValidationFailed(errors);
        }
    }

    private void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            // An EditText shows the message inline. Any other view gets one long toast per error,
            // so several failing fields produce several toasts in turn.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void onValidationSuccess(Cargo cargo) {
        // Saving the cargo is left to AvizCargoService, which is given the application context,
        // the realm and the aviz.
        AvizCargoService.addCargoFromAvizStock(getApplicationContext(), realm, aviz, cargo);
    }

    /**
     * Copies the current selections onto the given cargo and returns the same instance. Null
     * selections are written as they stand; for example, a special sortiment gives a null factor
     * type.
     */
    private Cargo setCargoStock(Cargo cargo) {
        cargo.setAvizId(aviz.getUuid());

        // The factor type is stored as the enum's value, not as the enum itself.
        cargo.setFactorType(selectedTipCubaj != null ? selectedTipCubaj.getValue() : null);
        cargo.setParentSpecies(parentSpecies);
        cargo.setSpecies(species);
        cargo.setSortiment(sortiment);
        cargo.setSubsortiment(subsortiment);

        return cargo;
    }

    private void configureActionButtons() {
        bottomNavigationView = findViewById(R.id.bottom_navigation_marfa);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true makes the tapped item show as selected, whichever branch ran.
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
        // cargoList is a live RealmResults, so it includes cargo saved since onCreate; with none,
        // the user stays here and sees an error toast.
        if (cargoList.isEmpty()) {
            Toasty.error(getApplicationContext(), "Nu ati adaugat marfa").show();
            return;
        }

        // When transport means are neither isFeroviar nor isNaval, the next screen is
        // DistantaActivity; otherwise it is DistantaFeroviarNavalActivity. Both get the aviz uuid
        // as idAviz and the isEditing flag unchanged.
        if (!TransportMeansEnum.isFeroviar(aviz.getTransportMeans()) && !TransportMeansEnum.isNaval(aviz.getTransportMeans())) {
            Intent i = new Intent(getApplicationContext(), DistantaActivity.class);
            i.putExtra("idAviz", aviz.getUuid());
            i.putExtra("isEditing", isEditing);
            startActivity(i);
        } else {
            Intent i = new Intent(getApplicationContext(), DistantaFeroviarNavalActivity.class);
            i.putExtra("idAviz", aviz.getUuid());
            i.putExtra("isEditing", isEditing);
            startActivity(i);
        }
    }
}
