/*
 * Supplies the three tabs of the aviz summary screen, each an info, cargo or recap fragment, with
 * titles from string resources. Every fragment gets a fresh bundle with the same contents: the
 * aviz id under "idAviz" and the code under "codeAviz". The fragments read these keys back in
 * onCreateView.
 */
package fenmerio.stsnet.ro.woodtracking.activities.sumar.fragments;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import fenmerio.stsnet.ro.woodtracking.R;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * The order here must match the positions handled in getItem, and the array length is the tab
     * count.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_info_title,R.string.tab_info_cargo,R.string.tab_info_recap};
    private final Context mContext;
    private final Long avizUUID;
    private final String avizCode;

    public SectionsPagerAdapter(Context context, FragmentManager fm, Long avizUUID, String avizCode) {
        super(fm);
        mContext = context;
        this.avizUUID = avizUUID;
        this.avizCode = avizCode;
    }

    /**
     * Passes id 0, which the fragments treat as absent, so they fall back to finding the aviz by
     * code.
     */
    public SectionsPagerAdapter(Context context, FragmentManager fm, String avizCode) {
        this(context, fm, 0L, avizCode);
    }

    @Override
    public Fragment getItem(int position) {
        switch(position){
            case 0:
                InfoFragment avizInfoFragment = new InfoFragment();
                Bundle bundle = new Bundle();
                // putLong takes a primitive, so the boxed avizUUID is unboxed here and must be
                // non-null.
                bundle.putLong("idAviz", avizUUID);
                bundle.putString("codeAviz", avizCode);
                avizInfoFragment.setArguments(bundle);
                return avizInfoFragment;
            case 1:
                CargoFragment cargoFragment= new CargoFragment();
                Bundle bundle1=new Bundle();
                bundle1.putLong("idAviz", avizUUID);
                bundle1.putString("codeAviz",avizCode);
                cargoFragment.setArguments(bundle1);
                return cargoFragment;
            case 2:
                RecapFragment recapFragment = new RecapFragment();
                Bundle bundle2=new Bundle();
                bundle2.putLong("idAviz", avizUUID);
                bundle2.putString("codeAviz",avizCode);
                recapFragment.setArguments(bundle2);
                return recapFragment;
        }
        // Reached only for positions other than 0 to 2; getCount returns 3, which keeps the pager
        // inside that range.
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Looks up the title at render time, so it follows the current locale's strings.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES.length;
    }
}
