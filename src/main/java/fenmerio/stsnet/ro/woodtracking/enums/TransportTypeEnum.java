/*
 * Maps ten transport types to short codes 1 to 10 and gives each a constant-specific origin
 * document label and origin screen. getOriginFragment builds a new fragment for the chosen type
 * and attaches a Bundle carrying the isEditing flag and idAviz. The two storehouse-based types
 * reuse StoreHouseFragment and differ only in which of two load flags is set. valueOf(Short) turns
 * a stored code back into a constant, after which a caller can ask it for its label and fragment.
 */
package fenmerio.stsnet.ro.woodtracking.enums;

import android.os.Bundle;

import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.AcquisitionFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.ConfiscationFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.IntraExtraComunitarFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.OtherFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.StoreHouseFragment;

public enum TransportTypeEnum {
    /**
     * Origin is a harvest site: the storehouse fragment is told to load harvest locations and not
     * depots, and the document label is APV.
     */
    LOCUL_RECOLTARII((short) 1) {
        @Override
        public String getDocumentType() {
            return "APV";
        }

        @Override
        public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
            // Both arguments are unboxed by putBoolean and putLong, so a null isEditing or idAviz
            // throws NullPointerException before any fragment is made.
            final Bundle args = new Bundle();
            // These two flags are set opposite to DEPOZIT's and are the only difference between
            // the Bundles the two types hand to StoreHouseFragment.
            args.putBoolean("LOAD_LOCUL_RECOLTARII", true);
            args.putBoolean("LOAD_DEPOZITE", false);
            args.putBoolean("isEditing", isEditing);
            args.putLong("idAviz", idAviz);

            final StoreHouseFragment storeHouseFragment = new StoreHouseFragment();
            storeHouseFragment.setArguments(args);

            return storeHouseFragment;
        }
    },
    /**
     * Origin is a depot: same StoreHouseFragment as LOCUL_RECOLTARII with the two load flags
     * swapped.
     */
    DEPOZIT((short) 2) {
        @Override
        public String getDocumentType() {
            return "Depozit";
        }

        @Override
        public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
            final Bundle args = new Bundle();
            args.putBoolean("LOAD_LOCUL_RECOLTARII", false);
            args.putBoolean("LOAD_DEPOZITE", true);
            args.putBoolean("isEditing", isEditing);
            args.putLong("idAviz", idAviz);

            final StoreHouseFragment storeHouseFragment = new StoreHouseFragment();
            storeHouseFragment.setArguments(args);

            return storeHouseFragment;
        }
    },
    /**
     * Acquisition opens AcquisitionFragment with only the editing flag and aviz id.
     */
    ACHIZITIE((short) 3) {
        @Override
        public String getDocumentType() {
            return "Borderou achizitie";
        }

        @Override
        public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("isEditing", isEditing);
            bundle.putLong("idAviz", idAviz);

            final AcquisitionFragment acquisitionFragment = new AcquisitionFragment();
            acquisitionFragment.setArguments(bundle);
            return acquisitionFragment;
        }
    },
    /**
     * Has neither a document label nor an origin screen; both methods return null, so callers must
     * check before using the result.
     */
    TRANSBORDARE((short) 4) {
        @Override
        public String getDocumentType() {
            return null;
        }

        @Override
        public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
            return null;
        }
    },
    /**
     * Confiscation opens ConfiscationFragment and is the only type from code 4 upward with a
     * document label.
     */
    CONFISCARE((short) 5) {
        @Override
        public String getDocumentType() {
            return "PV confiscare";
        }

        @Override
        public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("isEditing", isEditing);
            bundle.putLong("idAviz", idAviz);

            final ConfiscationFragment confiscationFragment = new ConfiscationFragment();
            confiscationFragment.setArguments(bundle);
            return confiscationFragment;
        }
    },
    /**
     * Intra- and extra-community transports share IntraExtraComunitarFragment with identical
     * arguments and no document label, so the fragment cannot tell them apart from its Bundle.
     */
    INTRACOMUNITAR((short) 6) {
        @Override
        public String getDocumentType() {
            return null;
        }

        @Override
        public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("isEditing", isEditing);
            bundle.putLong("idAviz", idAviz);

            final IntraExtraComunitarFragment intraExtraComunitarFragment = new IntraExtraComunitarFragment();
            intraExtraComunitarFragment.setArguments(bundle);
            return intraExtraComunitarFragment;
        }
    },
    /**
     * Same screen and arguments as INTRACOMUNITAR; only the code 7 differs.
     */
    EXTRACOMUNITAR((short) 7) {
        @Override
        public String getDocumentType() {
            return null;
        }

        @Override
        public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("isEditing", isEditing);
            bundle.putLong("idAviz", idAviz);

            final IntraExtraComunitarFragment intraExtraComunitarFragment = new IntraExtraComunitarFragment();
            intraExtraComunitarFragment.setArguments(bundle);
            return intraExtraComunitarFragment;
        }
    },
    /**
     * Opens OtherFragment but, like the community types, supplies no document label.
     */
    ALTELE((short) 8) {
        @Override
        public String getDocumentType() {
            return null;
        }

        @Override
        public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("isEditing", isEditing);
            bundle.putLong("idAviz", idAviz);

            final OtherFragment otherFragment = new OtherFragment();
            otherFragment.setArguments(bundle);
            return otherFragment;
        }
    },
    /**
     * Like TRANSBORDARE, returns null from both methods.
     */
    RETUR_REFUZ((short) 9) {
        @Override
        public String getDocumentType() {
            return null;
        }

        @Override
        public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
            return null;
        }
    },
    /**
     * With TRANSBORDARE and RETUR_REFUZ, one of three types that yield null for both label and
     * screen, so codes 4, 9 and 10 have no origin screen.
     */
    ALTE_SiTUATII((short) 10) {
        @Override
        public String getDocumentType() {
            return null;
        }

        @Override
        public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
            return null;
        }
    };

    /**
     * Autoboxed from the primitive passed to the constructor; valueOf compares it with equals, so
     * any boxed Short of equal value matches.
     */
    private Short value;

    TransportTypeEnum(final short value) {
        this.value = value;
    }

    /**
     * Overloads the generated valueOf(String) by taking the numeric code; 5 returns CONFISCARE,
     * while null or an unknown code such as 11 returns null instead of throwing, unlike the get
     * methods of the other enums here.
     */
    public static TransportTypeEnum valueOf(final Short value) {
        for (final TransportTypeEnum transportTypeEnum : TransportTypeEnum.values()) {
            if (transportTypeEnum.getValue().equals(value)) {
                return transportTypeEnum;
            }
        }
        return null;
    }

    public Short getValue() {
        return value;
    }

    /**
     * Label of the origin document for this type; null for codes 4 and 6 through 10.
     */
    public abstract String getDocumentType();

    /**
     * Returns a new origin screen configured with the given arguments, or null for codes 4, 9 and
     * 10.
     */
    public abstract BaseFragment getOriginFragment(final Boolean isEditing, final Long idAviz);
}
