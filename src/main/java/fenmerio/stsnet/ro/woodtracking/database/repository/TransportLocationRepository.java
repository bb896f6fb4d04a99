package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.database.mapper.TransportLocationMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportLocation;
import fenmerio.stsnet.ro.woodtracking.dto.location.TransportLocationDTO;

public class TransportLocationRepository {
    /**
     * Uses insert rather than insertOrUpdate, so each call adds a new location row.
     */
    public static void store(Realm realm, TransportLocationDTO dto) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                TransportLocation transportLocation = TransportLocationMapper.mapToEntity(dto);
                realm.insert(transportLocation);
            }
        });
    }

    public static RealmResults<TransportLocation> find(Realm realm, Long transportId) {
        return realm.where(TransportLocation.class)
                .equalTo("transportId", transportId)
                .findAll();
    }

    /**
     * The query runs before the transaction, and its live results are deleted inside it.
     */
    public static void delete(Realm realm, Long transportId) {
        RealmResults<TransportLocation> transportLocations = find(realm, transportId);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                transportLocations.deleteAllFromRealm();
            }
        });
    }
}
