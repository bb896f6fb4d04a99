/*
 * Declares Realm accessors for a compact Aviz record: code and status as text, volume, store house
 * link, validity and creation dates, and a downloaded flag, each nullable.
 */
package io.realm;

import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;

public interface fenmerio_stsnet_ro_woodtracking_database_model_AvizResumeRealmProxyInterface {
    String realmGet$code();
    void realmSet$code(String value);

    String realmGet$status();
    void realmSet$status(String value);

    Float realmGet$volume();
    void realmSet$volume(Float value);

    StoreHouse realmGet$storeHouse();
    void realmSet$storeHouse(StoreHouse value);

    Date realmGet$validity();
    void realmSet$validity(Date value);

    Date realmGet$created();
    void realmSet$created(Date value);

    Boolean realmGet$downloaded();
    void realmSet$downloaded(Boolean value);
}
