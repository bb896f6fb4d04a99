/*
 * Step 7 extends TransportType with a nullable Short parentCode and a nullable String encoding.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;

public class Migration_7 {
    public static void migrate(RealmSchema schema) {
        // Both additions are nullable, so transport types stored earlier stay valid with null
        // values.
        Log.i("migration", "executing migration 7");

        //change TransportType
        schema.get(TransportType.class.getSimpleName())
                .addField("parentCode", Short.class)
                .addField("encoding", String.class);
    }
}
