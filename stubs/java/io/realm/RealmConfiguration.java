// Stand-in for Realm Java's io.realm.RealmConfiguration: names the Realm file under the app's files
// dir. Realms opened with the same path share one in-memory store.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    private static final String DEFAULT_NAME = "default.realm";

    private final File directory;
    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        this.directory = builder.directory;
        this.name = builder.name;
        // The schema version and migration are kept but never read back. Realm compares the
        // version with the file when opening it, and runs the migration or throws
        // RealmMigrationNeededException.
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
    }

    public String getPath() {
        return new File(directory, name).getAbsolutePath();
    }

    public static class Builder {
        private final File directory;
        private String name = DEFAULT_NAME;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
            directory = Realm.applicationContext().getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: "
                        + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
