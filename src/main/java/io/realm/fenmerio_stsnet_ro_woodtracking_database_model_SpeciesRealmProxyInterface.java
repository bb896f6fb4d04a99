/*
 * Declares Realm accessors for a species with Long id, name and code; parentId refers to a parent
 * only as a plain Long, not a link.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long value);

    String realmGet$name();
    void realmSet$name(String value);

    String realmGet$code();
    void realmSet$code(String value);

    Long realmGet$parentId();
    void realmSet$parentId(Long value);
}
