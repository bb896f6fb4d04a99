/*
 * Declares Realm accessors for a store house type lookup row: Integer code and name.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseTypeRealmProxyInterface {
    Integer realmGet$code();
    void realmSet$code(Integer value);

    String realmGet$name();
    void realmSet$name(String value);
}
