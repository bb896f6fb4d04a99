package io.realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;

/**
 * Party outside FENMERIO, keyed by a Long uuid, not java.util.UUID. The address uses the same
 * Localitate, address and Judet split as Aviz, and country is free text.
 */
public interface fenmerio_stsnet_ro_woodtracking_database_model_NonFenmerioCompanyRealmProxyInterface {
    Long realmGet$uuid();
    void realmSet$uuid(Long value);

    String realmGet$name();
    void realmSet$name(String value);

    String realmGet$cui();
    void realmSet$cui(String value);

    String realmGet$country();
    void realmSet$country(String value);

    Localitate realmGet$localitate();
    void realmSet$localitate(Localitate value);

    String realmGet$address();
    void realmSet$address(String value);

    Judet realmGet$judet();
    void realmSet$judet(Judet value);
}
