/*
 * Declares Realm accessors for a record keyed by a String UUID, with start and end Dates that may
 * each be null.
 */
package io.realm;

import java.util.Date;

public interface fenmerio_stsnet_ro_woodtracking_database_model_TransportMasterRealmProxyInterface {
    String realmGet$UUID();
    void realmSet$UUID(String value);

    Date realmGet$start();
    void realmSet$start(Date value);

    Date realmGet$end();
    void realmSet$end(Date value);
}
