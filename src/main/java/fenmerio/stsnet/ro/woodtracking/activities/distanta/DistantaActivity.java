/*
 * Collects a distance in km and a trip length in hours for one aviz record, stores both through
 * AvizRepository.setDistantaData, then opens SumarActivity. The km text watcher gets hour bounds
 * for that distance from DistanceEnum. It resizes the seek bar so that bar progress plus minHour
 * gives the hours. Next runs the Saripaar-backed ValidatorFacade first. Saved values come from
 * this aviz when editing, or from its parent aviz when a new one has a parent.
 */
package fenmerio.stsnet.ro.woodtracking.activities.distanta;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.Min;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.BaseActivity;
import fenmerio.stsnet.ro.woodtracking.activities.sumar.SumarActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;
import fenmerio.stsnet.ro.woodtracking.utils.time.TimeUtils;
import fenmerio.stsnet.ro.woodtracking.utils.ui.ValidatorFacade;

public class DistantaActivity extends BaseActivity {

    private SeekBar hoursSeekBar;
    private TextView seekBarValues;
    /**
     * Hour bounds start at 1 and 6. The seek bar holds offsets from minHour, so with these
     * defaults it spans 0..5 and shows 1..6 hours.
     */
    private Integer maxHour = 6;
    private Integer minHour = 1;
    /**
     * Selected hours, always minHour plus bar progress; it stays null until the bar listener or
     * the km watcher sets it.
     */
    private Integer progress_value;
    private ValidatorFacade validator;
    private Aviz aviz;
    private Boolean isEditing;

    /**
     * ValidatorFacade reads these annotations, so Next is refused while the field is empty or
     * below 0.
     */
    @Min(0)
    @NotEmpty
    private EditText nrKmInput;
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distanta);


        initUiFields();
        configureHourSeekBar();
        configureActionButtons();
        configureHoursInput();


        // Applies the default range to the bar before any saved values arrive.
        setSeekBarParams();

        final Bundle extras = getIntent().getExtras();
        final long idAviz = extras.getLong("idAviz");
        isEditing = extras.getBoolean("isEditing", false);
        this.aviz = AvizRepository.find(realm, idAviz);

        validator = new ValidatorFacade(this);

        // When editing, the fields show this aviz's saved values. A new aviz copies its parent's
        // values if a parent code is set; otherwise the defaults remain.
        if (isEditing) {
            fillFields(this.aviz);
        }else {
            final String parentAvizCode = this.aviz.getParentAvizCode();
            if (parentAvizCode != null) {
                final Aviz parentAviz = AvizRepository.find(realm, parentAvizCode);
                fillFields(parentAviz);
            }
        }

    }

    /**
     * setText comes first because the km watcher then replaces minHour for that distance, so the
     * progress set next is an offset from the right minimum; for example, 4 saved hours with
     * minHour 1 gives progress 3.
     */
    private void fillFields(final Aviz editedAviz) {
        Integer hours = editedAviz.getHours();

        // Records without stored hours get a value derived from their validity and creation dates
        // through TimeUtils.
        if (hours == null) {
            hours = TimeUtils.hoursDifference(editedAviz.getValidity(), editedAviz.getCreated());
        }

        this.nrKmInput.setText(editedAviz.getKm().toString());
        this.hoursSeekBar.setProgress(hours - minHour);
    }

    private void initUiFields() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        nrKmInput = findViewById(R.id.nr_km_input);
        hoursSeekBar = findViewById(R.id.hoursSeekBar);
        seekBarValues = findViewById(R.id.seekBarProgress);
    }

    /**
     * Maps bar position to a label; progress 2 with minHour 1 and maxHour 6 shows "3/6".
     */
    private void configureHourSeekBar() {
        hoursSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progress_value = minHour + progress;
                seekBarValues.setText(progress_value + "/" + maxHour);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarValues.setText(progress_value + "/" + maxHour);
            }
        });
    }

    /**
     * The bar runs from 0 to maxHour - minHour; for minHour 2 and maxHour 8 its max is 6.
     */
    private void setSeekBarParams() {
        Integer range = maxHour - minHour;
        hoursSeekBar.setMax(range);
    }

    private void goBack() {
        super.onBackPressed();
    }

    private void configureActionButtons() {
        bottomNavigationView = findViewById(R.id.bottom_navigation_distanta);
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

    private void configureHoursInput() {
        nrKmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text returns early, so the previous bounds stay. Non-numeric or too-large
                // text makes parseInt throw, which is logged and also leaves the bounds unchanged.
                try {
                    boolean distantaInputEmpty = s == null || s.length() == 0;
                    if (distantaInputEmpty) {
                        return;
                    }

                    final Integer km = Integer.parseInt(s.toString());
                    minHour = DistanceEnum.getMinHoursForKm(km);
                    maxHour = DistanceEnum.getMaxHoursForKm(km);

                    // The bar's max is updated here, and progress_value and the label follow the
                    // new minimum for the current bar position.
                    setSeekBarParams();
                    // The bar position may sit outside the new range, so this recomputes from the
                    // current progress after setMax.
                    progress_value = minHour + hoursSeekBar.getProgress();
                    seekBarValues.setText(progress_value + "/" + maxHour);
                } catch (Exception ex) {
                    LoggingUtils.nonFatalLog("Error setting distance", LoggingTags.DISTANTA.name(), LogLevelEnum.ERROR.name(), getApplicationContext(), ex);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only a validation pass with no errors writes data and moves on.
     */
    private void validateData() {
        final List<ValidationError> errors = validator.validate();
        final boolean hasErrors = !errors.isEmpty();
        if (hasErrors) {
            onValidationFailed(errors);
        } else {
            onValidationSucceeded();
        }
    }

    private void onValidationSucceeded() {
        persistData();
        goToSumar();
    }

    /**
     * Runs only after validation passed, so the km text is present. Hours are stored as the
     * minHour-based value shown on the label.
     */
    private void persistData() {
        final String kmInput = nrKmInput.getText().toString();
        final Integer km = Integer.parseInt(kmInput);

        // the seek bar listener only fires on change, so derive the value if it never moved
        if (progress_value == null) {
            progress_value = minHour + hoursSeekBar.getProgress();
        }
        final String hoursInput = progress_value.toString();
        final Integer hours = Integer.parseInt(hoursInput);

        AvizRepository.setDistantaData(realm, aviz, km, hours);
    }

    /**
     * SumarActivity receives the record's uuid under "idAviz", and the editing flag is passed on
     * unchanged.
     */
    private void goToSumar() {
        final Intent intent = new Intent(getApplicationContext(), SumarActivity.class);
        intent.putExtra("idAviz", aviz.getUuid());
        intent.putExtra("isEditing", isEditing);
        startActivity(intent);
    }

    /**
     * Errors tied to an EditText appear inline on that field; any other error is shown as a long
     * toast.
     */
    private void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);

            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }
}
