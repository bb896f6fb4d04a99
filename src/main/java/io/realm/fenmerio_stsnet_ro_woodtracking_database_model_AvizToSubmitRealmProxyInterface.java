/*
 * Declares Realm accessors for a code and two independent Boolean flags; nothing stops
 * shouldAccept and shouldReject from both being true or null.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_AvizToSubmitRealmProxyInterface {
    String realmGet$code();
    void realmSet$code(String value);

    Boolean realmGet$shouldAccept();
    void realmSet$shouldAccept(Boolean value);

    Boolean realmGet$shouldReject();
    void realmSet$shouldReject(Boolean value);
}
