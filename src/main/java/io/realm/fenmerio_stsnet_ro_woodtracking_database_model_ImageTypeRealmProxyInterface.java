/*
 * Declares Realm accessors for an image type: a Short code, a name and a nullable Boolean status.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_ImageTypeRealmProxyInterface {
    Short realmGet$code();
    void realmSet$code(Short value);

    String realmGet$name();
    void realmSet$name(String value);

    Boolean realmGet$status();
    void realmSet$status(Boolean value);
}
