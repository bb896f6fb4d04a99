/*
 * Opens or checks a per-user Realm database whose file name is the given cui, so each cui gets its
 * own file. getDatabaseForUser opens it at schema version 0 with MigrationConfig, while
 * databaseExistsForUser only looks for the file.
 */
package fenmerio.stsnet.ro.woodtracking.database;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

import fenmerio.stsnet.ro.woodtracking.database.migrations.MigrationConfig;

public class DatabaseUtil {

    public static Realm getDatabaseForUser(String cui) {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(cui)
                .schemaVersion(0)
                .migration(new MigrationConfig())
                .build();
        Realm realm = Realm.getInstance(config);
        return realm;
    }

    public static Boolean databaseExistsForUser(String cui) {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(cui)
                .build();
        // The config is built only to resolve the file path; no Realm instance is opened, so this
        // check never creates the file.
        File realmFile = new File(config.getPath());
        return realmFile.exists();
    }
}
