/*
 * Loads the aviz named by "idAviz" and lets the user choose FENMERIO yes or no and, for no, a
 * person type; each choice swaps a form fragment into destinatar_container. The radio listeners
 * keep three fields in step: activeFragment, the form that is validated and read, plus
 * isFenmerioUser and isCompany, which persistData uses to choose the cast and the AvizRepository
 * overload. On Next, the active form is validated and a FENMERIO destinatar is checked against the
 * source storehouse. The data is then written to the aviz, and goToCargo opens the matching cargo
 * screen. When editing, or when the aviz has a parent, fillFields checks the radios so the
 * listeners load prefilled forms.
 */
package fenmerio.stsnet.ro.woodtracking.activities.destinatar;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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

import es.dmoral.toasty.Toasty;

import java.util.List;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.activities.beneficiar.NonFenmerioUserCompanyFragment;
import fenmerio.stsnet.ro.woodtracking.activities.beneficiar.NonFenmerioUserPersonFragment;
import fenmerio.stsnet.ro.woodtracking.activities.beneficiar.FenmerioUserFragment;
import fenmerio.stsnet.ro.woodtracking.activities.marfa.MarfaActivity;
import fenmerio.stsnet.ro.woodtracking.activities.marfa.MarfaFromAvizActivity;
import fenmerio.stsnet.ro.woodtracking.activities.marfa.MarfaWithoutStockActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioCompany;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioPerson;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.FenmerioUser;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.enums.TransportCategoryEnum;
import fenmerio.stsnet.ro.woodtracking.utils.ui.FragmentUtils;

/**
 * Second step of the aviz wizard: picks the destinatar as a FENMERIO user, a non-FENMERIO company or a
 * non-FENMERIO person, stores it on the aviz, then opens the fitting cargo screen.
 */
public class DestinatarActivity extends BaseActivity {

    /**
     * Null until a form has been chosen, and reset to null whenever "no FENMERIO" is picked.
     */
    private BaseFragment activeFragment;
    private BottomNavigationView bottomNavigationView;
    private Aviz aviz;
    private Boolean isEditing;


    /**
     * True only after the "yes" option has been chosen; persistData and validateDestination branch
     * on it.
     */
    private boolean isFenmerioUser = false;
    /**
     * True for a company (juridica) and false for a person (fizica); it is only read when
     * isFenmerioUser is false.
     */
    private boolean isCompany = false;
    private RadioGroup fenmerioUserRadioGroup;
    private RadioGroup personTypeRadioGroup;
    private LinearLayout personTypeContainer;

    /**
     * Set only when not editing, so in edit mode every form receives a null "parentCode" and
     * prefills from the edited aviz instead.
     */
    private String parentAvizCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destinatar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Person-type setup must run before the FENMERIO radio group is configured, because the FENMERIO
        // listener shows and hides personTypeContainer.
        configurePersonType();
        configureFenmerioUserType();
        configureActionButtons();

        Bundle extras = getIntent().getExtras();
        // A missing "idAviz" extra reads as 0.
        long idAviz = extras.getLong("idAviz");
        isEditing = extras.getBoolean("isEditing");

        // Loaded after the listeners are attached but before any radio is checked. The listeners
        // read aviz for its uuid and transport category, so it must be set before fillFields fires
        // them.
        aviz =  AvizRepository.find(realm, idAviz);

