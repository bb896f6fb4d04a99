/*
 * Declares Realm accessors for a transporter outside FENMERIO: identification and full name as
 * text, tied to an Aviz only by a plain Long avizId.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_NonFenmerioTransporterRealmProxyInterface {
    Long realmGet$avizId();
    void realmSet$avizId(Long value);

    String realmGet$identification();
    void realmSet$identification(String value);

    String realmGet$fullName();
    void realmSet$fullName(String value);
}
