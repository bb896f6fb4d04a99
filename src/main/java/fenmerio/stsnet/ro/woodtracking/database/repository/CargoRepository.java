/*
 * Stores the cargo entries of an aviz and reads them back either by their own id or by the aviz id
 * they point to. create gives each cargo a random id before inserting it in one transaction.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.security.SecureRandom;

import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;

public class CargoRepository {
    public static void create(Realm realm, Cargo cargo) {
        SecureRandom secureRandom = new SecureRandom();
        // The id can be any 64-bit value, negative ones included, and it replaces any id the
        // object already had.
        Long uuid = secureRandom.nextLong();
        // The id is set outside the transaction, so cargo must be an unmanaged object.
        cargo.setId(uuid);
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insert(cargo);
                    }
                }
        );
    }

    public static Cargo find(Realm realm, long uuid) {
        return realm.where(Cargo.class)
                .equalTo("id", uuid)
                .findFirst();
    }

    public static RealmResults<Cargo> findByAviz(Realm realm, long uuid) {
        // Returns every cargo whose avizId equals the given value, or empty results when there is
        // none.
        return realm.where(Cargo.class)
                .equalTo("avizId", uuid)
                .findAll();
    }
}
