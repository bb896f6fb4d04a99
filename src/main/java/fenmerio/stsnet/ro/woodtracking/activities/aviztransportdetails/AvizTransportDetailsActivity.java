/*
 * Shows a notice's details in tabs, for the code passed in the "codeAviz" extra. A button opens
 * AddAvizToTransportActivity with the same code.
 */
package fenmerio.stsnet.ro.woodtracking.activities.aviztransportdetails;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.sumar.fragments.SectionsPagerAdapter;
import fenmerio.stsnet.ro.woodtracking.activities.transport.AddAvizToTransportActivity;

public class AvizTransportDetailsActivity extends AppCompatActivity{
    private String codeAviz;
    private Button addAvizButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aviz_transport_details);
        // Precondition: the starting intent must carry extras with "codeAviz". Without any extras,
        // getExtras() returns null and this line throws.
        codeAviz = getIntent().getExtras().getString("codeAviz");

        // The pager adapter receives the code so every tab loads data for this notice.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager(), codeAviz);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vehicle_trail_id_text);
        viewPager.setAdapter(sectionsPagerAdapter);
        TabLayout tabs = (TabLayout) findViewById(R.id.subsortiment_tv);
        // The tabs take their count and titles from the pager's adapter and follow its page
        // changes.
        tabs.setupWithViewPager(viewPager);
        addAvizButton = (Button) findViewById(R.id.add_trail_button);
        addAvizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),AddAvizToTransportActivity.class);
                intent.putExtra("codeAviz",codeAviz);
                startActivity(intent);
            }
        });

    }
}
