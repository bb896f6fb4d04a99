/*
 * Realm transaction that flags the aviz both handed over and destined for transport, the state
 * listForTransporNotLoaded looks for, then writes it.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

final class HandOverForTransportTransaction implements Realm.Transaction {
    final Aviz aviz;
    HandOverForTransportTransaction(Aviz aviz) {
        this.aviz = aviz;
    }

    @Override
    public void execute(Realm realm) {
        aviz.setIsHandedOver(true);
        aviz.setIsForTransport(true);
        realm.insertOrUpdate(aviz);
    }
}
