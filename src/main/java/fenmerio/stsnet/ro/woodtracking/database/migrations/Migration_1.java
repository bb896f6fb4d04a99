/*
 * Logs that step 1 ran and leaves the schema as it is.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

public class Migration_1 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 1");
        // DO NOTHING!
    }
}
