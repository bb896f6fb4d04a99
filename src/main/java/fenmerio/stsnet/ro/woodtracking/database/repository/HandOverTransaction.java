/*
 * Realm transaction that sets the aviz's handed-over flag and writes it with insertOrUpdate, the
 * same writes setIsHandedOver performs.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

final class HandOverTransaction implements Realm.Transaction {
    final Aviz aviz;
    HandOverTransaction(Aviz aviz) {
        this.aviz = aviz;
    }

    @Override
    public void execute(Realm realm) {
        aviz.setIsHandedOver(true);
        realm.insertOrUpdate(aviz);
    }
}
