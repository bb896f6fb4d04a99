/*
 * Step 5 adds a list of role strings to UserCompany, and rows that already exist get an empty
 * list.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;

public class Migration_5 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 5");

        schema.get(UserCompany.class.getSimpleName())
                .addRealmListField("roles", String.class);
    }

}
