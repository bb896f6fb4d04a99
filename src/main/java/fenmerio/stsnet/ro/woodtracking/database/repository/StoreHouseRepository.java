/*
 * Reads and writes StoreHouse entities in Realm. Server DTOs become entities linked to the
 * companies and localities already stored, and each storehouse's coordinates can be replaced. Rows
 * are deleted by DTO id, and queries select by company, by type group or by name. Lookups run
 * outside transactions, and each write method opens its own. Companies and localities therefore
 * need to be stored before storeStoreHouses; otherwise the mapper is handed null for them.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.StoreHouseMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.Coordinates;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.dto.storehouse.CoordinatesDTO;
import fenmerio.stsnet.ro.woodtracking.dto.storehouse.StoreHouseDTO;
import fenmerio.stsnet.ro.woodtracking.dto.storehouse.StoreHouseLocationDTO;
import fenmerio.stsnet.ro.woodtracking.enums.StoreHouseTypeEnum;

public class StoreHouseRepository {
    public static StoreHouse find(Realm realm, Long id) {
        return realm.where(StoreHouse.class)
                .equalTo("id", id)
                .findFirst();
    }


    /**
     * Every DTO is mapped before any write, then all entities are upserted in one transaction, so
     * a failure while mapping writes nothing. The company is matched by id within the company
     * results loaded once up front. The locality is looked up by codSiruta only when the DTO has
     * one, and otherwise stays null.
     */
    public static void storeStoreHouses(Realm realm, List<StoreHouseDTO> dtos) {
        List<StoreHouse> storeHouses = new ArrayList<>();
        RealmResults<Company> companies = CompanyRepository.list(realm);
        RealmResults<Localitate> localitati = LocationRepository.listLocalitate(realm);

        for (StoreHouseDTO dto : dtos) {
            Company company = companies.where()
                    .equalTo("id", dto.getCompanyId())
                    .findFirst();

            // getCode() must not be null: shortValue() on a null code throws before anything is
            // written.
            StoreHouseTypeEnum storeHouseType = StoreHouseTypeEnum.get(dto.getCode().shortValue());

            Localitate localitate = null;

            if (dto.getCodSiruta() != null) {
                localitate = localitati.where()
                        .equalTo("code", dto.getCodSiruta()).findFirst();
            }

            StoreHouse storeHouse = StoreHouseMapper.mapToEntity(dto, company, storeHouseType, localitate);
            storeHouses.add(storeHouse);
        }

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(storeHouses);
            }
        });
    }

    public static RealmResults<StoreHouse> listStoreHouses(Realm realm) {
        return realm.where(StoreHouse.class).findAll();
    }

    public static RealmResults<StoreHouse> listStoreHouses(Realm realm, Long companyId) {
        return realm.where(StoreHouse.class)
                .equalTo("company.id", companyId)
                .findAll();
    }

    /**
     * Type codes that count as depots, Depozit and Temporar; both listStoreHousesTypeDepozit
     * overloads match against this array.
     */
    private static final Short[] depozitTypes = {StoreHouseTypeEnum.Depozit.getValue(),
            StoreHouseTypeEnum.Temporar.getValue()};

    /**
     * Storehouses of one company whose type is in depozitTypes; the result is a live RealmResults
     * tied to this realm's thread.
     */
    public static RealmResults<StoreHouse> listStoreHousesTypeDepozit(Realm realm, Long companyId) {
        return realm.where(StoreHouse.class)
                .equalTo("company.id", companyId)
                .and()
                .in("type", depozitTypes)
                .findAll();
    }

    public static RealmResults<StoreHouse> listStoreHousesTypeDepozit(Realm realm) {
        return realm.where(StoreHouse.class)
                .in("type", depozitTypes)
                .findAll();
    }

    /**
     * The LoculRecoltarii and LoculRecoltariiIstoric type codes, matched by
     * listStoreHousesTypeLoculRecoltarii.
     */
    private static final Short[] LRTypes = {StoreHouseTypeEnum.LoculRecoltarii.getValue(),
            StoreHouseTypeEnum.LoculRecoltariiIstoric.getValue()};

    public static RealmResults<StoreHouse> listStoreHousesTypeLoculRecoltarii(Realm realm, Long companyId) {
        return realm.where(StoreHouse.class)
                .equalTo("company.id", companyId)
                .and()
                .in("type", LRTypes)
                .findAll();
    }

    /**
     * Case-insensitive substring match on name; for example "dep" matches a storehouse named
     * "Depozit Nord".
     */
    public static RealmResults<StoreHouse> filter(Realm realm, String name) {

        return realm.where(StoreHouse.class)
                .contains("name", name, Case.INSENSITIVE)
                .findAll();
    }

    /**
     * Runs as one manual transaction over all location DTOs. For each DTO, the storehouse's stored
     * coordinates are deleted and the received ones are stored in their place. Any exception
     * cancels the whole transaction, so none of the batch is kept. The exception is not rethrown,
     * so the caller is not told.
     */
    public static void storeLocations(Realm realm, List<StoreHouseLocationDTO> storeHouseLocations) {

        try {
            realm.beginTransaction();
            for (StoreHouseLocationDTO storeHouseLocation :
                    storeHouseLocations) {
                Long storeHouseId = storeHouseLocation.getStoreHouseId();
                List<CoordinatesDTO> coordinatesDTO = storeHouseLocation.getCoordinates();
                RealmResults<Coordinates> coordinates = CoordinatesRepository.find(realm, storeHouseId);
                // Deleting before storing keeps old and new points of the same storehouse from
                // mixing.
                coordinates.deleteAllFromRealm();
                CoordinatesRepository.store(realm, coordinatesDTO, storeHouseId);
            }

            realm.commitTransaction();
        } catch (Exception ex) {
            realm.cancelTransaction();
        }
    }

    /**
     * Copies the DTO ids into an array for the in() query, then deletes every storehouse with a
     * matching id in one transaction; ids with no stored row simply match nothing.
     */
    public static void delete(Realm realm, List<StoreHouseDTO> dtos) {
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
                RealmResults<StoreHouse> toDelete = realm.where(StoreHouse.class)
                        .in("id", ids).findAll();

                toDelete.deleteAllFromRealm();
            }
        });
    }
}
