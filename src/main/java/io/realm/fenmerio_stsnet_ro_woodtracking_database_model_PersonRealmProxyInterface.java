/*
 * Declares Realm accessors for a person with a Long id, first and last name, email and cnp, all
 * nullable text apart from the id.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_PersonRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long value);

    String realmGet$firstName();
    void realmSet$firstName(String value);

    String realmGet$lastName();
    void realmSet$lastName(String value);

    String realmGet$email();
    void realmSet$email(String value);

    String realmGet$cnp();
    void realmSet$cnp(String value);
}
