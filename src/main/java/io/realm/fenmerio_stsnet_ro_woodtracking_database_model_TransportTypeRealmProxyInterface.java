/*
 * Declares Realm accessors for a transport type with Short code, name, encoding and status;
 * parentCode points to another type only by a plain Short code, not a link.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_TransportTypeRealmProxyInterface {
    Short realmGet$code();
    void realmSet$code(Short value);

    String realmGet$name();
    void realmSet$name(String value);

    Short realmGet$parentCode();
    void realmSet$parentCode(Short value);

    String realmGet$encoding();
    void realmSet$encoding(String value);

    Boolean realmGet$status();
    void realmSet$status(Boolean value);
}
