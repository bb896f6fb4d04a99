/*
 * Step 3 adds a nullable Boolean transmitted flag to Aviz, and rows created before this step start
 * as null.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

public class Migration_3 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 3");

        schema.get(Aviz.class.getSimpleName())
                .addField("transmitted", Boolean.class);
    }
}
