/*
 * Declares Realm accessors for a Double longitude and latitude tied to a store house only by a
 * plain Long storeHouseId, not a link.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_CoordinatesRealmProxyInterface {
    Long realmGet$storeHouseId();
    void realmSet$storeHouseId(Long value);
    Double realmGet$longitude();
    void realmSet$longitude(Double value);
    Double realmGet$latitude();
    void realmSet$latitude(Double value);
}
