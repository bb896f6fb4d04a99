package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import java.util.Date;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.model.Transport;

/**
 * Stamps the start time on each transport in the list, then writes them all in one call.
 */
final class StartTransportsTransaction implements Realm.Transaction {
    final List transports;

    StartTransportsTransaction(List list) {
        transports = list;
    }

    @Override
    public void execute(Realm realm) {
        for (Transport transport : (List<Transport>) transports) {
            transport.setStart(new Date());
        }

        realm.insertOrUpdate(transports);
    }
}
