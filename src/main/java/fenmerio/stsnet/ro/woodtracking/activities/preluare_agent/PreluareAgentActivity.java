/*
 * Offers the same accept or reject screen as the non-agent variant, but the aviz can be identified
 * either by a numeric id or by its code. onCreate resolves the record first, filling in the id
 * from the record when only a code was given, then builds the tabbed pager with both values and
 * wires the accept and reject buttons to the controller. Results arrive as FinishAvizEvent and
 * RejectAvizEvent in the @Subscribe methods, which show a dialog leading to the main menu on
 * success or a warning toast on failure.
 */
package fenmerio.stsnet.ro.woodtracking.activities.preluare_agent;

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

public class PreluareAgentActivity extends BaseActivity {

    private Aviz aviz;

    private long idAviz;

    /**
     * Taken from the "codeAviz" extra; it is null when the launching intent sent only an id.
     */
    private String codeAviz;

    private AvizController avizController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preluare_agent);

        Bundle b = getIntent().getExtras();
        this.idAviz = b.getLong("idAviz");
        this.codeAviz = b.getString("codeAviz");
        // An id of 0 means "no id", which is also what getLong returns when the extra is missing.
        // With extras holding idAviz 42 the record is found by id 42. With only a code, the id
        // stays 0 and the lookup goes by code. If neither extra is present, aviz stays null and
        // idAviz stays 0.
        if (this.idAviz != 0) {
            this.aviz = AvizRepository.find(realm, idAviz);

        } else if (
            codeAviz != null
        ) { //fara id aviz: cautam avizul dupa cod si preluam id-ul lui
            this.aviz = AvizRepository.find(realm, codeAviz);
            // The found record's uuid becomes the id, so the pager and the finish DTO see the same
            // id they would get from an id-based launch.
            this.idAviz = aviz.getUuid();
        }
        avizController = new AvizController(getApplicationContext());

        // Both the resolved id and the code, which may be null, are passed on to the tab
        // fragments.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), this.idAviz, codeAviz);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        configureActionButtons();
    }

    private void configureActionButtons() {
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_navigation_preluare);

        // Each tap builds a fresh DTO from the current aviz before sending it, so the request
        // reflects the record as it is now. Other item ids are ignored, and returning true marks
        // the tapped item as selected.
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
     * Result of an accept request. Success shows the aviz code in a dialog; failure shows a
     * warning toast and leaves the user on this screen, where they can try again.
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
     * Result of a reject request, handled like the accept result but with reject wording.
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
     * The only button opens the main menu and finishes this activity, so Back will not lead to the
     * aviz that was just processed.
     */
    private void showSuccessDialog(String title, String message) {
        new AlertDialog.Builder(PreluareAgentActivity.this)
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
