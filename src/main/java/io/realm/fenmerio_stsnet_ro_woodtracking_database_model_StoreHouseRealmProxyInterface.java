/*
 * Declares Realm accessors for a store house with a Long id, name and address text, and links to
 * its Localitate and owning Company.
 */
package io.realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;

public interface fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseRealmProxyInterface {
    String realmGet$address();
    void realmSet$address(String value);

    Localitate realmGet$localitate();
    void realmSet$localitate(Localitate value);

    Company realmGet$company();
    void realmSet$company(Company value);

    /**
     * type is a Short, while StoreHouseType.code is an Integer, so comparing them needs a widening
     * conversion.
     */
    Short realmGet$type();
    void realmSet$type(Short value);

    String realmGet$name();
    void realmSet$name(String value);

    Long realmGet$id();
    void realmSet$id(Long value);
}
