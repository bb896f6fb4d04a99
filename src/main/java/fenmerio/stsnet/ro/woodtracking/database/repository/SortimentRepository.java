/*
 * Keeps the Sortiment table in line with DTOs and queries it. store maps every DTO and writes them
 * with insertOrUpdate in one transaction. delete collects the DTO ids and removes the matching
 * rows in a separate transaction. list, filter and find read the same table.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.SortimentMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.dto.species.SortimentDTO;

public class SortimentRepository {
    public static void store(Realm realm, List<SortimentDTO> dtos) {
        List<Sortiment> models = new ArrayList<>();
        for (SortimentDTO dto : dtos) {
            // Every DTO is mapped before the transaction, so the transaction contains only the
            // write.
            models.add(SortimentMapper.mapToEntity(dto));
        }
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(models);
                    }
                }
        );
    }

    public static RealmResults<Sortiment> list(Realm realm) {
        return realm.where(Sortiment.class)
                .findAll();
    }

    public static RealmResults<Sortiment> filter(Realm realm, String filter) {
        // Case-insensitive substring match on the name.
        return realm.where(Sortiment.class)
                .contains("name", filter, Case.INSENSITIVE)
                .findAll();
    }

    public static Sortiment find(Realm realm, Long id) {
        // Returns null when no sortiment has this id.
        return realm.where(Sortiment.class)
                .equalTo("id", id)
                .findFirst();
    }

    public static void delete(Realm realm, List<SortimentDTO> dtos) {
        // The array has one slot per DTO, each holding that DTO's id, so DTOs with ids 3 and 7
        // give {3, 7}.
        Long[] ids = new Long[dtos.size()];
        for (int index = 0; index < dtos.size(); index ++) {
            Long id = dtos.get(index).getId();
            ids[index] = id;
        }
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Ids with no stored row match nothing and are simply ignored.
                        RealmResults<Sortiment> toDelete = realm.where(Sortiment.class)
                                .in("id", ids)
                                .findAll();
                        toDelete.deleteAllFromRealm();
                    }
                }
        );
    }
}
