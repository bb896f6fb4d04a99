/*
 * Stores storehouse stock lines from DTOs and adjusts their volume. store loads storehouses,
 * species, sortiments and subsortiments once, maps each DTO against them and writes all lines in
 * one transaction. list returns the lines of one storehouse through the linked storeHouse object.
 * changeVolume adds an amount in a separate transaction.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.StockMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.Stock;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.dto.stocks.StockDTO;

public class StockRepository {
    /**
     * In this method the checked NoSuchAlgorithmException can only come from
     * StockMapper.mapToEntity, and it reaches the caller before anything is written.
     */
    public static void store(Realm realm, List<StockDTO> dtos) throws NoSuchAlgorithmException {
        List<Stock> models = new ArrayList<>();
        // Each reference list is loaded once and reused for every DTO.
        RealmResults<StoreHouse> storeHouses = StoreHouseRepository.listStoreHouses(realm);
        RealmResults<Species> species = SpeciesRepository.list(realm);
        RealmResults<Sortiment> sortiments = SortimentRepository.list(realm);
        RealmResults<Subsortiment> subsortiments = SubsortimentRepository.list(realm);
        for (StockDTO dto : dtos) {
            models.add(StockMapper.mapToEntity(dto, storeHouses, species, sortiments, subsortiments));
        }
        // All mapped lines are written in one transaction, so the batch is stored entirely or not
        // at all.
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(models);
                    }
                }
        );
    }

    public static RealmResults<Stock> list(Realm realm, Long storeHouseId) {
        // Matches through the id of the linked storeHouse object.
        return realm.where(Stock.class)
                .equalTo("storeHouse.id", storeHouseId)
                .findAll();
    }

    public static void changeVolume(Realm realm, Stock stock, Double amount) {
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The amount is added, so 5.0 plus 1.5 gives 6.5 and a negative amount
                        // subtracts. A null volume or amount throws on unboxing.
                        Double volume = stock.getVolume();
                        volume = volume + amount;
                        stock.setVolume(volume);
                        realm.insertOrUpdate(stock);
                    }
                }
        );
    }
}
