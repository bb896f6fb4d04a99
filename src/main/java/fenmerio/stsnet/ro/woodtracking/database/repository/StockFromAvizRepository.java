/*
 * Stores the stock lines of an aviz and adjusts their volume. store maps each cargo DTO with the
 * aviz code and with the species, sortiment and subsortiment lists, which are loaded once. It then
 * writes the lines without opening a transaction, so the caller must already be in one. list
 * returns the lines for one aviz code, and changeVolume adds an amount in its own transaction.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.StockFromAvizMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.StockFromAviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.CargoDTO;

public class StockFromAvizRepository {
    public static void store(Realm realm, List<CargoDTO> cargoDTO, String avizCode) {
        List<StockFromAviz> models = new ArrayList<>();
        StoreHouseRepository.listStoreHouses(realm);
        // The reference lists are loaded once and shared by every mapping in the loop.
        RealmResults<Species> species = SpeciesRepository.list(realm);
        RealmResults<Sortiment> sortiments = SortimentRepository.list(realm);
        RealmResults<Subsortiment> subsortiments = SubsortimentRepository.list(realm);
        for (CargoDTO dto : cargoDTO) {
            // Every line carries avizCode, and list later filters on that field.
            models.add(StockFromAvizMapper.mapToEntity(avizCode, dto, species, sortiments, subsortiments));
        }
        // This write needs a write transaction that the caller has already opened.
        realm.insertOrUpdate(models);
    }

    public static RealmResults<StockFromAviz> list(Realm realm, String avizCode) {
        return realm.where(StockFromAviz.class)
                .equalTo("avizCode", avizCode)
                .findAll();
    }

    public static void changeVolume(Realm realm, StockFromAviz stock, Double amount) {
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The amount is added, so a negative value lowers the volume: 12.5 plus
                        // -2.0 gives 10.5. A null volume or amount throws on unboxing.
                        Double volume = stock.getVolume();
                        volume = volume + amount;
                        stock.setVolume(volume);
                        realm.insertOrUpdate(stock);
                    }
                }
        );
    }
}
