/*
 * Step 15 gives Aviz a nullable validity date, and rows stored before this step are left null.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

public class Migration_15 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 15");

        schema.get(Aviz.class.getSimpleName())
                .addField("validity", Date.class);
    }
}
