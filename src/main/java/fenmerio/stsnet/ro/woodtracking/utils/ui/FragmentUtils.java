/*
 * Replaces whatever fragment is in the container with the given one, tagged with the description,
 * without adding a back stack entry.
 */
package fenmerio.stsnet.ro.woodtracking.utils.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment utils.
 */

public class FragmentUtils {
    public static void replaceFragment(final FragmentManager fragmentManager, int containerId, Fragment fragment, String fragmentDescription) {
        // commit is applied asynchronously and throws if the activity state has already been
        // saved.
        fragmentManager.beginTransaction()
                .replace(containerId, fragment, fragmentDescription)
                .disallowAddToBackStack()
                .commit();
    }
}
