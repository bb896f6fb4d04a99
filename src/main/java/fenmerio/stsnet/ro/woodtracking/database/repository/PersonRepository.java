/*
 * Looks up one person by id and returns null when none matches.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Person;

public class PersonRepository {
    public static Person find(Realm realm, Long id) {
        return realm.where(Person.class)
                .equalTo("id", id).findFirst();
    }
}
