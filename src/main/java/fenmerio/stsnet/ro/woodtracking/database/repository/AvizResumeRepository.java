/*
 * Persists and queries aviz summary records in a Realm, keyed by their code. store drops DTOs
 * whose code is already saved, maps the rest against the storehouse list and writes them in one
 * transaction. updateDownload and deleteByCode first locate a row through find, then change it in
 * their own transaction. The list, listByStoreHouse and filter queries return live RealmResults
 * tied to the Realm passed in, so they must be used on that Realm's thread while it is open.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.AvizResumeMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.AvizResume;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.SumarAvizDTO;

public class AvizResumeRepository {
    public static void store(Realm realm, List<SumarAvizDTO> dtos) {
        List<AvizResume> entities = new ArrayList<>();
        // Storehouses are loaded once and handed to the mapper for every DTO, so there is no
        // separate query per summary.
        RealmResults<StoreHouse> storeHouses = StoreHouseRepository.listStoreHouses(realm);
        for (SumarAvizDTO dto : dtos) {
            // Only codes not yet stored are mapped, so an existing summary is never overwritten
            // here and keeps fields such as its downloaded flag. Two DTOs with the same code in
            // one batch both pass, because find sees only committed rows.
            AvizResume avizResume = AvizResumeRepository.find(realm, dto.getCode());
            if (avizResume == null) {
                entities.add(AvizResumeMapper.toEntity(dto, storeHouses));
            }
        }
        // The transaction runs even when every DTO was skipped, in which case it writes an empty
        // list.
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(entities);
                    }
                }
        );
    }

    public static RealmResults<AvizResume> list(Realm realm) {
        return realm.where(AvizResume.class).findAll();
    }

    public static RealmResults<AvizResume> listByStoreHouse(Realm realm, Long storeHouseId) {
        // Matches through the id of the linked storeHouse object, not through a stored id field.
        return realm.where(AvizResume.class)
                .equalTo("storeHouse.id", storeHouseId)
                .findAll();
    }

    public static void updateDownload(Realm realm,  String code) {
        // A code with no stored summary makes the call a no-op.
        AvizResume avizResume = find(realm, code);
        if (avizResume != null) {
            realm.executeTransaction(
                    new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // The flag must be set inside the transaction because the object
                            // returned by find is managed by Realm.
                            avizResume.setDownloaded(true);
                            realm.insertOrUpdate(avizResume);
                        }
                    }
            );
        }
    }

    public static AvizResume find(Realm realm, String code) {
        // Returns the first match, or null when no summary has this code.
        return realm.where(AvizResume.class)
                .equalTo("code", code)
                .findFirst();
    }

    public static RealmResults<AvizResume> filter(Realm realm, String filter) {
        // Leading and trailing spaces are dropped and case is ignored, so " ab " matches the code
        // "XAB1". A null filter throws on trim.
        return realm.where(AvizResume.class)
                .contains("code", filter.trim(), Case.INSENSITIVE)
                .findAll();
    }

    public static void deleteByCode(Realm realm, String code) {
        AvizResume avizResume = find(realm, code);
        if (avizResume != null) {
            realm.executeTransaction(
                    new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            avizResume.deleteFromRealm();
                        }
                    }
            );
        }
    }
}
