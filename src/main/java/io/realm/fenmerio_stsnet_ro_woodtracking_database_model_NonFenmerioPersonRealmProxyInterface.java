/*
 * Declares Realm accessor pairs for an outside person with a Long uuid and separate first and last
 * names; every field is boxed or a reference, so any may be null.
 */
package io.realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;

/**
 * Like NonFenmerioCompany, but identified by a free-text identificator instead of cui. The same
 * three-part address applies.
 */
public interface fenmerio_stsnet_ro_woodtracking_database_model_NonFenmerioPersonRealmProxyInterface {
    Long realmGet$uuid();
    void realmSet$uuid(Long value);

    String realmGet$firstName();
    void realmSet$firstName(String value);

    String realmGet$lastName();
    void realmSet$lastName(String value);

    String realmGet$identificator();
    void realmSet$identificator(String value);

    String realmGet$country();
    void realmSet$country(String value);

    /**
     * Localitate carries its own judet link, so it can disagree with the judet set here; nothing
     * in these accessors checks the two against each other.
     */
    Localitate realmGet$localitate();
    void realmSet$localitate(Localitate value);

    String realmGet$address();
    void realmSet$address(String value);

    Judet realmGet$judet();
    void realmSet$judet(Judet value);
}