        // Edit mode prefills from this aviz; a new aviz with a parent code prefills from the
        // parent.
        if(isEditing) {
            fillFields(aviz);
        } else {
            parentAvizCode = aviz.getParentAvizCode();
            if(parentAvizCode != null) {
                Aviz parent = AvizRepository.find(realm, parentAvizCode);
                fillFields(parent);
            }
        }
    }

    /**
     * Picks the FENMERIO yes/no option and, for a saved company or person, the person type;
     * checking them fires the listeners, which load the fragment that fills the details.
     */
    private void fillFields(Aviz aviz) {
        if(aviz.getDestinatarFenmerioUser() == null) {
            fenmerioUserRadioGroup.check(R.id.no_fenmerio_user_option);
            // If both a company and a person are stored, the company option wins.
            if(aviz.getDestinatarCompany() != null) {
                personTypeRadioGroup.check(R.id.juridica_option);
            } else if(aviz.getDestinatarPerson() != null) {
                personTypeRadioGroup.check(R.id.fizica_option);
            }

        } else {
            fenmerioUserRadioGroup.check(R.id.yes_fenmerio_user_option);

        }
    }

    private void configureActionButtons() {
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_destinatar);
        // Returning true marks the tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                switch (id) {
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
     * Chooses the cargo screen. With a parent code, MarfaFromAvizActivity is used even if there is
     * no source storehouse. With no parent code and no source storehouse,
     * MarfaWithoutStockActivity is used. Otherwise MarfaActivity is used.
     */
    private void goToCargo() {
        String parentCode = aviz.getParentAvizCode();
        Class<?> destinationActivity = MarfaActivity.class;
        if(parentCode != null) {
            destinationActivity = MarfaFromAvizActivity.class;
        } else if (aviz.getStoreHouse() == null) {
            destinationActivity = MarfaWithoutStockActivity.class;
        }

        Intent intent = new Intent(getApplicationContext(), destinationActivity);
        // The aviz uuid is sent under the "idAviz" key that the cargo screens read.
        intent.putExtra("idAviz", aviz.getUuid());
        intent.putExtra("isEditing", isEditing);

        startActivity(intent);
    }

    private void configureFenmerioUserType() {
        fenmerioUserRadioGroup = (RadioGroup) findViewById(R.id.fenmerio_user_radio_group);
        fenmerioUserRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton) findViewById(i);
                // Ignores callbacks where the reported button is not checked.
                if(!radioButton.isChecked()) return;
                FragmentManager fragmentManager = getSupportFragmentManager();
                switch (i) {
                    case R.id.no_fenmerio_user_option:
                        isFenmerioUser = false;
                        activeFragment = null;
                        // Shows the second choice, company or person, which applies only to
                        // non-FENMERIO destinatars.
                        personTypeContainer.setVisibility(View.VISIBLE);
                        // A blank fragment clears the container; activeFragment stays null until a
                        // person type is chosen.
                        Fragment fragment = new Fragment();
                        FragmentUtils.replaceFragment(fragmentManager, R.id.destinatar_container, fragment, "nonFenmerioUser");
                        break;
                    case R.id.yes_fenmerio_user_option:
                        Bundle args = new Bundle();
                        args.putBoolean("isEditing", isEditing);
                        args.putLong("idAviz", aviz.getUuid());
                        // Tells the shared FenmerioUserFragment to read and fill the destinatar side.
                        args.putBoolean("isDestinatar", true);
                        // Null in edit mode, as set in onCreate.
                        args.putString("parentCode", parentAvizCode);


                        activeFragment = new FenmerioUserFragment();
                        activeFragment.setArguments(args);
                        isFenmerioUser = true;
                        // Hidden because the person type has no meaning for a FENMERIO destinatar.
                        personTypeContainer.setVisibility(View.GONE);

                        FragmentUtils.replaceFragment(fragmentManager, R.id.destinatar_container, activeFragment, "fenmerioUser");
                        break;
                }
            }
        });
    }

    private void configurePersonType() {
        personTypeContainer = (LinearLayout) findViewById(R.id.person_type_container);
        personTypeRadioGroup = (RadioGroup) findViewById(R.id.person_type_radio_group);
        personTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                RadioButton radioButton = (RadioButton) findViewById(i);
                if(!radioButton.isChecked()) return;

                // Intern or not follows the aviz transport category and is passed to both
                // non-FENMERIO forms.
                Short transporterCategory = aviz.getTransportCategory();
                // Computed on every person-type change, so it reflects the aviz's transport
                // category at that moment.
                boolean isInternCategory = TransportCategoryEnum.isIntern(transporterCategory);

                FragmentManager fragmentManager = getSupportFragmentManager();
                switch (i) {
                    case R.id.fizica_option :
                        Bundle args = new Bundle();
                        args.putBoolean("isEditing", isEditing);
                        args.putLong("idAviz", aviz.getUuid());
                        args.putBoolean("isIntern", isInternCategory);
                        args.putBoolean("isDestinatar", true);
                        args.putString("parentCode", parentAvizCode);

                        activeFragment = new NonFenmerioUserPersonFragment();
                        activeFragment.setArguments(args);
                        isCompany = false;

                        FragmentUtils.replaceFragment(fragmentManager, R.id.destinatar_container, activeFragment, "nonFenmerioUserPerson");
                        break;
                    case R.id.juridica_option:
                        Bundle argsCompany = new Bundle();
                        argsCompany.putBoolean("isEditing", isEditing);
                        argsCompany.putLong("idAviz", aviz.getUuid());
                        argsCompany.putBoolean("isIntern", isInternCategory);
                        argsCompany.putBoolean("isDestinatar", true);
                        argsCompany.putString("parentCode", parentAvizCode);

                        activeFragment = new NonFenmerioUserCompanyFragment();
                        // The flag is set together with the fragment so persistData later casts
                        // getDataToPersist to NonFenmerioCompany.
                        isCompany = true;
                        activeFragment.setArguments(argsCompany);
                        FragmentUtils.replaceFragment(fragmentManager, R.id.destinatar_container, activeFragment, "nonFenmerioUserCompany");
                        break;

                }
            }
        });
    }

    /**
     * Left empty so the hardware Back key does nothing; the screen is left only through the bottom
     * bar's back action.
     */
    @Override
    public void onBackPressed() {

    }

    private void goBack() {
        // Calls the inherited behaviour directly, bypassing the empty override above.
        super.onBackPressed();
    }

    private void validateData() {
        // Null until a person type or the FENMERIO option has been chosen, so Next before any choice
        // only shows a toast.
        if(activeFragment == null) {
            Toasty.error(getApplicationContext(), getResources().getString(R.string.validate_beneficiar), Toast.LENGTH_LONG).show();
            return;
        }
        // An empty list from the fragment means every annotated field passed.
        List<ValidationError> errors = activeFragment.validate();
        boolean hasErrors = !errors.isEmpty();
        if (hasErrors) {
            onValidationFailed(errors);
        } else {
            // Runs only after form validation passes. For a FENMERIO form, the @Select rule has
            // then ensured a storehouse is selected, which validateDestination relies on.
            boolean isValidatedDestination = validateDestination();
            if(!isValidatedDestination) {
                Toasty.warning(getApplicationContext(), "Nu se poate emite aviz catre acelasi depozit", Toast.LENGTH_LONG).show();
            } else {
                onValidationSucceeded();
            }
        }
    }

    /**
     * Verifica daca s-a ales acelasi depozit ca si cel sursa.
     * Se pot emite avize catre depozitele proprii fara probleme, cu conditia sa nu fie acelasi.
     */
    private boolean validateDestination() {

        // Only a FENMERIO destinatar with a source storehouse on the aviz is checked; every other
        // case passes. For example, source id 7 and destination id 7 give false, while 7 and 9
        // give true.
        if (isFenmerioUser) {
            // getDataToPersist builds a new FenmerioUser with its own random uuid. This one is
            // used only for the comparison, and persistSumaUserData builds another.
            FenmerioUser user = (FenmerioUser) activeFragment.getDataToPersist();

            if(aviz.getStoreHouse() != null) {
                Long destinatarStoreHouseCode = user.getStoreHouse().getId();
                Long sourceStoreHouseCode = aviz.getStoreHouse().getId();

                // Long.equals compares the values, so two boxed ids with the same number count as
                // equal.
                boolean isValid = !sourceStoreHouseCode.equals(destinatarStoreHouseCode);
                return isValid;
            }

        }
        return true;
    }

    private void onValidationSucceeded() {
        // Writes to the aviz before navigating, so the cargo screen reads the updated destinatar.
        persistData();
        goToCargo();
    }


    private void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            // EditText fields show the message inline; any other view gets a separate toast for
            // each error.
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Dispatches on the flags set by the radio listeners, which must match the type of
     * activeFragment for the casts below to hold.
     */
    private void persistData() {
        if (isFenmerioUser) {
            persistSumaUserData();
        } else {
            if(isCompany) {
                persistNonFenmerioCompany();
            } else {
                persistNonFenmerioUser();
            }
        }
    }

    private void persistSumaUserData() {
        FenmerioUser fenmerioUser = (FenmerioUser) activeFragment.getDataToPersist();
        // The FenmerioUser overload of setDestinatarData is chosen from the static type of the
        // argument.
        AvizRepository.setDestinatarData(realm, aviz, fenmerioUser);
    }

    private void persistNonFenmerioUser() {
        NonFenmerioPerson nonFenmerioPerson = (NonFenmerioPerson) activeFragment.getDataToPersist();
        AvizRepository.setDestinatarData(realm, aviz, nonFenmerioPerson);
    }

    private void persistNonFenmerioCompany() {
        NonFenmerioCompany nonFenmerioCompany = (NonFenmerioCompany) activeFragment.getDataToPersist();
        AvizRepository.setDestinatarData(realm, aviz, nonFenmerioCompany);
    }

}
