/*
 * Step 17 creates the AvizResume table keyed by its String code. It has a required volume and
 * required created and validity dates, a nullable username and downloaded flag, and a link to one
 * StoreHouse row.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.database.model.AvizResume;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;

public class Migration_17 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 17");

        // The StoreHouse schema is fetched before create because the link field is declared
        // against that table's schema object.
        RealmObjectSchema storeHouseSchema = schema.get(StoreHouse.class.getSimpleName());

        schema.create(AvizResume.class.getSimpleName())
                .addField("code", String.class, FieldAttribute.REQUIRED)
                .addField("volume", Float.class, FieldAttribute.REQUIRED)
                .addField("created", Date.class, FieldAttribute.REQUIRED)
                .addField("validity", Date.class, FieldAttribute.REQUIRED)
                .addField("username", String.class)
                .addField("downloaded", Boolean.class)
                .addRealmObjectField("storeHouse", storeHouseSchema)
                .addPrimaryKey("code");
    }
}
