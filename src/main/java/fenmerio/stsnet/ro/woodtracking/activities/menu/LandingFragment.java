package fenmerio.stsnet.ro.woodtracking.activities.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import fenmerio.stsnet.ro.woodtracking.R;

/**
 * First content of the main menu, shown until an item of the drawer is chosen.
 */
public class LandingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_landing, container, false);
    }
}
