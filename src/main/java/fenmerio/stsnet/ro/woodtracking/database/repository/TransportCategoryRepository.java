/*
 * Stores TransportCategory entities mapped from DTOs, either one or a list per transaction, and
 * looks them up by code. A private enum names codes 1 to 3, and isIntern tests a category against
 * INTERN.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.TransportMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportCategory;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TransportCategoryDTO;

public class TransportCategoryRepository {
    /**
     * Code values compared against TransportCategory.getCode(): INTERN is 1, INTRACOMUNITAR is 2
     * and EXTRACOMUNITAR is 3.
     */
    private static enum TransportCategoryEnum {
        INTERN((short) 1), INTRACOMUNITAR((short) 2), EXTRACOMUNITAR((short) 3);

        private short value;

        TransportCategoryEnum(short value) {
            this.value = value;
        }
    }

    /**
     * Maps the DTO before the transaction; insertOrUpdate replaces any stored row with the same
     * primary key.
     */
    public static void store(Realm realm, TransportCategoryDTO dto) {
        TransportCategory model = TransportMapper.mapToEntity(dto);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(model);
            }
        });
    }

    /**
     * Maps each DTO before the transaction and upserts the whole list at once.
     */
    public static void store(Realm realm, List<TransportCategoryDTO> dtos) {
        List<TransportCategory> models = new ArrayList<>();
        for (TransportCategoryDTO dto : dtos) {
            models.add(TransportMapper.mapToEntity(dto));
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(models);
            }
        });
    }

    public static RealmResults<TransportCategory> list(Realm realm) {
        return realm.where(TransportCategory.class).findAll();
    }

    /**
     * A category stored with code 1 counts as internal, and codes 2 or 3 give false;
     * transportCategory must not be null.
     */
    public static boolean isIntern(TransportCategory transportCategory) {
        return transportCategory.getCode() == TransportCategoryEnum.INTERN.value;
    }

    /**
     * Returns null when no category has that code.
     */
    public static TransportCategory find(Realm realm, Short code) {
        return realm.where(TransportCategory.class)
                .equalTo("code", code).findFirst();
    }
}
