/*
 * Step 12 adds a nullable Boolean isHandedOver to Aviz and skips the add when the field already
 * exists, so a repeated run leaves the schema unchanged.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

public class Migration_12 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 12");

        //added isHandedOver for aviz
        if (!schema.get(Aviz.class.getSimpleName()).hasField("isHandedOver"))
        schema.get(Aviz.class.getSimpleName())
                .addField("isHandedOver", Boolean.class);
    }
}
