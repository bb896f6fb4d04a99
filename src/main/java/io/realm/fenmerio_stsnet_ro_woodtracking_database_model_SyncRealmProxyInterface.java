/*
 * Declares Realm accessors for a sync record: an Integer id and a Date.
 */
package io.realm;

import java.util.Date;

public interface fenmerio_stsnet_ro_woodtracking_database_model_SyncRealmProxyInterface {
    Integer realmGet$id();
    void realmSet$id(Integer value);

    Date realmGet$date();
    void realmSet$date(Date value);
}
