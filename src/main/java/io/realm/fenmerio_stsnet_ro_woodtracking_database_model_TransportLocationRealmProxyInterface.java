/*
 * Declares Realm accessors for one position sample: Long id, Double coordinates, a Long timestamp
 * rather than a Date, and a Long transportId that is not a link.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_TransportLocationRealmProxyInterface {
    Long realmGet$id();
    void realmSet$id(Long value);

    Long realmGet$transportId();
    void realmSet$transportId(Long value);

    Double realmGet$latitude();
    void realmSet$latitude(Double value);

    Double realmGet$longitude();
    void realmSet$longitude(Double value);

    Long realmGet$timestamp();
    void realmSet$timestamp(Long value);
}
