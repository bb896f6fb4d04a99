/*
 * Realm migration hook whose migrate step only fetches the schema and changes nothing; equality is
 * widened so that any RealmMigration instance matches it.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

import javax.annotation.Nullable;

public class MigrationConfig implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        realm.getSchema();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof RealmMigration;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal objects' hashes equal, as the equals contract requires.
        return -1;
    }
}
