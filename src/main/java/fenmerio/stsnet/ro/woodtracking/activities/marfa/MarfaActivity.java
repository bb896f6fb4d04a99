/*
 * Collects cargo lines for a transport notice (aviz) loaded by the id passed in the launching
 * intent, and then moves on to the distance step. The four stock drop-downs cascade from parent
 * species to species to sortiment to subsortiment: each pick narrows the adapters below it and
 * clears their selections. The sortiment pick decides what fills the marfa container, either a
 * special volume fragment or a rotund/tehnic cubaj fragment chosen with the radio group. When that
 * fragment reports a cargo through CargoInteractionListener, the current selections are copied
 * onto it and validated, and only then is it saved through AvizCargoService.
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
import fenmerio.stsnet.ro.woodtracking.adapters.stock.ParentSpeciesByStockAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.stock.SortimentByStockAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.stock.SpeciesByStockAdapter;
import fenmerio.stsnet.ro.woodtracking.adapters.stock.SubsortimentByStockAdapter;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.Stock;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StockRepository;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService.CargoType;
import fenmerio.stsnet.ro.woodtracking.enums.FactorTypeEnum;
import fenmerio.stsnet.ro.woodtracking.enums.TransportMeansEnum;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService;
import fenmerio.stsnet.ro.woodtracking.utils.ui.FragmentUtils;
import fenmerio.stsnet.ro.woodtracking.utils.ui.ValidatorFacade;

/**
 * Its fields hold the user's current picks, which cargoAdded copies onto each new cargo, so they
 * must stay in step with what the drop-down texts show.
 */
public class MarfaActivity extends BaseActivity implements  MarfaFragment.CargoInteractionListener {

    private ValidatorFacade validator;

    private Species species;

    private Sortiment sortiment;

    private Subsortiment subsortiment;

    /**
     * Stays null while a special sortiment is shown, so those cargos are saved with a null factor
     * type.
     */
    private FactorTypeEnum selectedTipCubaj;

    private Species parentSpecies;

    @NotEmpty(messageResId = R.string.validate_sortiment)
    private TextView sortimentSelect;

    @NotEmpty(messageResId = R.string.validate_subsortiment)
    private TextView subsortimentSelect;

    @NotEmpty(messageResId = R.string.validate_species)
    private TextView speciesSelect;

    @NotEmpty(messageResId = R.string.validate_parent_species)
    private TextView parentSpeciesSelect;

    private RecyclerView marfaListView;

    private CargoAdapter cargoAdapter;

    private ParentSpeciesByStockAdapter parentSpeciesAdapter;
    private SpeciesByStockAdapter speciesAdapter;
    private SortimentByStockAdapter sortimentAdapter;
    private SubsortimentByStockAdapter subsortimentAdapter;

    private View cubajContainer;

    private RadioGroup cubajRadioGroup;

    private Aviz aviz;
    /**
     * Read from the intent only to be forwarded unchanged to the distance activities.
     */
    private Boolean isEditing;

