/*
 * Realm transaction that sets the aviz's loaded-for-transport flag and writes it, moving it from
 * the not-loaded list to the loaded one.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

final class LoadedForTransportTransaction implements Realm.Transaction {
    final Aviz aviz;
    LoadedForTransportTransaction(Aviz aviz) {
        this.aviz = aviz;
    }

    @Override
    public void execute(Realm realm) {
        aviz.setIsLoadedForTransport(true);
        realm.insertOrUpdate(aviz);
    }
}
