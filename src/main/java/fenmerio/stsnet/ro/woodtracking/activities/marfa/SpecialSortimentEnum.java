package fenmerio.stsnet.ro.woodtracking.activities.marfa;

import androidx.fragment.app.Fragment;

import fenmerio.stsnet.ro.woodtracking.activities.marfa.fragments.PomiCraciunFragment;
import fenmerio.stsnet.ro.woodtracking.activities.marfa.fragments.VolumFragment;

/**
 * Sortiments measured by volume rather than by cubage; each constant's name is the sortiment code,
 * so valueOf(code) finds it.
 */
public enum SpecialSortimentEnum {
    /**
     * Lemn de foc: only the total volume is entered.
     */
    LF {
        // Renaming a constant changes which sortiment code reaches its fragment.
        @Override
        public Fragment volumFragment() {
            return new VolumFragment();
        }
    },
    /**
     * Pomi de Craciun: the piece count and the total volume are entered.
     */
    PC {
        @Override
        public Fragment volumFragment() {
            return new PomiCraciunFragment();
        }
    };

    /**
     * Each call returns a new fragment, so every pick of the sortiment loads a fresh one.
     */
    public abstract Fragment volumFragment();
}
