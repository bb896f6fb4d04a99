/*
 * Step 9 adds two nullable Boolean flags, isForOcol and isForCurrente, to Aviz. Like the other
 * steps, it finds the table by the model's simple class name.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

public class Migration_9 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 9");

        //added the isForOcol and isForCurrente params in Aviz Model
        schema.get(Aviz.class.getSimpleName())
                .addField("isForOcol", Boolean.class)
                .addField("isForCurrente", Boolean.class);
    }
}
