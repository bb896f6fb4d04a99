/*
 * Entry form for round timber measured by length, diameter and piece count. onViewCreated binds
 * the three fields, attaches a decimal-digits filter to length and diameter, and makes the add
 * button call the inherited addMarfa. That method validates the annotated fields and, on success,
 * calls buildMarfa to parse the text and compute the volume from the circular cross-section, then
 * clearMarfa to empty the form.
 */
package fenmerio.stsnet.ro.woodtracking.activities.marfa.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.annotation.DecimalMin;
import com.mobsandgeeks.saripaar.annotation.Max;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.utils.ui.DecimalDigitsInputFilter;

public class CubajRotundFragment extends MarfaFragment {

    /**
     * Saripaar rules, checked by the inherited validation before buildMarfa reads these fields.
     */
    @DecimalMin(value = 0, messageResId = R.string.validate_length)
    private EditText lungimeInput;
    @DecimalMin(value = 0, messageResId = R.string.validate_count)
    @Max(value = Short.MAX_VALUE, messageResId = R.string.validate_count)
    private EditText nrBucatiInput;
    @DecimalMin(value = 0, messageResId = R.string.validate_diameter)
    private EditText diametruInput;

    private Button addButton;

    public CubajRotundFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cubaj_rotund, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lungimeInput = (EditText) view.findViewById(R.id.lungime_text);
        nrBucatiInput = (EditText) view.findViewById(R.id.nr_bucati_text);
        diametruInput = (EditText) view.findViewById(R.id.diametru_text);

        addButton = (Button) view.findViewById(R.id.add_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.addMarfa();
            }
        });

        // One filter instance, built with 7 and 2, is shared by the length and diameter fields;
        // the count field gets no filter and relies on its @Max rule.
        DecimalDigitsInputFilter twoDecimalInputFilter = new DecimalDigitsInputFilter(7, 2);
        InputFilter[] filters = new InputFilter[]{twoDecimalInputFilter};
        lungimeInput.setFilters(filters);
        diametruInput.setFilters(filters);
    }

    public Cargo buildMarfa() {
        Cargo dto = new Cargo();
        Float lungime = Float.valueOf(lungimeInput.getText().toString());
        Float diametru = Float.valueOf(diametruInput.getText().toString());
        // The @Max rule keeps the count a whole number up to 32767, which Short.valueOf accepts.
        Short nrBucati = Short.valueOf(nrBucatiInput.getText().toString());

        dto.setCount(nrBucati);
        dto.setLength(lungime);
        dto.setDiameter(diametru);

        // Volume is count × length × diameter² × 0.7854 / 10000, where 0.7854 ≈ π/4, the
        // circle-area factor. Example: 10 pieces, length 4, diameter 30 gives 10·4·30·30·0.7854 =
        // 28274.4, divided by 10000 = 2.82744.
        dto.setVolum(nrBucati * lungime * diametru * diametru * 0.7854f / 10000f);
        return dto;
    }

    @Override
    public void clearMarfa() {
        // Setting null empties each field so the next entry starts blank; addMarfa calls this only
        // after buildMarfa has read the values.
        nrBucatiInput.setText(null);
        diametruInput.setText(null);
        lungimeInput.setText(null);
    }
}
