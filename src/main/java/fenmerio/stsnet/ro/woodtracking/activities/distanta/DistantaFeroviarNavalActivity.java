/*
 * Asks the user for an aviz's validity end date through a DatePickerDialog, stores it with
 * AvizRepository.setValidity and opens SumarActivity. selectedYear, selectedMonth and selectedDay
 * hold the date the picker opens on. They start as today, are overwritten from the edited or
 * parent aviz, and change on every pick. validity holds the confirmed date. Next refuses to
 * continue with an error toast until it is set.
 */
package fenmerio.stsnet.ro.woodtracking.activities.distanta;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import es.dmoral.toasty.Toasty;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.sumar.SumarActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;

public class DistantaFeroviarNavalActivity extends BaseActivity {

    private TextView avizEndDateTV;
    private Button selectEndDateAvizButton;
    private DatePickerDialog.OnDateSetListener datePickerDialogListener;

    /**
     * Month follows Calendar's zero-based numbering, which DatePickerDialog takes and returns
     * unchanged.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private Aviz aviz;

    /**
     * Null until the user confirms a date in the picker; the Next button checks it.
     */
    private Date validity;
    private BottomNavigationView bottomNavigationView;

    private Boolean isEditing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distanta_feroviar_naval);

        initUiFields();

        // The record id arrives as a long under "idAviz"; a missing "isEditing" extra counts as a
        // new aviz.
        final Bundle extras = getIntent().getExtras();
        final long idAviz = extras.getLong("idAviz");
        isEditing = extras.getBoolean("isEditing", false);
        this.aviz = AvizRepository.find(realm, idAviz);

        handleSelectDate();
        configureActionButtons();

        // Assigned after handleSelectDate has run; that works because the click handler reads this
        // field only when the button is tapped.
        datePickerDialogListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // month is zero-based; shown one-based
                selectedYear = year;
                selectedMonth = month;
                selectedDay = day;
                // The label shows the month one-based: day 5 with month index 2 reads "5-3-"
                // followed by the year.
                String date = day + "-" + (month + 1) + "-" + year;
                avizEndDateTV.setText(date);

                // Calendar.set changes only year, month and day, so validity keeps the current
                // time of day from getInstance.
                Calendar cal = Calendar.getInstance();
                cal.set(selectedYear, selectedMonth, selectedDay);
                validity = cal.getTime();
            }
        };

        // initDatePicker runs before fillFields, so a saved date replaces today as the picker's
        // start.
        initDatePicker();

        // The date is taken from this aviz when editing, or from its parent when a new aviz has a
        // parent code; otherwise the picker opens on today.
        if (isEditing) {
            fillFields(this.aviz);
        } else {
            final String parentAvizCode = this.aviz.getParentAvizCode();
            if (parentAvizCode != null) {
                final Aviz parentAviz = AvizRepository.find(realm, parentAvizCode);
                fillFields(parentAviz);
            }
        }

    }

    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        this.selectedYear = calendar.get(Calendar.YEAR);
        this.selectedMonth = calendar.get(Calendar.MONTH);
        this.selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Only moves the picker's starting date. validity stays null, so the user must still confirm a
     * date before Next continues.
     */
    private void fillFields(final Aviz aviz) {
        Calendar calendar = Calendar.getInstance();
        Date validity = aviz.getValidity();
        calendar.setTime(validity);

        this.selectedYear = calendar.get(Calendar.YEAR);
        this.selectedMonth = calendar.get(Calendar.MONTH);
        this.selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void handleSelectDate() {
        selectEndDateAvizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Locale.setDefault changes the default for the whole process, not just this
                // dialog, and the change persists after the dialog closes.
                Locale locale = new Locale("RO");
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.setLocale(locale);
                DistantaFeroviarNavalActivity.this.getApplicationContext().getResources().
                        getConfiguration().updateFrom(config);

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        DistantaFeroviarNavalActivity.this,
                        android.R.style.Theme_Material_Light_Dialog_Alert,
                        datePickerDialogListener,
                        selectedYear,
                        selectedMonth,
                        selectedDay
                );

                datePickerDialog.show();
            }
        });
    }

    private void initUiFields() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        avizEndDateTV = findViewById(R.id.endDateAvizTV);
        selectEndDateAvizButton = findViewById(R.id.selectEndDateAvizButton);
        bottomNavigationView = findViewById(R.id.bottom_navigation_distanta_feroviara_naval);
    }

    private void configureActionButtons() {
        bottomNavigationView = findViewById(R.id.bottom_navigation_distanta_feroviara_naval);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()){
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
     * With a date chosen, it saves the date and moves on; otherwise it shows an error toast and
     * the activity stays open.
     */
    private void validateData() {
        if (validity != null) {
            persistValidity();
            goToSumarAviz();
        } else {
            Toasty.error(getApplicationContext(), "Va rugam sa selectati data de expirare a valabilitatii avizului", Toast.LENGTH_LONG, true).show();
        }
    }

    private void goToSumarAviz() {
        final Intent intent = new Intent(getApplicationContext(), SumarActivity.class);
        intent.putExtra("idAviz", aviz.getUuid());
        intent.putExtra("isEditing", isEditing);
        startActivity(intent);
    }

    /**
     * Writes the chosen end date to the aviz through the shared realm instance from BaseActivity.
     */
    private void persistValidity() {
        AvizRepository.setValidity(realm, aviz, validity);
    }

    private void goBack() {
        super.onBackPressed();
    }

}
