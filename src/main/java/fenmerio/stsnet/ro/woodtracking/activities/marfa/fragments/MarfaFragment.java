/*
 * Base for the cargo entry fragments. A subclass's add button calls addMarfa, which runs
 * validate() and either marks the failing fields or builds a Cargo through the subclass's
 * buildMarfa, hands it to the host's CargoInteractionListener and then resets the form with
 * clearMarfa. The listener is taken from the context in onAttach and dropped in onDetach.
 */
package fenmerio.stsnet.ro.woodtracking.activities.marfa.fragments;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mobsandgeeks.saripaar.ValidationError;

import java.util.List;

import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;

public abstract class MarfaFragment extends BaseFragment {
    /**
     * Lets anonymous click listeners in subclasses reach the fragment itself.
     */
    protected MarfaFragment instance = this;

    @Override
    public Object getDataToPersist() {
        // Cargo leaves these fragments through the listener, not through this persistence hook.
        throw new UnsupportedOperationException();
    }

    public void addMarfa() {
        List<ValidationError> fragmentErrors = validate();
        boolean hasErrors = !fragmentErrors.isEmpty();

        if (hasErrors) {
            onValidationFailed(fragmentErrors);
        } else {
            onValidationSucces();
        }
    }

    private void onValidationSucces() {
        // Build runs before clear because clearMarfa empties the inputs that buildMarfa reads.
        Cargo cargo = buildMarfa();
        listener.cargoAdded(cargo);
        clearMarfa();
    }

    private void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            View view = error.getView();
            // An error on an EditText appears inline on that field; an error on any other view
            // becomes a long Toast carrying the same message.
            String message = error.getCollatedErrorMessage(instance.getContext());

            // Display error messages
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast toast = Toast.makeText(instance.getContext(), message, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }


    private CargoInteractionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CargoInteractionListener; any other context fails attachment
        // with a ClassCastException.
        if (context instanceof CargoInteractionListener) {
            listener = (CargoInteractionListener) context;
        } else {
            throw new ClassCastException(context.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface CargoInteractionListener {
        void cargoAdded(Cargo cargo);
    }

    public abstract Cargo buildMarfa();

    public abstract void clearMarfa();
}
