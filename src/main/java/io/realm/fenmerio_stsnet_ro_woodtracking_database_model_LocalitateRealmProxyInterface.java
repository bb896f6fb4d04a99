/*
 * Declares Realm accessors for a locality linked to its Judet, with numeric codes and a codeParent
 * held as a plain Long.
 */
package io.realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Judet;

public interface fenmerio_stsnet_ro_woodtracking_database_model_LocalitateRealmProxyInterface {
    Judet realmGet$judet();
    void realmSet$judet(Judet value);

    Long realmGet$code();
    void realmSet$code(Long value);

    String realmGet$name();
    void realmSet$name(String value);

    /**
     * postalCode is a Long, so leading zeros are lost: 012345 reads back as 12345.
     */
    Long realmGet$postalCode();
    void realmSet$postalCode(Long value);

    Long realmGet$codeParent();
    void realmSet$codeParent(Long value);
}
