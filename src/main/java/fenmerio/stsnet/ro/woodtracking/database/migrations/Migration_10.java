/*
 * Step 10 creates the TransportLocation table, named after the model class's simple name, with an
 * id, a transport id, a latitude and longitude pair and a timestamp.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.FieldAttribute;
import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.TransportLocation;

public class Migration_10 {
    public static void migrate(RealmSchema schema) {
        // REQUIRED makes the boxed Long and Double fields non-nullable, and keying on id allows
        // one row per id value.
        Log.i("migration", "executing migration 10");

        //transport location class
        schema.create(TransportLocation.class.getSimpleName())
                .addField("id", Long.class, FieldAttribute.REQUIRED)
                .addField("transportId", Long.class, FieldAttribute.REQUIRED)
                .addField("latitude", Double.class, FieldAttribute.REQUIRED)
                .addField("longitude", Double.class, FieldAttribute.REQUIRED)
                .addField("timestamp", Long.class, FieldAttribute.REQUIRED)
                .addPrimaryKey("id");
    }
}
