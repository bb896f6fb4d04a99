/*
 * Step 19 adds a nullable String parentAvizCode to Aviz, and rows stored earlier are left null.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

public class Migration_19 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 19");

        schema.get(Aviz.class.getSimpleName())
                .addField("parentAvizCode", String.class);
    }
}
