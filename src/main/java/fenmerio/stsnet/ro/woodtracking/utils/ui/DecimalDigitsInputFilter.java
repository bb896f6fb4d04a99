package fenmerio.stsnet.ro.woodtracking.utils.ui;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Accepts a decimal number with at most digitsBeforeZero digits before the point and
 * digitsAfterZero after it; an edit that would break that is refused.
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final Pattern pattern;

    public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
        // With (3, 2), "123.45", "12." and "" match, while "1234" and "1.234" do not.
        pattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}(\\.[0-9]{0," + digitsAfterZero + "})?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Checks the whole text as it would be after the edit, so a paste or a deletion in the
        // middle is judged in full.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (pattern.matcher(result).matches()) {
            return null;
        }
        // Keeps the replaced text, so the field stays as it was.
        return dest.subSequence(dstart, dend);
    }
}
