/*
 * A Realm write step that sets a transport's finish-submitted flag and upserts it;
 * TransportRepository.updateFinishSubmitted runs it on the transport found by its UUID.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Transport;

final class FinishSubmittedTransportTransaction implements Realm.Transaction {
    final Transport transport;

    FinishSubmittedTransportTransaction(Transport transport) {
        this.transport = transport;
    }

    @Override
    public void execute(Realm realm) {
        transport.setFinishSubmitted(true);
        realm.insertOrUpdate(transport);
    }
}
