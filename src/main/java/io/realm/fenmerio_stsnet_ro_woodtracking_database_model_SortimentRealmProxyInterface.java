/*
 * Declares Realm accessors for a sortiment row: Long id, name and text code.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long value);

    String realmGet$name();
    void realmSet$name(String value);

    String realmGet$code();
    void realmSet$code(String value);
}
