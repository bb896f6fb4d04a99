/*
 * Step 8 adds a nullable Short statusCode to Company, and companies stored before this step hold
 * null there.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.Company;

public class Migration_8 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 8");

        //added status code for company
        schema.get(Company.class.getSimpleName())
                .addField("statusCode", Short.class);
    }
}
