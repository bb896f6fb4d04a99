/*
 * Step 11 renames NonFenmerioPerson's country field to countryOrJudet.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioPerson;

public class Migration_11 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 11");

        //change country to countryOrJudet
        if(schema.get(NonFenmerioPerson.class.getSimpleName()).hasField("country")) {
            // The hasField guard turns the rename into a no-op when country is already gone, so a
            // rerun or a newer schema does not fail here.
            schema.get(NonFenmerioPerson.class.getSimpleName())
                    .renameField("country", "countryOrJudet");
        }
    }
}
