/*
 * Shows the summary of an aviz being prepared, in a tabbed pager driven by the id from the
 * launching intent, with a bottom bar for going back or continuing. Continuing opens
 * LocationActivity and forwards both the id and the editing flag, so the next step knows which
 * aviz it handles and in which mode. Going back behaves like the system Back button.
 */
package fenmerio.stsnet.ro.woodtracking.activities.sumar;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.location.LocationActivity;
import fenmerio.stsnet.ro.woodtracking.activities.sumar.fragments.SectionsPagerAdapter;

public class SumarActivity extends BaseActivity {

    /**
     * Filled from getLong, so after onCreate it holds 0 rather than null when the extra is
     * missing.
     */
    private Long idAviz;

    /**
     * Defaults to false when the "isEditing" extra is absent; this screen only forwards it to the
     * next step.
     */
    private Boolean isEditing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aviz_sumar);

        Bundle b = getIntent().getExtras();
        this.idAviz = b.getLong("idAviz");
        this.isEditing = b.getBoolean("isEditing", false);

        // The pager is given only the id and a null code.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), this.idAviz, null);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

        configureActionButtons();
    }

    private void configureActionButtons() {
        BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_marfa);

        bottomNavigationView.setOnNavigationItemSelectedListener(
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Item ids other than back and next are ignored, and returning true marks the
                    // tapped item as selected.
                    switch (item.getItemId()) {
                        case R.id.action_back:
                            goBack();
                            break;
                        case R.id.action_next:
                            goToFinalizare();
                            break;
                    }

                    return true;
                }
            });
    }

    private void goToFinalizare() {
        Intent i = new Intent(getApplicationContext(), LocationActivity.class);
        i.putExtra("idAviz", idAviz);
        i.putExtra("isEditing", isEditing);
        startActivity(i);
    }

    private void goBack() {
        // Uses the inherited back handling directly, so this button does the same as the system
        // Back button.
        super.onBackPressed();
    }
}
