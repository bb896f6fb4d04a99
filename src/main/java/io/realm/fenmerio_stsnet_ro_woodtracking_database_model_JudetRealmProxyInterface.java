/*
 * Declares Realm accessors for a county row: Long code, text codeAuto, name, and region as a plain
 * Long, not a link.
 */
package io.realm;

public interface fenmerio_stsnet_ro_woodtracking_database_model_JudetRealmProxyInterface {
    Long realmGet$code();
    void realmSet$code(Long value);

    String realmGet$codeAuto();
    void realmSet$codeAuto(String value);

    String realmGet$name();
    void realmSet$name(String value);

    Long realmGet$region();
    void realmSet$region(Long value);
}
