/*
 * Abstract fragment base whose onCreate builds a ValidatorFacade bound to the fragment; validate()
 * forwards to it, so it may only be called after onCreate has run. Subclasses supply the object to
 * persist through getDataToPersist.
 */
package fenmerio.stsnet.ro.woodtracking.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

import fenmerio.stsnet.ro.woodtracking.utils.ui.ValidatorFacade;

public abstract class BaseFragment extends Fragment {

    protected ValidatorFacade validator;

    public abstract Object getDataToPersist();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        validator = new ValidatorFacade(this);
    }

    public List<ValidationError> validate() {
        return validator.validate();
    }
}
