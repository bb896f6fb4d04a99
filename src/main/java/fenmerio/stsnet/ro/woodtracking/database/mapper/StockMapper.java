/*
 * Turns a StockDTO into a Stock entity whose id is built from the DTO's own ids rather than drawn
 * at random. The mapper resolves the parent species, species, sortiment, optional subsortiment and
 * store house from the given Realm results and keeps each raw id next to the found object. Because
 * the id depends only on these ids, the same combination always gives the same id.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import io.realm.RealmResults;

import java.security.NoSuchAlgorithmException;

import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.Stock;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.dto.stocks.StockDTO;

public class StockMapper {

    /**
     * Any lookup that finds no row leaves that link null while its id field is still filled from
     * the DTO.
     */
    public static Stock mapToEntity(StockDTO stockDTO,
                                    RealmResults<StoreHouse> storeHouses,
                                    RealmResults<Species> species,
                                    RealmResults<Sortiment> sortiments,
                                    RealmResults<Subsortiment> subsortiments)
            throws NoSuchAlgorithmException {

        // For store house 5, parent species 1, species 2 and sortiment 3, the id is 5-1-2-3.
        String id = generateId(stockDTO);

        Species parentSpecies = species.where()
                .equalTo("id", stockDTO.getParentSpeciesId())
                .findFirst();

        Species stockSpecies = species.where()
                .equalTo("id", stockDTO.getSpeciesId())
                .findFirst();

        Sortiment sortiment = sortiments.where()
                .equalTo("id", stockDTO.getSortimentId())
                .findFirst();

        // The subsortiment is queried only when its id is present.
        Subsortiment subsortiment = null;
        if (stockDTO.getSubsortimentId() != null) {
            subsortiment = subsortiments.where()
                    .equalTo("id", stockDTO.getSubsortimentId())
                    .findFirst();
        }

        // The store house is looked up last but is independent of the species and sortiment
        // lookups; the order does not matter.
        StoreHouse storeHouse = storeHouses.where()
                .equalTo("id", stockDTO.getStoreHouseId())
                .findFirst();

        return Stock.builder()
                .id(id)
                .parentSpecies(parentSpecies)
                .parentSpeciesId(stockDTO.getParentSpeciesId())
                .species(stockSpecies)
                .speciesId(stockDTO.getSpeciesId())
                .sortiment(sortiment)
                .sortimentId(stockDTO.getSortimentId())
                .subsortiment(subsortiment)
                .subsortimentId(stockDTO.getSubsortimentId())
                .storeHouse(storeHouse)
                .storeHouseId(stockDTO.getStoreHouseId())
                .volume(stockDTO.getVolume())
                .build();
    }

    // Id is the storehouse, species, sortiment and optional subsortiment ids, joined by dashes
    private static String generateId(StockDTO stockDTO) throws NoSuchAlgorithmException {
        // The dash keeps different tuples apart, for example 1,23 gives 1-23 and 12,3 gives 12-3.
        // A null id is appended as the text null.
        StringBuilder pk = new StringBuilder();
        pk.append(stockDTO.getStoreHouseId());
        pk.append('-').append(stockDTO.getParentSpeciesId());
        pk.append('-').append(stockDTO.getSpeciesId());
        pk.append('-').append(stockDTO.getSortimentId());

        // The segment is left out when absent, so with subsortiment 7 the example above becomes
        // 5-1-2-3-7 and without it stays 5-1-2-3.
        if (stockDTO.getSubsortimentId() != null) {
            pk.append('-').append(stockDTO.getSubsortimentId());
        }

        return pk.toString();
    }
}
