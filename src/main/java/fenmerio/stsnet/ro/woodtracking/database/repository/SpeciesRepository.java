/*
 * Stores species from DTOs and splits them by parentId: rows with a null parentId are parents and
 * all others are children. store writes every mapped DTO with insertOrUpdate, and delete removes
 * the rows whose ids the DTOs carry; each runs as one transaction. The filter methods combine that
 * split with a case-insensitive name search.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.SpeciesMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.dto.species.SpeciesDTO;

public class SpeciesRepository {
    public static void store(Realm realm, List<SpeciesDTO> dtos) {
        List<Species> models = new ArrayList<>();
        for (SpeciesDTO dto : dtos) {
            // All DTOs are mapped before the transaction, so it contains only the write.
            models.add(SpeciesMapper.mapToEntity(dto));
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

    public static RealmResults<Species> list(Realm realm) {
        return realm.where(Species.class)
                .findAll();
    }

    public static Species find(Realm realm, Long id) {
        // Returns null when no species has this id.
        return realm.where(Species.class)
                .equalTo("id", id)
                .findFirst();
    }

    public static RealmResults<Species> listParents(Realm realm) {
        // A species counts as a parent only when parentId is null.
        return realm.where(Species.class)
                .isNull("parentId")
                .findAll();
    }

    public static RealmResults<Species> listChildren(Realm realm) {
        // Any non-null parentId counts as a child, whether or not that parent is stored.
        return realm.where(Species.class)
                .isNotNull("parentId")
                .findAll();
    }

    public static RealmResults<Species> filterParents(Realm realm, String filter) {
        // Both conditions must hold: "ab" returns only parents whose name contains "ab" in any
        // case.
        return realm.where(Species.class)
                .isNull("parentId")
                .and()
                .contains("name", filter, Case.INSENSITIVE)
                .findAll();
    }

    public static RealmResults<Species> filterChildren(Realm realm, String filter) {
        // The same name match as filterParents, restricted to rows with a parentId.
        return realm.where(Species.class)
                .isNotNull("parentId")
                .and()
                .contains("name", filter, Case.INSENSITIVE)
                .findAll();
    }

    public static void delete(Realm realm, List<SpeciesDTO> dtos) {
        Long[] ids = new Long[dtos.size()];
        // Each slot takes the id of the DTO at the same index, so DTOs with ids 4 and 9 give {4,
        // 9}.
        for (int index = 0; index < dtos.size(); index ++) {
            Long id = dtos.get(index).getId();
            ids[index] = id;
        }
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Ids with no stored row match nothing and are ignored.
                        RealmResults<Species> toDelete = realm.where(Species.class)
                                .in("id", ids)
                                .findAll();
                        toDelete.deleteAllFromRealm();
                    }
                }
        );
    }
}
