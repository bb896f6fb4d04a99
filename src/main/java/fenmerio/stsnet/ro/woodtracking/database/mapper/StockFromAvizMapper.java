/*
 * Turns one cargo line of an aviz into a StockFromAviz entity. It looks up the parent species,
 * species, sortiment and, when present, subsortiment in the given Realm results, and stores both
 * each found object and its raw id. The id is random, so mapping the same cargo twice yields two
 * entities with different ids.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import io.realm.RealmResults;

import java.util.UUID;

import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.StockFromAviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.CargoDTO;

public class StockFromAvizMapper {

    public static StockFromAviz mapToEntity(String avizCode, CargoDTO cargoDTO,
                                            RealmResults<Species> species,
                                            RealmResults<Sortiment> sortiments,
                                            RealmResults<Subsortiment> subsortiments) {

        // Takes the high 64 bits of a random UUID as the id; nothing in the cargo feeds into it.
        Long id = UUID.randomUUID().getMostSignificantBits();

        // Each findFirst returns null when no row has the id, while the raw id is still stored, so
        // a link can be null even though its id is set.
        Species parentSpecies = species.where()
                .equalTo("id", cargoDTO.getParentSpeciesId())
                .findFirst();

        Species stockSpecies = species.where()
                .equalTo("id", cargoDTO.getSpeciesId())
                .findFirst();

        Sortiment sortiment = sortiments.where()
                .equalTo("id", cargoDTO.getSortimentId())
                .findFirst();

        // A null subsortiment id skips the query, leaving both the link and the id null.
        Subsortiment subsortiment = null;
        if (cargoDTO.getSubsortimentId() != null) {
            subsortiment = subsortiments.where()
                    .equalTo("id", cargoDTO.getSubsortimentId())
                    .findFirst();
        }

        // The cargo volume must be non-null, since it is unboxed to a double.
        return StockFromAviz.builder()
                .id(id)
                .avizCode(avizCode)
                .parentSpecies(parentSpecies)
                .parentSpeciesId(cargoDTO.getParentSpeciesId())
                .species(stockSpecies)
                .speciesId(cargoDTO.getSpeciesId())
                .sortiment(sortiment)
                .sortimentId(cargoDTO.getSortimentId())
                .subsortiment(subsortiment)
                .subsortimentId(cargoDTO.getSubsortimentId())
                .volume(cargoDTO.getVolume().doubleValue())
                .build();
    }
}
