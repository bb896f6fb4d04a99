/*
 * Shows one aviz in a tabbed screen: the id and code taken from the launching intent go to a
 * SectionsPagerAdapter, whose pages fill a ViewPager that the TabLayout mirrors as tabs.
 */
package fenmerio.stsnet.ro.woodtracking.activities.avizdetails;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.sumar.fragments.SectionsPagerAdapter;

public class AvizDetailsActivity extends AppCompatActivity {

    private long idAviz;
    private String codeAviz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aviz_details);

        // The intent must carry extras; a missing idAviz reads as 0 and a missing codeAviz as
        // null.
        Bundle extras = getIntent().getExtras();
        idAviz = extras.getLong("idAviz");
        codeAviz = extras.getString("codeAviz");

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), idAviz, codeAviz);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);

    }
}
