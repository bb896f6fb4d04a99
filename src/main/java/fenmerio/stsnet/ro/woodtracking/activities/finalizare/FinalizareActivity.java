/*
 * Finalizes an aviz. onCreate reads the aviz id and editing flag from the launching intent, loads
 * the aviz from the activity's realm, and wires the finish button to finishAviz. finishAviz takes
 * one Date, builds a code from the aviz and its cargos for that date, and saves both through
 * AvizRepository. It then shows a dialog whose confirm button restarts MainMenuActivity in a
 * cleared task. Any failure is logged and reported with a warning toast, and the button stays
 * visible so the user can try again. The bottom navigation's back item returns to the previous
 * screen.
 */
package fenmerio.stsnet.ro.woodtracking.activities.finalizare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import es.dmoral.toasty.Toasty;

import io.realm.RealmResults;

import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCodeService;
import fenmerio.stsnet.ro.woodtracking.utils.ErrorUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

public class FinalizareActivity extends BaseActivity {

    /**
     * Set in onCreate and read by generateCode and finishAviz.
     */
    private Aviz aviz;
    private Button finishButton;
    private BottomNavigationView bottomNavigationView;
    private Boolean isEditing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_finalizare);

        finishButton = findViewById(R.id.finalizare_button);
        bottomNavigationView = findViewById(R.id.bottom_navigation_distanta);
        // Listeners are attached before the aviz is loaded, but no click is handled until onCreate
        // returns, so aviz is set by then.
        configureButtons();
        configureActionButtons();

        Bundle extra = getIntent().getExtras();

        // The launching intent must carry extras, or extra.getLong throws. A missing idAviz reads
        // as 0, and that 0 is then passed to AvizRepository.find.
        long idAviz = extra.getLong("idAviz");
        isEditing = extra.getBoolean("isEditing", false);

        aviz = AvizRepository.find(realm, idAviz);
    }

    private void configureButtons() {
        toggleFinishButtonVisibility(View.VISIBLE);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAviz();
            }
        });
    }

    private void toggleFinishButtonVisibility(int visible) {
        finishButton.setVisibility(visible);
    }

    private String generateCode(Date createDate) {
        RealmResults<Cargo> cargos = CargoRepository.findByAviz(realm, aviz.getUuid());
        return AvizCodeService.generateCode(realm, aviz, cargos, createDate);
    }

    private void finishAviz() {
        try {
            // One Date is passed both to the code generator and to AvizRepository.finishAviz, so
            // the code is built from the same timestamp that is stored.
            Date createDate = new Date();
            String code = generateCode(createDate);

            AvizRepository.finishAviz(realm, aviz, code, createDate);
            // The message reads the code from the aviz after the repository call, not from the
            // local code value.
            new AlertDialog.Builder(this)
                    .setTitle("Info")
                    .setMessage("Avizul cu codul: " + aviz.getAvizCode() + " a fost adaugat cu succes!")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getApplicationContext(), MainMenuActivity.class);
                            // NEW_TASK combined with CLEAR_TASK removes every activity in the
                            // current task, so pressing back from the main menu cannot reopen this
                            // finished aviz screen.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .show();
            // The button is hidden as soon as the dialog is shown, not on confirmation, so it
            // stays hidden even if the dialog is dismissed without pressing yes.
            toggleFinishButtonVisibility(View.INVISIBLE);
        } catch (Exception ex) {
            // Exceptions from code generation, saving or showing the dialog all end up here. The
            // button was not hidden, so the user can tap it again.
            String fullStackTrace = ErrorUtils.getFullStackTrace(ex);
            LoggingUtils.nonFatalLog(
                    "Operatia de finalizare aviz a esuat!" + fullStackTrace,
                    LoggingTags.FINALIZARE_AVIZ.name(),
                    LogLevelEnum.ERROR.name(),
                    getApplicationContext(),
                    ex
            );
            
            Toasty.warning(getApplicationContext(), "Operatia de finalizare aviz a esuat!", Toast.LENGTH_SHORT, true).show();
        }
    }

    private void goBack() {
        // Calls the inherited back handling directly, as the system back key would.
        super.onBackPressed();
    }

    private void configureActionButtons() {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.action_back) {
                    goBack();
                }

                // Returning true for every item, including items other than action_back, marks the
                // tapped item as selected.
                return true;
            }
        });
    }
}
