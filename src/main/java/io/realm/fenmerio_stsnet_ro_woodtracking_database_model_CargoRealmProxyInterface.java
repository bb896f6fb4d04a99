/*
 * Declares Realm accessors for one cargo line: links to its sortiment, subsortiment, species and
 * parent species, a volume, the dimensions and factor it was measured with, and an avizId held as
 * a plain Long rather than a link.
 */
package io.realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;

public interface fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long value);

    Sortiment realmGet$sortiment();
    void realmSet$sortiment(Sortiment value);

    Subsortiment realmGet$subsortiment();
    void realmSet$subsortiment(Subsortiment value);

    Float realmGet$volum();
    void realmSet$volum(Float value);

    Long realmGet$avizId();
    void realmSet$avizId(Long value);

    Species realmGet$species();
    void realmSet$species(Species value);

    Species realmGet$parentSpecies();
    void realmSet$parentSpecies(Species value);

    Float realmGet$diameter();
    void realmSet$diameter(Float value);

    Float realmGet$length();
    void realmSet$length(Float value);

    Float realmGet$height();
    void realmSet$height(Float value);

    Float realmGet$width();
    void realmSet$width(Float value);

    Float realmGet$factor();
    void realmSet$factor(Float value);

    /**
     * count and factorType are Short, so each holds only -32768 to 32767; a count of 40000 cannot
     * be stored.
     */
    Short realmGet$count();
    void realmSet$count(Short value);

    Short realmGet$factorType();
    void realmSet$factorType(Short value);
}
