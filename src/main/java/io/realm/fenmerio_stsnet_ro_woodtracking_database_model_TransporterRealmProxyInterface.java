/*
 * Declares Realm accessors for a transporter with first and last name, tied to a company and an
 * employee only by plain Long ids, not links.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_TransporterRealmProxyInterface {
    String realmGet$firstName();
    void realmSet$firstName(String value);

    String realmGet$lastName();
    void realmSet$lastName(String value);

    Long realmGet$companyId();
    void realmSet$companyId(Long value);

    Long realmGet$angajatId();
    void realmSet$angajatId(Long value);
}
