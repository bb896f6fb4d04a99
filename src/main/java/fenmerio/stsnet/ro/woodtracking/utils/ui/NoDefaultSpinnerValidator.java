/*
 * Lets Saripaar read a NoDefaultSpinner's selected position as an Integer, so validation rules can
 * check whether and what the user selected.
 */
package fenmerio.stsnet.ro.woodtracking.utils.ui;

import com.mobsandgeeks.saripaar.adapter.ViewDataAdapter;
import com.mobsandgeeks.saripaar.exception.ConversionException;

/**
 * Supplies the selected position of a NoDefaultSpinner for validation.
 */

public class NoDefaultSpinnerValidator implements ViewDataAdapter<NoDefaultSpinner, Integer> {

    @Override
    public Integer getData(NoDefaultSpinner spinner) throws ConversionException {
        return spinner.getSelectedItemPosition();
    }

}
