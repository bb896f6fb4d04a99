/*
 * Declares Realm accessors for a user keyed by a Long uuid and linked to a StoreHouse and a
 * Company; StoreHouse has its own company link, which may differ.
 */
package io.realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;

public interface fenmerio_stsnet_ro_woodtracking_database_model_FenmerioUserRealmProxyInterface {
    Long realmGet$uuid();
    void realmSet$uuid(Long value);

    StoreHouse realmGet$storeHouse();
    void realmSet$storeHouse(StoreHouse value);

    Company realmGet$company();
    void realmSet$company(Company value);
}
