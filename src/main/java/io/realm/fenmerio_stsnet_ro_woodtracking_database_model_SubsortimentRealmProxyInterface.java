/*
 * Declares Realm accessors for a subsortiment with Long id, name and code, linked to its parent
 * Sortiment, and a Boolean status that may be null as well as true or false.
 */
package io.realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;

public interface fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long value);

    String realmGet$name();
    void realmSet$name(String value);

    String realmGet$code();
    void realmSet$code(String value);

    Sortiment realmGet$sortiment();
    void realmSet$sortiment(Sortiment value);

    Boolean realmGet$status();
    void realmSet$status(Boolean value);
}
