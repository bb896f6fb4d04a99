/*
 * A Realm write step that sets a transport's submitted flag and upserts it;
 * TransportRepository.updateSubmitted runs it on the transport found by its UUID.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Transport;

final class SubmitTransportTransaction implements Realm.Transaction {
    final Transport transport;

    SubmitTransportTransaction(Transport transport) {
        this.transport = transport;
    }

    @Override
    public void execute(Realm realm) {
        transport.setSubmitted(true);
        realm.insertOrUpdate(transport);
    }
}
