/*
 * Declares Realm accessors for a stock entry keyed by a String id, unlike the Long id of
 * StockFromAviz, with a Double volume. Store house, species, parent species, sortiment and
 * subsortiment each appear both as a plain Long id and as a link.
 */
package io.realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;

public interface fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface {
    String realmGet$id();
    void realmSet$id(String value);

    /**
     * storeHouse and storeHouseId are set separately, so after changing one the other must be
     * updated as well, or they will name different store houses.
     */
    StoreHouse realmGet$storeHouse();
    void realmSet$storeHouse(StoreHouse value);

    Long realmGet$storeHouseId();
    void realmSet$storeHouseId(Long value);

    Long realmGet$speciesId();
    void realmSet$speciesId(Long value);

    Long realmGet$parentSpeciesId();
    void realmSet$parentSpeciesId(Long value);

    Long realmGet$sortimentId();
    void realmSet$sortimentId(Long value);

    Long realmGet$subsortimentId();
    void realmSet$subsortimentId(Long value);

    Double realmGet$volume();
    void realmSet$volume(Double value);

    Species realmGet$species();
    void realmSet$species(Species value);

    Species realmGet$parentSpecies();
    void realmSet$parentSpecies(Species value);

    Sortiment realmGet$sortiment();
    void realmSet$sortiment(Sortiment value);

    Subsortiment realmGet$subsortiment();
    void realmSet$subsortiment(Subsortiment value);
}
