/*
 * Step 2 adds a nullable Long remoteId to Transport, and existing rows hold null until a value is
 * written.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.Transport;

public class Migration_2 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 2");

        schema.get(Transport.class.getSimpleName())
                .addField("remoteId", Long.class);
    }

}
