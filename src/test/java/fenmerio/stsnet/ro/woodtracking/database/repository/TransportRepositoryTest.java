/*
 * Checks which transports TransportRepository.findActiveByMaster reports for one master as those
 * transports are started and finished. A master is created through TransportMasterRepository, two
 * transports are attached to it and one to another master UUID. The counts therefore also show
 * that other masters' transports are left out.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;

@RunWith(RobolectricTestRunner.class)
public class TransportRepositoryTest {

    private static void insert(Realm realm, String masterUUID, String avizCode) {
        // localId comes from the aviz code's hashCode and UUID is random, so each call inserts a
        // new object. serializedAviz is just an empty JSON object.
        final Transport transport = Transport.builder().localId((long) avizCode.hashCode())
                .UUID(java.util.UUID.randomUUID().toString()).masterUUID(masterUUID)
                .avizCode(avizCode).serializedAviz("{}").build();
        realm.executeTransaction(r -> r.insert(transport));
    }

    /** The master may finish only when its started transports have all been handed over. */
    @Test
    public void activeTransportsOfAMasterAreTheStartedOnesNotYetHandedOver() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = DatabaseUtil.getDatabaseForUser("transport-master-test");
        String masterUUID = TransportMasterRepository.create(realm).getUUID();
        insert(realm, masterUUID, "A1");
        insert(realm, masterUUID, "A2");
        insert(realm, "other-master", "B1");

        // Transports just inserted have not been started, so none of them counts as active.
        assertTrue(TransportRepository.findActiveByMaster(realm, masterUUID).isEmpty());

        // Starts both transports of this master; B1 under the other master is never started.
        TransportRepository.start(realm, TransportRepository.findByMaster(realm, masterUUID));
        assertEquals(2, TransportRepository.findActiveByMaster(realm, masterUUID).size());

        // Finishing A1 must take it out of the active set while A2 stays.
        TransportRepository.finish(realm, TransportRepository.findByAviz(realm, "A1"));
        RealmResults<Transport> active = TransportRepository.findActiveByMaster(realm, masterUUID);
        assertEquals(1, active.size());
        assertEquals("A2", active.get(0).getAvizCode());
    }
}
