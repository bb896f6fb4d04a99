/*
 * Step 4 creates the Person table and gives each User a link to one Person.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.FieldAttribute;
import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.Person;
import fenmerio.stsnet.ro.woodtracking.database.model.User;

public class Migration_4 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 4");

        // The primitive long with REQUIRED gives a non-null id that serves as the primary key. The
        // name, cnp and email strings stay nullable.
        schema.create(Person.class.getSimpleName())
                .addField("id", long.class, FieldAttribute.REQUIRED)
                .addField("firstName", String.class)
                .addField("lastName", String.class)
                .addField("cnp", String.class)
                .addField("email", String.class)
                .addPrimaryKey("id");

        // Person has to be created first because the link is built from its schema, and existing
        // users start with no person.
        schema.get(User.class.getSimpleName())
                .addRealmObjectField("person", schema.get(Person.class.getSimpleName()));
    }
}
