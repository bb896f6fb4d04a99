/*
 * Step 14 adds two nullable String fields, documentType and documentNumber, to Aviz.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

public class Migration_14 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 14");

        // There is no hasField check, so this step expects neither field to exist yet.
        schema.get(Aviz.class.getSimpleName())
                .addField("documentType", String.class)
                .addField("documentNumber", String.class);
    }
}
