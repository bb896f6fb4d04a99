/*
 * Turns Saripaar's callback-based validation into a call that returns the errors. The listener
 * puts each outcome into a one-slot queue, and validate() blocks on that queue until the outcome
 * arrives. An empty list means success.
 */
package fenmerio.stsnet.ro.woodtracking.utils.ui;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Runs a validation and waits for its result.
 */
public class ValidatorFacade {

    private Validator validator;
    /**
     * Capacity one: add throws if a result is still waiting, so each outcome must be taken before
     * the next validation finishes.
     */
    private ArrayBlockingQueue<List<ValidationError>> blockingQueue = new ArrayBlockingQueue<>(1);


    public ValidatorFacade(Object controller) {
        validator = new Validator(controller);
        // Without this registration, the Validator would have no way to read NoDefaultSpinner
        // fields on the controller.
        validator.registerAdapter(NoDefaultSpinner.class, new NoDefaultSpinnerValidator());

        validator.setValidationListener(new Validator.ValidationListener() {
            @Override
            public void onValidationSucceeded() {
                blockingQueue.add(Collections.emptyList());
            }

            @Override
            public void onValidationFailed(List<ValidationError> errors) {
                blockingQueue.add(errors);
            }
        });
    }

    /**
     * Returns the errors on failure and an empty list on success. If the thread is interrupted
     * while waiting, it returns null.
     */
    public List<ValidationError> validate() {
        validator.validate();
        try {
            List<ValidationError> errors = blockingQueue.take();
            return errors;
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
