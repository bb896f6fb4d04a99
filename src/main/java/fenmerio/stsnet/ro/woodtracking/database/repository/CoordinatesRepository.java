/*
 * Saves points linked to a storehouse by its id and reads back all points for one storehouse.
 * store maps every DTO with the given storehouse id but opens no transaction of its own.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.CoordinatesMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.Coordinates;
import fenmerio.stsnet.ro.woodtracking.dto.storehouse.CoordinatesDTO;

public class CoordinatesRepository {
    public static void store(Realm realm, List<CoordinatesDTO> coordinates, Long storeHouseId) {
        List<Coordinates> coordinatesList = new ArrayList<>();
        for (CoordinatesDTO dto : coordinates) {
            Coordinates entity = CoordinatesMapper.mapToEntity(dto, storeHouseId);
            coordinatesList.add(entity);
        }
        // No transaction is opened here, so the caller must already be inside a Realm write
        // transaction. Every entity is inserted and none is updated.
        realm.insert(coordinatesList);
    }

    public static RealmResults<Coordinates> find(Realm realm, Long storeHouseId) {
        // Returns every point of the storehouse, or empty results when there are none.
        return realm.where(Coordinates.class)
                .equalTo("storeHouseId", storeHouseId)
                .findAll();
    }
}
