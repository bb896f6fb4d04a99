/*
 * Saves one transporter record per call and finds the transporter linked to an aviz id. store
 * writes with insertOrUpdate in its own transaction.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioTransporter;

/**
 * Stores a transporter outside FENMERIO, keyed to an aviz.
 */
public class NonFenmerioTransporterRepository {
    public static void store(Realm realm, NonFenmerioTransporter transporter) {
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // insertOrUpdate replaces the stored record when the model's primary key
                        // matches, and otherwise adds a new one.
                        realm.insertOrUpdate(transporter);
                    }
                }
        );
    }

    public static NonFenmerioTransporter findByAviz(Realm realm, Long avizId) {
        // Returns only the first match, or null when the aviz has none.
        return realm.where(NonFenmerioTransporter.class)
                .equalTo("avizId", avizId)
                .findFirst();
    }
}
