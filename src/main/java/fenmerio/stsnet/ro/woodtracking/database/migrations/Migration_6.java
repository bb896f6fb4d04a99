/*
 * Step 6 gives the Session table a list of role strings, the same shape that UserCompany gained in
 * step 5.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.session.Session;

public class Migration_6 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 6");

        schema.get(Session.class.getSimpleName())
                .addRealmListField("roles", String.class);
    }
}
