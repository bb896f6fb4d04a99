/*
 * Entry form for cargo given only as a volume. The add button calls the inherited addMarfa; once
 * the single field passes validation, buildMarfa stores the parsed value as the Cargo's volume and
 * clearMarfa empties the field.
 */
package fenmerio.stsnet.ro.woodtracking.activities.marfa.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mobsandgeeks.saripaar.annotation.DecimalMin;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;

public class VolumFragment extends MarfaFragment {

    /**
     * Lower bound checked by the inherited validation before buildMarfa parses the field.
     */
    @DecimalMin(value = 0, messageResId = R.string.validate_volume)
    private EditText volumInput;

    private Button addButton;

    public VolumFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_volum, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        volumInput = (EditText) view.findViewById(R.id.volum_text);

        addButton = (Button) view.findViewById(R.id.add_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.addMarfa();
            }
        });
    }

    public Cargo buildMarfa() {
        Cargo dto = new Cargo();
        // Only the volume setter is called; the cargo row shows "-" for any optional value left
        // null.
        Float volum = Float.valueOf(volumInput.getText().toString());
        dto.setVolum(volum);


        return dto;
    }

    @Override
    public void clearMarfa() {
        // Empties the single field after a successful add.
        volumInput.setText(null);
    }


}
