/*
 * Manages the TransportMaster that groups transports. create inserts a master with a random UUID,
 * start and finish stamp its times, and the active master is the first one with no end. Finishing
 * a master removes it from activeMaster's matches.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import java.util.Date;
import java.util.UUID;

import fenmerio.stsnet.ro.woodtracking.database.model.TransportMaster;

public class TransportMasterRepository {
    /**
     * Returns null when every master has an end.
     */
    public static TransportMaster activeMaster(Realm realm) {
        return realm.where(TransportMaster.class)
                .isNull("end")
                .findFirst();
    }

    public static void start(Realm realm, TransportMaster master) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                master.setStart(new Date());
                realm.insertOrUpdate(master);
            }
        });
    }

    public static void finish(Realm realm, TransportMaster master) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                master.setEnd(new Date());
                realm.insertOrUpdate(master);
            }
        });
    }

    /**
     * The new master is inserted without start or end. The return value comes from
     * activeMaster(realm), so it is the new master only when no other master is still open,
     * because findFirst takes the first match.
     */
    public static TransportMaster create(Realm realm) {
        final TransportMaster master = TransportMaster.builder().UUID(UUID.randomUUID().toString()).build();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insert(master);
            }
        });

        return activeMaster(realm);
    }
}
