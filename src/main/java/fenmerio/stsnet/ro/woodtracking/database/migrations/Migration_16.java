/*
 * Step 16 moves Transport's primary key to a new localId and adds a nullable kmImageUrl string.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.UUID;

import fenmerio.stsnet.ro.woodtracking.database.model.Transport;

public class Migration_16 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 16");

        RealmObjectSchema transportSchema = schema.get(Transport.class.getSimpleName());

        // The old key is dropped first because a table holds only one primary key.
        transportSchema.removePrimaryKey();
        transportSchema.addField("localId", Long.class, FieldAttribute.REQUIRED);
        transportSchema.transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject obj) {
                // Each existing row takes the high 64 bits of a random UUID, so the rows are
                // almost surely distinct.
                obj.setLong("localId", UUID.randomUUID().getMostSignificantBits());
            }
        });
        // The key is set only after the transform, because every new REQUIRED localId starts at 0
        // and the rows would clash.
        transportSchema.addPrimaryKey("localId");

        transportSchema.addField("kmImageUrl", String.class);
    }
}
