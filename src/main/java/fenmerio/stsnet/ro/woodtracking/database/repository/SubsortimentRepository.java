/*
 * Keeps Subsortiment entities in Realm in step with server DTOs. store maps each DTO against the
 * Sortiment rows already in Realm and upserts the batch in one transaction. delete removes rows by
 * DTO id, and the remaining methods are queries. Sortiments should be stored first, since the
 * mapper is given only the ones already in Realm.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.SubsortimentMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.dto.species.SubsortimentDTO;

public class SubsortimentRepository {
    /**
     * The Sortiment list is read once and shared by every mapping. Mapping runs outside the
     * transaction, and insertOrUpdate overwrites any stored row with the same primary key.
     */
    public static void store(Realm realm, List<SubsortimentDTO> dtos) {
        List<Subsortiment> models = new ArrayList<>();
        RealmResults<Sortiment> sortiments = SortimentRepository.list(realm);
        for (SubsortimentDTO dto : dtos) {
            models.add(SubsortimentMapper.mapToEntity(dto, sortiments));
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(models);
            }
        });
    }

    public static RealmResults<Subsortiment> list(Realm realm) {
        return realm.where(Subsortiment.class)
                .findAll();
    }

    /**
     * Returns null when no Subsortiment has that id.
     */
    public static Subsortiment find(Realm realm, Long id) {
        return realm.where(Subsortiment.class)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Case-insensitive substring match on name.
     */
    public static RealmResults<Subsortiment> filter(Realm realm, String filter) {
        return realm.where(Subsortiment.class)
                .contains("name", filter, Case.INSENSITIVE)
                .findAll();
    }

    /**
     * Deletes, in one transaction, every Subsortiment whose id is among the DTOs' ids.
     */
    public static void delete(Realm realm, List<SubsortimentDTO> dtos) {
        Long[] ids = new Long[dtos.size()];
        int index = 0;
        while (index < dtos.size()) {
            Long id = dtos.get(index).getId();
            ids[index] = id;
            index++;
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Subsortiment> toDelete = realm.where(Subsortiment.class)
                        .in("id", ids).findAll();

                toDelete.deleteAllFromRealm();
            }
        });
    }
}
