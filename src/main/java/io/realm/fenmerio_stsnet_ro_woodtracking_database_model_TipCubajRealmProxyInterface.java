/*
 * Declares Realm accessors for a lookup row: Short code and name.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_TipCubajRealmProxyInterface {
    Short realmGet$code();
    void realmSet$code(Short value);

    String realmGet$name();
    void realmSet$name(String value);
}
