/*
 * Collects the beneficiary of an aviz that is loaded from the "idAviz" extra. The user picks a
 * transport category, whether the beneficiary is a FENMERIO user, a person or company type, and
 * whether there is a separate unloading point. Radio group listeners swap a form fragment into the
 * beneficiar container and keep it in activeFragment. The Next action validates the activity's
 * spinner together with that fragment, writes the category and beneficiary through AvizRepository,
 * then opens DestinatarActivity or one of three goods screens. When editing, or when the aviz has
 * a parent code, fillFields checks the same controls in code so that the listeners rebuild the
 * matching forms.
 */
package fenmerio.stsnet.ro.woodtracking.activities.beneficiar;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.Select;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.activities.destinatar.DestinatarActivity;
import fenmerio.stsnet.ro.woodtracking.activities.marfa.MarfaActivity;
import fenmerio.stsnet.ro.woodtracking.activities.marfa.MarfaFromAvizActivity;
import fenmerio.stsnet.ro.woodtracking.activities.marfa.MarfaWithoutStockActivity;
import fenmerio.stsnet.ro.woodtracking.adapters.transport.TransportCategoryAdapter;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioCompany;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioPerson;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.FenmerioUser;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.enums.TransportCategoryEnum;
import fenmerio.stsnet.ro.woodtracking.utils.ui.FragmentUtils;
import fenmerio.stsnet.ro.woodtracking.utils.ui.NoDefaultSpinner;
import fenmerio.stsnet.ro.woodtracking.utils.ui.ValidatorFacade;

public class BeneficiarActivity extends BaseActivity {
    private TransportCategoryAdapter transportCategoryAdapter;
    /**
     * Saripaar treats position -1 as "nothing chosen", so this rule fails until the user picks a
     * category, and the validate_trasnport_category message is reported for the spinner.
     */
    @Select(defaultSelection = -1, messageResId = R.string.validate_trasnport_category)
    private NoDefaultSpinner transportCategorySpinner;
    private LinearLayout personTypeContainer;
    private RadioGroup personTypeRadioGroup;
    private RadioGroup fenmerioUserRadioGroup;
    private RadioGroup punctDescarcareRadioGroup;
    private Aviz aviz;
    private ValidatorFacade validator;
    private BottomNavigationView bottomNavigationView;
    /**
     * Fragment that holds the beneficiary form. Null means no form is shown, as after choosing
     * "not a FENMERIO user" before picking a person type. validateData stops on null.
     */
    private BaseFragment activeFragment;
    /**
     * Set only by the unloading-point radio group. After a successful save it sends the user to
     * DestinatarActivity instead of a goods screen.
     */
    private boolean differentDestination = false;
    private boolean isFenmerioUser = false;
    private boolean isCompany = false;
    /**
     * Read from the intent in onCreate and passed unchanged to every fragment and to the next
     * activity.
     */
    private Boolean isEditing;
    /**
     * Assigned only in onCreate when not editing, so while editing it stays null and the fragments
     * receive a null "parentCode".
     */
    private String parentAvizCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Checks the annotated fields of this activity, such as the transport spinner.
        // validateData merges its errors with those of the active fragment.
        validator = new ValidatorFacade(this);

        // configurePersonType must run first because it assigns personTypeContainer, which the
        // FENMERIO listener and showPersonType use. All listeners are registered before fillFields
        // checks the controls, so those checks trigger them.
        configurePersonType();
        configureFenmerioUserType();
        configureTransportType();
        configureDestination();
        configureActionButtons();

        Bundle extras = getIntent().getExtras();
        // The caller must supply extras. The aviz is looked up by its uuid, and the navigation
        // methods pass aviz.getUuid() back under the same key.
        long idAviz = extras.getLong("idAviz");
        isEditing = extras.getBoolean("isEditing");
        aviz = AvizRepository.find(realm, idAviz);

