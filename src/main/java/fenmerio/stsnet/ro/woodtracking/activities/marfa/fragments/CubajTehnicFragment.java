/*
 * Entry form for cargo measured by length, width, height, piece count and a cubage factor.
 * onViewCreated binds the five fields, puts one decimal-digits filter on the three dimensions and
 * a separate one on the factor, and routes the add button to the inherited addMarfa. Once
 * validation passes, buildMarfa parses every field and multiplies them into the volume, and
 * clearMarfa empties the form for the next line.
 */
package fenmerio.stsnet.ro.woodtracking.activities.marfa.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.annotation.DecimalMax;
import com.mobsandgeeks.saripaar.annotation.DecimalMin;
import com.mobsandgeeks.saripaar.annotation.Max;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.utils.ui.DecimalDigitsInputFilter;

public class CubajTehnicFragment extends MarfaFragment {

    /**
     * Saripaar rules, checked by the inherited validation before buildMarfa parses these fields.
     */
    @DecimalMin(value = 0, messageResId = R.string.validate_length)
    private EditText lungimeInput;
    @DecimalMin(value = 0, messageResId = R.string.validate_width)
    private EditText latimeInput;
    @DecimalMin(value = 0, messageResId = R.string.validate_height)
    private EditText inaltimeInput;
    @DecimalMin(value = 0, messageResId = R.string.validate_count)
    @Max(value = Short.MAX_VALUE, messageResId = R.string.validate_count)
    private EditText nrBucatiInput;
    /**
     * Bounds the factor to the range 0.01 to 1, so the computed volume never exceeds the plain
     * length × width × height × count product.
     */
    @DecimalMin(value = 0.01f, messageResId = R.string.validate_factor_too_low)
    @DecimalMax(value = 1, messageResId = R.string.validate_factor_too_high)
    private EditText factorCubajInput;

    private Button addButton;

    public CubajTehnicFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cubaj_tehnic, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nrBucatiInput = (EditText) view.findViewById(R.id.nr_bucati_text);
        lungimeInput = (EditText) view.findViewById(R.id.lungime_text);
        latimeInput = (EditText) view.findViewById(R.id.latime_text);
        inaltimeInput = (EditText) view.findViewById(R.id.inaltime_text);
        factorCubajInput = (EditText) view.findViewById(R.id.factor_cubaj_text);

        addButton = (Button) view.findViewById(R.id.add_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.addMarfa();
            }
        });

        DecimalDigitsInputFilter twoDecimalInputFilter = new DecimalDigitsInputFilter(7, 2);
        // The factor gets its own filter built with 1 and 2, separate from the filter built with 7
        // and 2 that the three dimensions share.
        DecimalDigitsInputFilter cubajINInputFilter = new DecimalDigitsInputFilter(1, 2);
        InputFilter[] filters = new InputFilter[]{twoDecimalInputFilter};
        lungimeInput.setFilters(filters);
        latimeInput.setFilters(filters);
        inaltimeInput.setFilters(filters);

        InputFilter[] cubajFilters = new InputFilter[]{cubajINInputFilter};
        factorCubajInput.setFilters(cubajFilters);
    }

    public Cargo buildMarfa() {
        Cargo dto = new Cargo();
        Float lungime = Float.valueOf(lungimeInput.getText().toString());
        Float inaltime = Float.valueOf(inaltimeInput.getText().toString());
        Float latime = Float.valueOf(latimeInput.getText().toString());
        // Parsing assumes validation has passed; addMarfa calls this method only when validate()
        // returned no errors.
        Float factorCubaj = Float.valueOf(factorCubajInput.getText().toString());
        // The @Max rule keeps the count a whole number up to 32767, which Short.valueOf accepts.
        Short nrBucati = Short.valueOf(nrBucatiInput.getText().toString());

        // The entered dimensions, factor and count are stored alongside the computed volume, so
        // the cargo row can show them instead of "-".
        dto.setLength(lungime);
        dto.setWidth(latime);
        dto.setHeight(inaltime);
        dto.setFactor(factorCubaj);
        dto.setCount(nrBucati);

        // Example: length 2, width 0.5, height 0.3, 10 pieces and factor 0.8 give 2·0.5·0.3·10·0.8
        // = 2.4.
        dto.setVolum(lungime * latime * inaltime * nrBucati * factorCubaj);
        return dto;
    }

    @Override
    public void clearMarfa() {
        // Clears all five inputs; the order does not matter because nothing reads them in between.
        inaltimeInput.setText(null);
        latimeInput.setText(null);
        lungimeInput.setText(null);
        nrBucatiInput.setText(null);
        factorCubajInput.setText(null);
    }
}
