/*
 * Declares Realm accessors for a company with Long id, name and cui; its type is held both as a
 * Short code and as a name, with nothing keeping them in step.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_CompanyRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long value);

    String realmGet$name();
    void realmSet$name(String value);

    String realmGet$cui();
    void realmSet$cui(String value);

    Short realmGet$typeCode();
    void realmSet$typeCode(Short value);

    String realmGet$typeName();
    void realmSet$typeName(String value);
}
