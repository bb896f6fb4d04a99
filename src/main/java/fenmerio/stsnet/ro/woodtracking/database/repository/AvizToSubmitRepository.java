/*
 * Queues accept or reject decisions for avizes, identified by code, in a Realm until they are
 * submitted. store builds a fresh record and inserts it in its own transaction. list returns every
 * queued record, and delete removes the first one whose code matches.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.database.model.AvizToSubmit;

public class AvizToSubmitRepository {
    public static void store(Realm realm, String code, Boolean shouldAccept, Boolean shouldReject) {
        // Both flags are stored exactly as given, so the caller alone decides whether accept,
        // reject or both are set.
        AvizToSubmit avizToSubmit = AvizToSubmit.builder()
                .code(code)
                .shouldAccept(shouldAccept)
                .shouldReject(shouldReject)
                .build();
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // insert only creates a new row; unlike insertOrUpdate, it does not
                        // replace an existing one.
                        realm.insert(avizToSubmit);
                    }
                }
        );
    }

    public static RealmResults<AvizToSubmit> list(Realm realm) {
        return realm.where(AvizToSubmit.class).findAll();
    }

    public static void delete(Realm realm, String code) {
        // Only the first record with this code is removed, and a missing code makes the call a
        // no-op.
        AvizToSubmit aviz = realm.where(AvizToSubmit.class)
                .equalTo("code", code)
                .findFirst();
        if (aviz != null) {
            realm.executeTransaction(
                    new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            aviz.deleteFromRealm();
                        }
                    }
            );
        }
    }
}
