/*
 * A Realm write step that stamps the current time as a transport's end and upserts it, meant to
 * run through Realm.executeTransaction so the setter happens inside a write.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.database.model.Transport;

/**
 * Sets the end time and writes the transport back.
 */
final class EndTransportTransaction implements Realm.Transaction {
    final Transport transport;

    EndTransportTransaction(Transport transport) {
        this.transport = transport;
    }

    @Override
    public void execute(Realm realm) {
        transport.setEnd(new Date());
        realm.insertOrUpdate(transport);
    }
}