        // When editing, the form is rebuilt from this aviz. Otherwise, if it has a parent aviz,
        // the parent's beneficiary prefills the form. A new aviz with no parent starts blank.
        if (isEditing) {
            fillFields(aviz);
        } else if ((parentAvizCode = aviz.getParentAvizCode()) != null) {
            Aviz parentAviz = AvizRepository.find(realm, parentAvizCode);
            fillFields(parentAviz);
        }
    }

    /**
     * Sets the spinner and the radio groups from a saved aviz. The fragments then load their
     * own fields from the arguments they get.
     */
    private void fillFields(Aviz editedAviz) {
        Short transportCategory = editedAviz.getTransportCategory();
        TransportCategoryEnum[] values = TransportCategoryEnum.values();
        // Stays -1 when no enum value matches, for example when no category was saved, which
        // leaves the spinner unselected.
        int transportIndex = -1;

        // Spinner positions follow the enum declaration order, so the matching index is also the
        // spinner position. If the saved value equals the value of the third constant, the loop
        // stops at i = 2 and the spinner selects position 2.
        for (int i = 0; i < values.length; i++) {
            if (values[i].getValue().equals(transportCategory)) {
                transportIndex = i;
                break;
            }
        }
        transportCategorySpinner.setSelection(transportIndex);

        if (editedAviz.getBeneficiarFenmerioUser() == null) {
            fenmerioUserRadioGroup.check(R.id.no_fenmerio_user_option);
            // The person type brings back the saved company or person form.
            if (editedAviz.getBeneficiarCompany() != null) {
                personTypeRadioGroup.check(R.id.juridica_option);
            } else if (editedAviz.getBeneficiarPerson() != null) {
                personTypeRadioGroup.check(R.id.fizica_option);
            }
        } else {
            fenmerioUserRadioGroup.check(R.id.yes_fenmerio_user_option);
        }

        // A saved destinatar of any of the three kinds means a separate unloading point was
        // chosen. Checking "yes" sets differentDestination through the listener, so Next then
        // leads to DestinatarActivity.
        if (editedAviz.getDestinatarPerson() == null && editedAviz.getDestinatarCompany() == null && editedAviz.getDestinatarFenmerioUser() == null) {
            punctDescarcareRadioGroup.check(R.id.punct_descarcare_no_option);
        } else {
            punctDescarcareRadioGroup.check(R.id.punct_descarcare_yes_option);
        }
    }

    private void configureActionButtons() {
        bottomNavigationView = (BottomNavigationView)
                findViewById(R.id.bottom_navigation_beneficiar);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Item ids other than back and next do nothing, but the listener still returns
                // true, so the item is shown as selected.
                switch (item.getItemId()) {
                    case R.id.action_back:
                        goBack();
                        break;
                    case R.id.action_next:
                        validateData();
                        break;
                }

                return true;
            }
        });
    }

    /**
     * A parent aviz code leads to MarfaFromAvizActivity. Otherwise a source storehouse leads to
     * MarfaActivity, and its absence leads to MarfaWithoutStockActivity.
     */
    private void goToMarfa() {
        Class nextActivity;

        // Read again from the aviz instead of the field, so the parent code is seen even when
        // editing, where the field stays null.
        String parentAvizCode = aviz.getParentAvizCode();

        if (parentAvizCode == null) {
            StoreHouse storeHouse = aviz.getStoreHouse();
            boolean isFromStoreHouse = (storeHouse != null) ? true : false;
            nextActivity = isFromStoreHouse ? MarfaActivity.class : MarfaWithoutStockActivity.class;
        } else {
            nextActivity = MarfaFromAvizActivity.class;
        }

        Intent i = new Intent(getApplicationContext(), nextActivity);
        i.putExtra("idAviz", aviz.getUuid());
        i.putExtra("isEditing", isEditing);
        startActivity(i);
    }

    private void goToDestinatar() {
        Intent i = new Intent(getApplicationContext(), DestinatarActivity.class);
        i.putExtra("idAviz", aviz.getUuid());
        i.putExtra("isEditing", isEditing);
        startActivity(i);
    }

    /**
     * For an internal transport the person-type choice is hidden and the FENMERIO-user choice is
     * enabled. For any other category the person type is shown, and the FENMERIO option is locked to
     * "no".
     */
    private void handleTransportTypeChange(Short item) {
        // For an internal category the person type is hidden and both FENMERIO options become
        // usable. For any other category the person type shows and the group is locked to "no".
        boolean isIntern = TransportCategoryEnum.isIntern(item);
        boolean showPersonType = !isIntern;

        showPersonType(showPersonType);

        enableFenmerioUserRadioGroup(isIntern);
    }

    private void showPersonType(boolean show) {
        personTypeContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void enableFenmerioUserRadioGroup(boolean enabled) {
        // Every child is cast to RadioButton, so the group's layout may contain only radio
        // buttons.
        for (int i = 0; i < fenmerioUserRadioGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) fenmerioUserRadioGroup.getChildAt(i);
            radioButton.setEnabled(enabled);
        }

        // Turning the group off also forces "no", so a hidden FENMERIO-user fragment cannot stay
        // active for a non-internal category.
        if (!enabled) {
            fenmerioUserRadioGroup.check(R.id.no_fenmerio_user_option);
        }
    }

    private void configureTransportType() {
        transportCategorySpinner =
                (NoDefaultSpinner) findViewById(R.id.select_transport_category_spinner);

        // The adapter receives the enum values in declaration order, which is what lets fillFields
        // use an enum index as the spinner position.
        TransportCategoryEnum[] transportCategoryEnums = TransportCategoryEnum.values();
        transportCategoryAdapter =
                new TransportCategoryAdapter(getApplicationContext(),
                        R.layout.transport_category_row_holder,
                        R.id.transport_category_row,
                        transportCategoryEnums);

        transportCategorySpinner.setAdapter(transportCategoryAdapter);
        transportCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Each selection, by the user or from fillFields, re-runs the transport rules on
                // the chosen category's value.
                TransportCategoryEnum item = transportCategoryAdapter.getItem(position);
                handleTransportTypeChange(item.getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void configureFenmerioUserType() {
        fenmerioUserRadioGroup = findViewById(R.id.fenmerio_user_radio_group);
        fenmerioUserRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Work proceeds only when the button with the reported id is currently checked.
                // Any other callback returns without changing state.
                RadioButton radioButton = findViewById(id);
                boolean wasNotClicked = !radioButton.isChecked();

                if (wasNotClicked) {
                    return;
                }

                FragmentManager fragmentManager = getSupportFragmentManager();

                switch (id) {
                    case R.id.no_fenmerio_user_option:
                        isFenmerioUser = false;
                        // Choosing "no" leaves no form until a person type is picked. Until then,
                        // validateData stops with the validate_beneficiar error.
                        activeFragment = null;
                        personTypeContainer.setVisibility(View.VISIBLE);
                        // An empty Fragment replaces whatever form was shown, so a previous
                        // FENMERIO form leaves the container.
                        FragmentUtils.replaceFragment(
                                fragmentManager,
                                R.id.beneficiar_container,
                                new Fragment(),
                                "nonFenmerioUser");
                        break;
                    case R.id.yes_fenmerio_user_option:
                        // A new fragment is built on every selection. Its arguments carry the
                        // editing flag, the aviz uuid and the parent code so it can load saved or
                        // parent data.
                        activeFragment = new FenmerioUserFragment();
                        isFenmerioUser = true;
                        // Hiding the person type here keeps the user from replacing the FENMERIO
                        // form with a person or company form while isFenmerioUser is true.
                        personTypeContainer.setVisibility(View.GONE);

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isEditing", isEditing);
                        bundle.putLong("idAviz", aviz.getUuid());
                        bundle.putString("parentCode", parentAvizCode);
                        activeFragment.setArguments(bundle);

                        FragmentUtils.replaceFragment(
                                fragmentManager,
                                R.id.beneficiar_container,
                                activeFragment,
                                "fenmerioUser");
                        break;
                }
            }
        });
    }

    private void configurePersonType() {
        personTypeContainer = findViewById(R.id.person_type_container);
        personTypeRadioGroup = findViewById(R.id.person_type_radio_group);
        personTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int id) {
                RadioButton radioButton = findViewById(id);
                boolean wasNotClicked = !radioButton.isChecked();

                if (wasNotClicked) {
                    return;
                }

                // With no transport category selected yet, the transport is treated as not internal.
                TransportCategoryEnum selectedItem = (TransportCategoryEnum) transportCategorySpinner.getSelectedItem();
                boolean isIntern = selectedItem != null && TransportCategoryEnum.isIntern(selectedItem.getValue());

                FragmentManager fragmentManager = getSupportFragmentManager();

                // A natural person (fizica) gets the person form and clears isCompany. A legal
                // entity (juridica) gets the company form and sets isCompany. persistData uses
                // this flag to pick the matching cast.
                switch (id) {
                    case R.id.fizica_option:
                        activeFragment = new NonFenmerioUserPersonFragment();
                        isCompany = false;

                        Bundle personBundle = new Bundle();
                        personBundle.putBoolean("isEditing", isEditing);
                        personBundle.putLong("idAviz", aviz.getUuid());
                        // isIntern is fixed when the form is built. Changing the category later
                        // does not rebuild the fragment, so its argument stays as it was.
                        personBundle.putBoolean("isIntern", isIntern);
                        personBundle.putString("parentCode", parentAvizCode);

                        activeFragment.setArguments(personBundle);

                        FragmentUtils.replaceFragment(
                                fragmentManager,
                                R.id.beneficiar_container,
                                activeFragment,
                                "nonFenmerioUserPerson");
                        break;
                    case R.id.juridica_option:
                        activeFragment = new NonFenmerioUserCompanyFragment();
                        isCompany = true;

                        Bundle companyBundle = new Bundle();
                        companyBundle.putBoolean("isEditing", isEditing);
                        companyBundle.putLong("idAviz", aviz.getUuid());
                        companyBundle.putBoolean("isIntern", isIntern);
                        companyBundle.putString("parentCode", parentAvizCode);

                        activeFragment.setArguments(companyBundle);

                        FragmentUtils.replaceFragment(
                                fragmentManager,
                                R.id.beneficiar_container,
                                activeFragment,
                                "nonFenmerioUserCompany");
                        break;
                }
            }
        });
    }

    private void configureDestination() {
        punctDescarcareRadioGroup = findViewById(R.id.punct_descarcare_radio_group);
        punctDescarcareRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int id) {
                RadioButton radioButton = findViewById(id);
                boolean wasNotClicked = !radioButton.isChecked();

                if (wasNotClicked) {
                    return;
                }

                // Only the two known ids change the flag. The flag starts false, so with no choice
                // Next leads to a goods screen.
                switch (id) {
                    case R.id.punct_descarcare_no_option:
                        differentDestination = false;
                        break;
                    case R.id.punct_descarcare_yes_option:
                        differentDestination = true;
                        break;
                }
            }
        });
    }

    private void goBack() {
        super.onBackPressed();
    }

    /**
     * The order of checks is fixed. A missing form stops at once. Then the activity and fragment
     * errors are collected into one list so all are shown together. Only an error-free form
     * reaches the storehouse check, and only a passing check is saved and followed by navigation.
     */
    private void validateData() {
        if (activeFragment == null) {
            Toasty.error(
                    getApplicationContext(),
                    getResources().getString(R.string.validate_beneficiar),
                    Toast.LENGTH_LONG
            ).show();
            return;
        }

        List<ValidationError> errors = new ArrayList<>();

        List<ValidationError> ownValidationErrors = validator.validate();
        errors.addAll(ownValidationErrors);

        List<ValidationError> fragmentErrors = activeFragment.validate();
        errors.addAll(fragmentErrors);

        boolean hasErrors = !errors.isEmpty();

        if (hasErrors) {
            onValidationFailed(errors);
        } else {
            // This check runs after field validation because it reads the fragment's data, which
            // is meaningful only once the fragment's fields are valid.
            boolean valid = validateDestination();

            if (!valid) {
                // Shown when the FENMERIO beneficiary's storehouse is the same as the aviz's source
                // storehouse.
                Toasty.warning(getApplicationContext(), "Nu se poate emite aviz catre acelasi depozit", Toast.LENGTH_LONG).show();
                return;
            }

            onValidationSucceeded();
        }
    }

    /**
     * Data is written before the next activity starts, so that screen finds the beneficiary
     * already stored on the aviz.
     */
    private void onValidationSucceeded() {
        persistData();

        if (differentDestination) {
            goToDestinatar();
        } else {
            goToMarfa();
        }
    }

    private void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            // Joins the messages of every rule that failed for this view into one string.
            String message = error.getCollatedErrorMessage(this);

            // Text fields show the message inline. Other views, such as the spinner, get one long
            // toast per error.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void persistData() {
        // The category is written first, and it is written the same way for every beneficiary
        // kind.
        persistTrasnportCategory();

        // The order matters. isCompany keeps its last value when the user switches to a FENMERIO
        // user, so isFenmerioUser must be checked first.
        if (isFenmerioUser) {
            persistSumaUserData();
        } else if (isCompany) {
            persistNonFenmerioCompany();
        } else {
            persistNonFenmerioUser();
        }

    }

    /**
     * Applies only to a FENMERIO-user beneficiary when the aviz has a source storehouse. It returns
     * false when both storehouse ids are equal. In every other case it returns true.
     */
    private boolean validateDestination() {
        if (isFenmerioUser && aviz.getStoreHouse() != null) {
            // The cast holds because isFenmerioUser is set only in the branch that makes
            // activeFragment a FenmerioUserFragment. For example, a source storehouse id of 5 and
            // a beneficiary storehouse id of 5 return false, and nothing is saved.
            FenmerioUser fenmerioUserData = (FenmerioUser) activeFragment.getDataToPersist();
            Long destinationId = fenmerioUserData.getStoreHouse().getId();
            Long originId = aviz.getStoreHouse().getId();

            return !originId.equals(destinationId);
        }

        return true;
    }

    private void persistTrasnportCategory() {
        // The spinner's validation rule has already passed before this runs, so a category is
        // selected when it is written.
        AvizRepository.setTransportCategory(
                realm,
                aviz,
                (TransportCategoryEnum) transportCategorySpinner.getSelectedItem());
    }

    private void persistSumaUserData() {
        // FenmerioUser data comes only from the FENMERIO form, which is active whenever
        // isFenmerioUser is true.
        FenmerioUser fenmerioUserData = (FenmerioUser) activeFragment.getDataToPersist();
        AvizRepository.setBeneficiarData(realm, aviz, fenmerioUserData);
    }

    private void persistNonFenmerioUser() {
        // Reached when the person type is fizica, so the active form is the person fragment and
        // its data is a NonFenmerioPerson.
        NonFenmerioPerson nonFenmerioPerson = (NonFenmerioPerson) activeFragment.getDataToPersist();
        AvizRepository.setBeneficiarData(realm, aviz, nonFenmerioPerson);
    }

    private void persistNonFenmerioCompany() {
        // Reached when isCompany is true, which is set together with the company fragment, so the
        // data is a NonFenmerioCompany.
        NonFenmerioCompany nonFenmerioCompany = (NonFenmerioCompany) activeFragment.getDataToPersist();
        AvizRepository.setBeneficiarData(realm, aviz, nonFenmerioCompany);
    }

}