    /**
     * Query over this aviz's cargos; the marfa dialog shows it and goToDistanta checks it for
     * emptiness, so cargos added on this screen count without a reload.
     */
    private RealmResults<Cargo> cargoList;

    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marfa);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The aviz must exist for the given id, because every later step reads its uuid, store
        // house or transport means.
        Bundle extras = getIntent().getExtras();
        long idAviz = extras.getLong("idAviz");
        isEditing = extras.getBoolean("isEditing");
        aviz = AvizRepository.find(realm, idAviz);

        cargoList = CargoRepository.findByAviz(realm, aviz.getUuid());

        validator = new ValidatorFacade(this);

        // The drop-downs must be built before any selection handler can run, since those handlers
        // call into all four adapters and reset all four texts.
        configureActionButtons();

        initDropDowns();

        // The cubaj radio group is set up last; its container starts hidden and appears only once
        // a non-special sortiment has been picked.
        initSelectCubaj();
    }

    private void initSelectCubaj() {
        cubajContainer = findViewById(R.id.cubaj_container);
        cubajContainer.setVisibility(View.GONE);

        cubajRadioGroup = (RadioGroup) findViewById(R.id.cubaj_radio_group);
        // RadioGroup also reports the change when a button is unchecked, so handleSelectCubaj
        // checks that the button is really checked before acting.
        cubajRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                handleSelectCubaj(checkedId);
            }
        });
    }

    private void initDropDowns() {

        // Every drop-down is fed only from stock held in the aviz's source store house, so only
        // goods that are in that stock can be picked.
        StoreHouse sourceStoreHouse = aviz.getStoreHouse();
        RealmResults<Stock> stocks = StockRepository.list(realm, sourceStoreHouse.getId());

        initParentSpeciesDropDown(stocks);

        initSpeciesDropDown(stocks);

        initSortimentDropDown(stocks);

        initSubsortimentDropDown(stocks);

    }

    /**
     * The last level of the cascade: picking here changes no other filter and resets nothing.
     */
    private void initSubsortimentDropDown(RealmResults<Stock> stocks) {
        subsortimentAdapter =
                new SubsortimentByStockAdapter(R.layout.nomenclator_row_holder, R.id.nomenclator_row, stocks);

        subsortimentSelect = (TextView) findViewById(R.id.select_subsortiment_dropdown);
        // The popup is named like the parent species one but is local to this method, and it lists
        // only subsortiments.
        final ListPopupWindow parentSpeciesListDropdown = new ListPopupWindow(getApplicationContext());
        parentSpeciesListDropdown.setAdapter(subsortimentAdapter);
        parentSpeciesListDropdown.setAnchorView(subsortimentSelect);
        parentSpeciesListDropdown.setModal(true);

        parentSpeciesListDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Stock selectedItem = (Stock) subsortimentAdapter.getItem(position);
                subsortiment = selectedItem.getSubsortiment();
                // A stock row with no subsortiment shows "-", so the @NotEmpty check passes even
                // though the subsortiment field stays null.
                subsortimentSelect.setText(subsortiment != null ? subsortiment.getName() : "-");
                parentSpeciesListDropdown.dismiss();
            }
        });

        subsortimentSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                parentSpeciesListDropdown.show();
            }
        });
    }

    private void initSortimentDropDown(RealmResults<Stock> stocks) {
        sortimentAdapter = new SortimentByStockAdapter(R.layout.nomenclator_row_holder,
                R.id.nomenclator_row, stocks);

        sortimentSelect = (TextView) findViewById(R.id.select_sortiment_dropdown);
        final ListPopupWindow sortimentListDropdown = new ListPopupWindow(getApplicationContext());
        sortimentListDropdown.setAdapter(sortimentAdapter);
        sortimentListDropdown.setAnchorView(sortimentSelect);
        sortimentListDropdown.setModal(true);

        sortimentListDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Stock selectedItem = (Stock) sortimentAdapter.getItem(position);
                // The stock row's sortiment id narrows the subsortiment list; the sortiment code
                // then picks the volume fragment.
                Long stockSortimentId = selectedItem.getSortimentId();
                sortiment = selectedItem.getSortiment();
                sortimentSelect.setText(sortiment.getName());
                // Filtering comes before the fragment switch, and it also clears any subsortiment
                // picked under the previous sortiment.
                updateSortimentFilter(stockSortimentId);
                String sortimentCode = selectedItem.getSortiment().getCode();
                handleSortimentSelected(sortimentCode);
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

    /**
     * Narrows the subsortiment adapter to one sortiment and clears the subsortiment pick, since
     * the old one may no longer be in the list.
     */
    private void updateSortimentFilter(Long stockSortimentId) {
        subsortimentAdapter.updateSortimentFilter(stockSortimentId);
        resetSubsortimentSelection();
    }

    private void initSpeciesDropDown(RealmResults<Stock> stocks) {
        speciesAdapter = new SpeciesByStockAdapter(R.layout.nomenclator_row_holder,
                R.id.nomenclator_row, stocks);

        speciesSelect = (TextView) findViewById(R.id.select_species_dropdown);
        final ListPopupWindow speciesListDropdown = new ListPopupWindow(getApplicationContext());
        speciesListDropdown.setAdapter(speciesAdapter);
        speciesListDropdown.setAnchorView(speciesSelect);
        speciesListDropdown.setModal(true);

        speciesListDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Stock selectedItem = (Stock) speciesAdapter.getItem(position);
                // The value is the species id despite the variable's name; it narrows the
                // sortiment and subsortiment lists.
                Long stockParentSpeciesId = selectedItem.getSpeciesId();
                species = selectedItem.getSpecies();
                speciesSelect.setText(species.getName());
                updateSpeciesFilter(stockParentSpeciesId);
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

    /**
     * A new species can make the chosen sortiment and subsortiment invalid, so both are narrowed
     * and cleared, while the parent species is kept.
     */
    private void updateSpeciesFilter(Long stockParentSpeciesId) {
        sortimentAdapter.updateSpeciesFilter(stockParentSpeciesId);
        subsortimentAdapter.updateSpeciesFilter(stockParentSpeciesId);

        resetSoritmentSelection();
        resetSubsortimentSelection();
    }

    private void initParentSpeciesDropDown(RealmResults<Stock> stocks) {
        // Stock holds one row per stock entry, so rows are made distinct by parentSpeciesId to
        // list each parent species once; the lower levels keep the full list and are narrowed by
        // filters.
        RealmResults<Stock> parentStocks = stocks.where().distinct("parentSpeciesId").findAll();

        parentSpeciesAdapter = new ParentSpeciesByStockAdapter(R.layout.nomenclator_row_holder,
                R.id.nomenclator_row, parentStocks);

        parentSpeciesSelect = (TextView) findViewById(R.id.select_parent_species_dropdown);
        final ListPopupWindow parentSpeciesListDropdown = new ListPopupWindow(getApplicationContext());
        parentSpeciesListDropdown.setAdapter(parentSpeciesAdapter);
        parentSpeciesListDropdown.setAnchorView(parentSpeciesSelect);
        parentSpeciesListDropdown.setModal(true);

        parentSpeciesListDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Stock selectedItem = (Stock) parentSpeciesAdapter.getItem(position);
                Long stockParentSpeciesId = selectedItem.getParentSpeciesId();
                parentSpecies = selectedItem.getParentSpecies();
                parentSpeciesSelect.setText(parentSpecies.getName());
                updateParentSpeciesFilter(stockParentSpeciesId);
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

    /**
     * The top of the cascade: all three lower adapters are narrowed to this parent and all three
     * lower picks are cleared.
     */
    private void updateParentSpeciesFilter(Long stockParentSpeciesId) {
        speciesAdapter.updateParentFilter(stockParentSpeciesId);
        sortimentAdapter.updateParentFilter(stockParentSpeciesId);
        subsortimentAdapter.updateParentFilter(stockParentSpeciesId);

        resetSpeciesSelection();
        resetSoritmentSelection();
        resetSubsortimentSelection();
    }

    private void resetSubsortimentSelection() {
        this.subsortiment = null;
        subsortimentSelect.setText("");
    }

    private void resetSoritmentSelection() {
        this.sortiment = null;
        sortimentSelect.setText("");
    }

    private void resetSpeciesSelection() {
        this.species = null;
        speciesSelect.setText("");
    }

    private void handleSortimentSelected(String sortimentCode) {
        // A sortiment code counts as special only when it exactly matches the name of a
        // SpecialSortimentEnum constant; valueOf throws for any other code, and that leaves this
        // null.
        SpecialSortimentEnum specialSortiment = null;
        try {
            specialSortiment = SpecialSortimentEnum.valueOf(sortimentCode);
        } catch (IllegalArgumentException ex) {
            // not a special sortiment
        }
        boolean isSpecialCase = specialSortiment != null;

        // Special sortiments bring their own volume fragment and hide the rotund/tehnic choice, so
        // the factor type is cleared so that no stale cubaj type is saved with them.
        if (isSpecialCase) {
            cubajContainer.setVisibility(View.GONE);

            selectedTipCubaj = null;

            FragmentManager fm = getSupportFragmentManager();
            Fragment volumFragment = specialSortiment.volumFragment();
            // replaceFragment swaps whatever fragment is already in marfa_container, so moving
            // between special and normal sortiments leaves only one volume form.
            FragmentUtils.replaceFragment(fm, R.id.marfa_container, volumFragment, "special fragment");
        } else {
            cubajContainer.setVisibility(View.VISIBLE);

            // The checked cubaj option is loaded again; the layout checks tehnic, so one is
            // always checked.
            handleSelectCubaj(cubajRadioGroup.getCheckedRadioButtonId());
        }

    }

    /**
     * Puts the cubaj fragment that matches the checked button into marfa_container and records the
     * matching factor type that setCargoStock will save.
     */
    private void handleSelectCubaj(int checkedId) {
        RadioButton cubajCheckbox = (RadioButton) findViewById(checkedId);
        FragmentManager fm = getSupportFragmentManager();

        // The unchecked side of a change is ignored, so only the newly checked button swaps the
        // fragment.
        boolean selected = cubajCheckbox.isChecked();
        if (!selected) {
            return;
        }

        // An id matching neither option leaves the fragment and selectedTipCubaj as they were.
        switch (checkedId) {
            case R.id.cubaj_rotund_option:
                FragmentUtils.replaceFragment(fm, R.id.marfa_container, new CubajRotundFragment(), "cubajrotund");
                selectedTipCubaj = FactorTypeEnum.ROTUND;
                break;
            case R.id.cubaj_tehnic_option:
                FragmentUtils.replaceFragment(fm, R.id.marfa_container, new CubajTehnicFragment(), "cubajtehnic");
                selectedTipCubaj = FactorTypeEnum.TEHNIC;
                break;
        }
    }

    /**
     * Builds a new dialog and a new CargoAdapter each time; the adapter gets the aviz, the live
     * cargo list and the realm, with the STOCK cargo type.
     */
    private void showMarfaDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.cargo_list_dialog, null);

        alertDialog.setView(convertView);
        alertDialog.setTitle("Lista marfa");
        cargoAdapter = new CargoAdapter(aviz, cargoList, realm, CargoType.STOCK);

        marfaListView = (RecyclerView) convertView.findViewById(R.id.marfa_list);
        marfaListView.setAdapter(cargoAdapter);
        marfaListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        alertDialog.show();
    }


    /**
     * Calls the superclass back handling directly, for the bottom navigation back action.
     */
    private void goBack() {
        super.onBackPressed();
    }

    /**
     * Called by the volume fragment with the cargo it built; the drop-down picks are copied on
     * before validation, so the passed object is changed even when validation fails and nothing is
     * saved.
     */
    @Override
    public void cargoAdded(Cargo cargo) {

        Cargo cargoToAdd = setCargoStock(cargo);

        List<ValidationError> validationErrors = validator.validate();

        if(validationErrors.isEmpty()){
            onValidationSucces(cargoToAdd);
        } else {
            onValidationFailed(validationErrors);
        }


    }

    /**
     * EditText errors are shown inline on the field; any other view, such as the drop-down
     * TextViews here, gets its own long toast, so several empty drop-downs give several toasts in
     * turn.
     */
    private void onValidationFailed(List<ValidationError> validationErrors) {

        for (ValidationError err : validationErrors) {
            View view = err.getView();
            String message = err.getCollatedErrorMessage(this);

            if (view instanceof EditText) {
                ((EditText) view)
                        .setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG)
                        .show();
            }
        }

    }

    /**
     * Adds the cargo to the aviz through AvizCargoService; the live cargoList then includes it for
     * the dialog and for the emptiness check in goToDistanta.
     */
    private void onValidationSucces(Cargo cargoToAdd) {

        AvizCargoService.addCargo(getApplicationContext(), realm, aviz, cargoToAdd);
    }

    /**
     * Ties the cargo to this aviz by uuid and stamps it with the current picks, so changing a
     * drop-down later does not change cargos already added.
     */
    private Cargo setCargoStock(Cargo cargo) {
        cargo.setAvizId(aviz.getUuid());

        // Example: with the tehnic option checked, selectedTipCubaj is TEHNIC and its short value
        // is saved; after a special sortiment it is null, so the factor type is null.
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

                        // Returning true marks the tapped item as selected for every item,
                        // including back.
                        return true;
                    }
                });
    }

    private void goToDistanta() {
        // At least one cargo must be added to the aviz before the distance step can open.
        if(cargoList.isEmpty()){
            Toasty.error(getApplicationContext(), "Nu ati adaugat marfa").show();
            return;
        }

        // Rail and naval transport go to a separate distance activity; every other transport means
        // goes to DistantaActivity, and both get the same two extras.
        if (TransportMeansEnum.isFeroviar(aviz.getTransportMeans())
                || TransportMeansEnum.isNaval(aviz.getTransportMeans())) {
            Intent intent = new Intent(getApplicationContext(), DistantaFeroviarNavalActivity.class);
            intent.putExtra("idAviz", aviz.getUuid());
            intent.putExtra("isEditing", isEditing);
            startActivity(intent);
        } else {
            // go to DistantaActivity
            Intent intent = new Intent(getApplicationContext(), DistantaActivity.class);
            intent.putExtra("idAviz", aviz.getUuid());
            intent.putExtra("isEditing", isEditing);
            startActivity(intent);
        }
    }

}
