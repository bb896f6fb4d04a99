// Stand-in for Realm Java's io.realm.RealmMigration. The in-memory store has no old file to upgrade,
// so a migration is only kept in the configuration and never run.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
