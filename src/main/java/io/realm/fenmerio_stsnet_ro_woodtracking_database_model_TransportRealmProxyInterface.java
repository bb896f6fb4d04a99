/*
 * Declares Realm accessors for one transport run: its aviz code, local and remote Long ids, the
 * aviz held as serialized text, start and end dates, and URLs for four photos.
 */
package io.realm;

import java.util.Date;

public interface fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface {
    /**
     * finished and started use primitive boolean, so unlike the Boolean flags on Aviz they cannot
     * be null and read false until set.
     */
    boolean realmGet$finished();
    void realmSet$finished(boolean value);

    boolean realmGet$started();
    void realmSet$started(boolean value);

    String realmGet$avizCode();
    void realmSet$avizCode(String value);

    Long realmGet$localId();
    void realmSet$localId(Long value);

    Long realmGet$remoteId();
    void realmSet$remoteId(Long value);

    String realmGet$serializedAviz();
    void realmSet$serializedAviz(String value);

    Date realmGet$start();
    void realmSet$start(Date value);

    Date realmGet$end();
    void realmSet$end(Date value);

    String realmGet$backImageUrl();
    void realmSet$backImageUrl(String value);

    String realmGet$frontImageUrl();
    void realmSet$frontImageUrl(String value);

    String realmGet$lateralImageUrl();
    void realmSet$lateralImageUrl(String value);

    String realmGet$kmImageUrl();
    void realmSet$kmImageUrl(String value);
}
