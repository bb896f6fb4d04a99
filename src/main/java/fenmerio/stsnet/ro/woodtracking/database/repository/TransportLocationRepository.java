/*
 * Writes GPS points of transports into Realm and reads them back, either by the transport master's
 * UUID or by transport id. Device fixes are stored under a master UUID, each with a fresh random
 * id. A single DTO is converted by TransportLocationMapper instead. Deletion works per transport
 * id.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import android.location.Location;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.UUID;

import fenmerio.stsnet.ro.woodtracking.database.mapper.TransportLocationMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportLocation;
import fenmerio.stsnet.ro.woodtracking.dto.location.TransportLocationDTO;

public class TransportLocationRepository {
    /**
     * The DTO is mapped inside the transaction and written with insert rather than insertOrUpdate,
     * so it is meant for new points only.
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

    /**
     * Stores each fix under the transport master; which transports it belongs to follows from their
     * start and end.
     */
    public static void store(Realm realm, List<Location> locations, String masterUUID) {
        // All fixes go in one transaction, so a batch is stored completely or not at all. Each
        // point's id is the high 64 bits of a random UUID. The timestamp is Location.getTime(), in
        // milliseconds since the epoch.
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (Location location : locations) {
                    realm.insert(TransportLocation.builder()
                            .id(UUID.randomUUID().getMostSignificantBits())
                            .masterUUID(masterUUID)
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude())
                            .timestamp(location.getTime())
                            .build());
                }
            }
        });
    }

    public static RealmResults<TransportLocation> find(Realm realm, String masterUUID) {
        return realm.where(TransportLocation.class)
                .equalTo("masterUUID", masterUUID)
                .findAll();
    }

    /**
     * Points stored with this transportId; an empty result when there are none.
     */
    public static RealmResults<TransportLocation> find(Realm realm, Long transportId) {
        return realm.where(TransportLocation.class)
                .equalTo("transportId", transportId)
                .findAll();
    }

    /**
     * The results are queried before the transaction and deleted inside it; being live results,
     * they hold the matching rows as of the delete.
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
