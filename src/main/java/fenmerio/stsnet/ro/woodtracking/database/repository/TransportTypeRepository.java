/*
 * Stores and queries TransportType rows in Realm, and maps a short transport code to per-type
 * behaviour through a private enum. Write methods map DTOs to entities first, then persist them
 * with insertOrUpdate inside one executeTransaction. Read methods return RealmResults or the first
 * matching row. The code-based helpers (getOriginFragment, getDocumentType and the is… checks)
 * never touch Realm and rely only on the enum's fixed table, where codes 1 to 10 each belong to
 * one constant. listCurrentlyAvailable, removeReturRefuz and getAltele combine both sides by
 * filtering stored rows on enum codes.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import android.os.Bundle;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.activities.BaseFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.AcquisitionFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.ConfiscationFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.IntraExtraComunitarFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.OtherFragment;
import fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments.StoreHouseFragment;
import fenmerio.stsnet.ro.woodtracking.database.mapper.TransportMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportTypeDTO;

public class TransportTypeRepository {

    /**
     * Mapping happens before the transaction, so the transaction block only does the write;
     * executeTransaction commits when execute returns and rolls back if it throws.
     */
    public static void store(Realm realm, TransportTypeDTO transportTypeDTO) {
        TransportType transportType = TransportMapper.mapToEntity(transportTypeDTO);

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(transportType);
            }
        });
    }

    /**
     * Bulk variant: every DTO is mapped first, then all models are written in one transaction, so
     * a failing write stores none of them. An empty list leads to an empty write.
     */
    public static void store(Realm realm, List<TransportTypeDTO> transportTypes) {
        final List<TransportType> models = new ArrayList<>();

        for (TransportTypeDTO dto : transportTypes) {
            models.add(TransportMapper.mapToEntity(dto));
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(models);
            }
        });
    }

    public static RealmResults<TransportType> list(Realm realm) {
        return realm.where(TransportType.class).findAll();
    }

    /**
     * Top-level types are the rows with no parentCode; child rows point to their parent through
     * parentCode, as listChildren queries.
     */
    public static RealmResults<TransportType> listParents(Realm realm) {
        return realm.where(TransportType.class).isNull("parentCode").findAll();
    }

    public static RealmResults<TransportType> listCurrentlyAvailable(Realm realm) {
        // Only DEPOZIT (2), LOCUL_RECOLTARII (1) and ALTELE (8) are offered; the order of the
        // array does not affect the result.
        final Short[] currentlyActive = {TransportTypeEnum.DEPOZIT.getValue(), TransportTypeEnum.LOCUL_RECOLTARII.getValue(), TransportTypeEnum.ALTELE.getValue()};

        final RealmResults<TransportType> transportTypes = listParents(realm);

        // Narrows the parent rows by code: stored parents with codes 1 to 10 give only the rows
        // with codes 1, 2 and 8. A child row carrying one of these codes is excluded, because
        // listParents has already dropped it.
        return transportTypes.where().in("code", currentlyActive).findAll();
    }

    /**
     * Returns every row whose parentCode equals code; a code with no children gives an empty
     * result, not null.
     */
    public static RealmResults<TransportType> listChildren(final Realm realm, final Short code) {
        RealmResults<TransportType> children = realm.where(TransportType.class)
                .equalTo("parentCode", code)
                .findAll();

        return children;
    }

    /**
     * findFirst returns null when no stored row has this code.
     */
    public static TransportType find(final Realm realm, final Short code) {
        return realm.where(TransportType.class)
                .equalTo("code", code)
                .findFirst();
    }

    /**
     * Returns the stored row for code 8, or null if no such row is stored.
     */
    public static TransportType getAltele(final Realm realm) {
        return find(realm, TransportTypeEnum.ALTELE.getValue());
    }

    /**
     * Looks up the enum constant by code and delegates to it. The code must be one of 1 to 10,
     * because valueOf returns null for any other. Codes 4, 9 and 10 yield a null fragment.
     */
    public static BaseFragment getOriginFragment(short code, Boolean isEditing, Long idAviz) {
        return TransportTypeEnum.valueOf(Short.valueOf(code)).getOriginFragment(isEditing, idAviz);
    }

    /**
     * Runs the same lookup as find, but returns the row's encoding, or null when no row has this
     * code.
     */
    public static String getAvizEncoding(Realm realm, short transportOption) {
        TransportType transportType = realm.where(TransportType.class).equalTo("code", Short.valueOf(transportOption)).findFirst();
        return transportType != null ? transportType.getEncoding() : null;
    }

    /**
     * Document type by code: 1 gives "APV", 2 "Depozit", 3 "Borderou achizitie", 5 "PV
     * confiscare"; codes 4 and 6 to 10 give null. The code must be one of 1 to 10, as for
     * getOriginFragment.
     */
    public static String getDocumentType(short code) {
        return TransportTypeEnum.valueOf(Short.valueOf(code)).getDocumentType();
    }

    /**
     * The short argument is boxed to Short for equals, so the comparison is by value: isLR(1) is
     * true and isLR(2) is false. The checks below follow the same pattern with codes 2, 9, 8 and
     * 10.
     */
    public static boolean isLR(short transportOption) {
        return TransportTypeEnum.LOCUL_RECOLTARII.getValue().equals(transportOption);
    }

    public static boolean isDepozit(short transportOption) {
        return TransportTypeEnum.DEPOZIT.getValue().equals(transportOption);
    }

    public static boolean isReturRefuz(short transportOption) {
        return TransportTypeEnum.RETUR_REFUZ.getValue().equals(transportOption);
    }

    public static boolean isAltele(short transportOption) {
        return TransportTypeEnum.ALTELE.getValue().equals(transportOption);
    }

    public static boolean isAlteSituatii(short transportOption) {
        return TransportTypeEnum.ALTE_SiTUATII.getValue().equals(transportOption);
    }

    public static RealmResults<TransportType> removeReturRefuz(RealmResults<TransportType> transportTypeList) {
        // Builds a new query over the given results and leaves them unchanged; it keeps every row
        // whose code is not 9.
        return transportTypeList.where().notEqualTo("code", TransportTypeEnum.RETUR_REFUZ.getValue()).findAll();
    }

    /**-----------------------------------------------------------------------------------------------------------------
     *  TRANSPORT TYPE ENUM
     ----------------------------------------------------------------------------------------------------------------*/

    private enum TransportTypeEnum {

        /**
         * Each constant carries its transport code and supplies its own document type and origin
         * fragment. Codes 1 and 2 both open StoreHouseFragment and differ only in which of
         * LOAD_LOCUL_RECOLTARII and LOAD_DEPOZITE is true.
         */
        LOCUL_RECOLTARII((short)1) {
            @Override
            public String getDocumentType() {
                return "APV";
            }

            @Override
            public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
                Bundle args = new Bundle();
                // putBoolean and putLong unbox isEditing and idAviz, so both must be non-null;
                // this holds for every constant that builds a Bundle.
                args.putBoolean("LOAD_LOCUL_RECOLTARII", true);
                args.putBoolean("LOAD_DEPOZITE", false);
                args.putBoolean("isEditing", isEditing);
                args.putLong("idAviz", idAviz);

                StoreHouseFragment storeHouseFragment = new StoreHouseFragment();
                storeHouseFragment.setArguments(args);
                return storeHouseFragment;
            }
        },

        DEPOZIT((short)2) {
            @Override
            public String getDocumentType() {
                return "Depozit";
            }

            @Override
            public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
                Bundle args = new Bundle();
                args.putBoolean("LOAD_LOCUL_RECOLTARII", false);
                args.putBoolean("LOAD_DEPOZITE", true);
                args.putBoolean("isEditing", isEditing);
                args.putLong("idAviz", idAviz);

                StoreHouseFragment storeHouseFragment = new StoreHouseFragment();
                storeHouseFragment.setArguments(args);

                return storeHouseFragment;
            }
        },

        ACHIZITIE((short)3) {
            @Override
            public String getDocumentType() {
                return "Borderou achizitie";
            }

            @Override
            public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEditing", isEditing);
                bundle.putLong("idAviz", idAviz);

                AcquisitionFragment acquisitionFragment = new AcquisitionFragment();
                acquisitionFragment.setArguments(bundle);
                return acquisitionFragment;
            }
        },

        /**
         * Code 4 has neither a document type nor an origin screen, so callers receive null for
         * both.
         */
        TRANSBORDARE((short)4) {
            @Override
            public String getDocumentType() {
                return null;
            }

            @Override
            public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
                return null;
            }
        },

        CONFISCARE((short)5) {
            @Override
            public String getDocumentType() {
                return "PV confiscare";
            }

            @Override
            public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEditing", isEditing);
                bundle.putLong("idAviz", idAviz);

                ConfiscationFragment confiscationFragment = new ConfiscationFragment();
                confiscationFragment.setArguments(bundle);
                return confiscationFragment;
            }
        },

        /**
         * Codes 6 and 7 build the same fragment with the same two arguments, so the Bundle alone
         * does not tell the two apart.
         */
        INTRACOMUNITAR((short)6) {
            @Override
            public String getDocumentType() {
                return null;
            }

            @Override
            public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEditing", isEditing);
                bundle.putLong("idAviz", idAviz);

                IntraExtraComunitarFragment intraExtraComunitarFragment = new IntraExtraComunitarFragment();
                intraExtraComunitarFragment.setArguments(bundle);
                return intraExtraComunitarFragment;
            }
        },

        EXTRACOMUNITAR((short)7) {
            @Override
            public String getDocumentType() {
                return null;
            }

            @Override
            public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEditing", isEditing);
                bundle.putLong("idAviz", idAviz);

                IntraExtraComunitarFragment intraExtraComunitarFragment = new IntraExtraComunitarFragment();
                intraExtraComunitarFragment.setArguments(bundle);
                return intraExtraComunitarFragment;
            }
        },

        /**
         * Code 8 opens OtherFragment; getAltele and listCurrentlyAvailable also look up this code.
         */
        ALTELE((short)8) {
            @Override
            public String getDocumentType() {
                return null;
            }

            @Override
            public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEditing", isEditing);
                bundle.putLong("idAviz", idAviz);

                OtherFragment otherFragment = new OtherFragment();
                otherFragment.setArguments(bundle);
                return otherFragment;
            }
        },

        /**
         * Codes 9 and 10, like 4, return null for both the document type and the fragment.
         */
        RETUR_REFUZ((short)9) {
            @Override
            public String getDocumentType() {
                return null;
            }

            @Override
            public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz) {
                return null;
            }
        },

        ALTE_SiTUATII((short)10) {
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
         * Kept as a boxed Short, so getValue().equals(...) and the Realm queries above can take it
         * directly.
         */
        private Short value;

        TransportTypeEnum(short value) {
            this.value = value;
        }

        /**
         * Overloads the built-in valueOf(String) and matches by numeric code instead of by name,
         * scanning all ten constants in order. It returns null when none matches; valueOf((short)
         * 5) returns CONFISCARE.
         */
        public static TransportTypeEnum valueOf(Short transportTypeId) {
            for(TransportTypeEnum transportTypeEnum : values()) {
                if (transportTypeEnum.getValue().equals(transportTypeId)) {
                    return transportTypeEnum;
                }
            }
            return null;
        }

        public Short getValue() {
            return value;
        }

        abstract public String getDocumentType();
        abstract public BaseFragment getOriginFragment(Boolean isEditing, Long idAviz);

    }
}
