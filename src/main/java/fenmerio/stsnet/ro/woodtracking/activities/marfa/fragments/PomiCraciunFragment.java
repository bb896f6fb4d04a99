/*
 * Entry form for cargo given as a piece count and a volume typed directly. onViewCreated binds
 * both fields and sends add button clicks to the inherited addMarfa. After validation succeeds,
 * buildMarfa parses the two values into a new Cargo and clearMarfa empties both fields for the
 * next entry.
 */
package fenmerio.stsnet.ro.woodtracking.activities.marfa.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.annotation.DecimalMin;
import com.mobsandgeeks.saripaar.annotation.Max;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;

public class PomiCraciunFragment extends MarfaFragment {

    /**
     * Both count rules share one message resource, so either failure shows the same text.
     */
    @DecimalMin(value = 0, messageResId = R.string.validate_count)
    @Max(value = Short.MAX_VALUE, messageResId = R.string.validate_count)
    private EditText inputNrBucati;
    /**
     * Volume has only a lower bound and, unlike the cubage forms, no input filter.
     */
    @DecimalMin(value = 0, messageResId = R.string.validate_volume)
    private EditText inputVolum;

    private Button addButton;

    public PomiCraciunFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pomi_craciun, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        inputNrBucati = (EditText) view.findViewById(R.id.nr_bucati_text);
        inputVolum = (EditText) view.findViewById(R.id.volum_text);

        addButton = (Button) view.findViewById(R.id.add_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.addMarfa();
            }
        });
    }

    public Cargo buildMarfa() {
        // The @Max rule keeps the count a whole number up to 32767, which Short.valueOf accepts.
        Short nrBucati = Short.valueOf(inputNrBucati.getText().toString());
        // The volume is stored exactly as entered, with no computation from other fields.
        Float volum = Float.valueOf(inputVolum.getText().toString());


        Cargo dto = new Cargo();
        dto.setCount(nrBucati);
        dto.setVolum(volum);


        return dto;
    }

    @Override
    public void clearMarfa() {
        // Empties both inputs after a successful add.
        inputVolum.setText(null);
        inputNrBucati.setText(null);
    }
}
