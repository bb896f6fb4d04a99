/*
 * Realm transaction that flags the given aviz as handed over and writes it with insertOrUpdate
 * when run by executeTransaction.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

final class HandOverConfirmTransaction implements Realm.Transaction {
    final Aviz aviz;
    HandOverConfirmTransaction(Aviz aviz) {
        this.aviz = aviz;
    }

    @Override
    public void execute(Realm realm) {
        aviz.setIsHandedOver(true);
        realm.insertOrUpdate(aviz);
    }
}
