/*
 * Shows one aviz, loaded by the id from the launching intent, in a tabbed pager and lets the user
 * accept or reject it from a bottom navigation bar. onCreate must run first: it loads the aviz
 * from the inherited realm and creates the controller, and the bar's listener later uses both to
 * build a finish DTO and send it. The result comes back as a FinishAvizEvent or RejectAvizEvent to
 * the @Subscribe methods, which either open a dialog leading to the main menu or show a warning
 * toast.
 */
package fenmerio.stsnet.ro.woodtracking.activities.preluare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import es.dmoral.toasty.Toasty;

import org.greenrobot.eventbus.Subscribe;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.activities.sumar.fragments.SectionsPagerAdapter;
import fenmerio.stsnet.ro.woodtracking.controllers.AvizController;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.events.aviz.FinishAvizEvent;
import fenmerio.stsnet.ro.woodtracking.events.aviz.RejectAvizEvent;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizService;

public class PreluareActivity extends BaseActivity {

    /**
     * Read once in onCreate; the action buttons and the success messages both use this same
     * record.
     */
    private Aviz aviz;

    /**
     * Comes from the "idAviz" extra; Bundle.getLong gives 0 when that extra is absent.
     */
    private long idAviz;

    private AvizController avizController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preluare_agent);

        Bundle b = getIntent().getExtras();
        this.idAviz = b.getLong("idAviz");

        this.aviz = AvizRepository.find(realm, idAviz);

        avizController = new AvizController(getApplicationContext());

        // Only the id is passed here and the code argument is null; the agent variant of this
        // screen can pass a code instead.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), this.idAviz, null);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        // Builds one tab per page of the pager's adapter and keeps the selected tab and the
        // visible page in step.
        tabs.setupWithViewPager(viewPager);

        configureActionButtons();
    }

    private void configureActionButtons() {
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_preluare);

        // Each tap builds a fresh DTO from the aviz as it is at that moment, so edits made in the
        // tabs are included. Item ids other than accept and reject do nothing, and returning true
        // marks the tapped item as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener(
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    FinishAvizDTO finishAvizDTO;
                    switch (item.getItemId()) {
                        case R.id.action_accept:
                            finishAvizDTO = AvizService.createFinishDTO(realm, aviz);
                            avizController.accept(finishAvizDTO);
                            break;
                        case R.id.action_reject:
                            finishAvizDTO = AvizService.createFinishDTO(realm, aviz);
                            avizController.reject(finishAvizDTO);
                            break;
                    }
                    return true;
                }
            });
    }

    /**
     * Result of an accept request. On success the dialog names the aviz code; on failure a short
     * warning toast appears and the user stays here and can tap accept again.
     */
    @Subscribe
    public void handleFinalizareEvent(FinishAvizEvent event) {
        if (event.isFinishSuccessful()) {

            showSuccessDialog("Info", "Avizul cu codul: " + this.aviz.getAvizCode() + " a fost acceptat cu succes!");

        } else {
            Toasty.warning(getApplicationContext(), "Operatia de acceptare aviz a esuat!", Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Result of a reject request, handled the same way as the accept result but with reject
     * wording.
     */
    @Subscribe
    public void handleRejectEvent(RejectAvizEvent event) {
        if (event.isFinishSuccessful()) {
            showSuccessDialog("Info", "Avizul cu codul: " + this.aviz.getAvizCode() + " a fost respins cu succes!");
        } else {
            Toasty.warning(getApplicationContext(), "Operatia de respingere aviz a esuat!", Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * The single positive button opens the main menu and finishes this activity, so Back from the
     * menu does not return to an aviz that was already accepted or rejected.
     */
    private void showSuccessDialog(String title, String message) {
        new AlertDialog.Builder(PreluareActivity.this)
            .setTitle("Info")
            .setMessage(message)
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(getApplicationContext(), MainMenuActivity.class);
                    startActivity(i);
                    finish();
                }
            }).show();
    }
}
