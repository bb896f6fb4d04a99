/*
 * Step 13 renames Aviz's nrKm field to vehicleKm.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

public class Migration_13 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 13");

        //change nrKm to vehicleKm
        if(schema.get(Aviz.class.getSimpleName()).hasField("nrKm")) {
            // The rename runs only when nrKm is present, so stored values move to the new name and
            // schemas without the old field pass through.
            schema.get(Aviz.class.getSimpleName())
                    .renameField("nrKm", "vehicleKm");
        }
    }
}
