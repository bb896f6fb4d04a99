/*
 * Step 18 creates the Coordinates table, which holds a required store house id and a latitude and
 * longitude pair.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.FieldAttribute;
import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.Coordinates;

public class Migration_18 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 18");

        // No primary key is added, so several coordinate rows can share one storeHouseId.
        schema.create(Coordinates.class.getSimpleName())
                .addField("storeHouseId",Long.class, FieldAttribute.REQUIRED)
                .addField("latitude",Double.class, FieldAttribute.REQUIRED)
                .addField("longitude",Double.class, FieldAttribute.REQUIRED);
    }
}
