/*
 * Declares Realm accessors for a stock entry tied to an Aviz by its text avizCode, with a Long id
 * and a Double volume. Species, parent species, sortiment and subsortiment each appear twice, as a
 * plain Long id and as a link.
 */
package io.realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;

public interface fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long value);

    String realmGet$avizCode();
    void realmSet$avizCode(String value);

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

    /**
     * Nothing keeps speciesId equal to the id of this species link, and the same holds for the
     * other three pairs. A writer must set both sides, and a reader must handle either one being
     * null.
     */
    Species realmGet$species();
    void realmSet$species(Species value);

    Species realmGet$parentSpecies();
    void realmSet$parentSpecies(Species value);

    Sortiment realmGet$sortiment();
    void realmSet$sortiment(Sortiment value);

    Subsortiment realmGet$subsortiment();
    void realmSet$subsortiment(Subsortiment value);
}
