/*
 * Feeds the sample aviz from BluetoothTransferTest.aviz() to two receiving paths, each on a fresh
 * Realm, and checks what each leaves in the database. The two paths are AvizService.receiveAviz
 * and TransportRepository.storeAviz.
 */
package fenmerio.stsnet.ro.woodtracking.services.aviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.BluetoothTransferTest;

/**
 * What the receiving side does with an aviz that came over Bluetooth: an agent stores it as an
 * aviz with its parties and cargo, a transporter as a transport still to start.
 */
@RunWith(RobolectricTestRunner.class)
public class AvizServiceTest {

    private Realm realm;

    @Before
    public void setUp() {
        Realm.init(RuntimeEnvironment.getApplication());
        // Appending System.nanoTime gives each setUp call a new user name, so the two tests never
        // ask getDatabaseForUser for the same user.
        realm = DatabaseUtil.getDatabaseForUser("receive-" + System.nanoTime());
    }

    @Test
    public void agentReceivesAvizWithCompanyBeneficiaryWhole() {
        Aviz aviz = AvizService.receiveAviz(realm, BluetoothTransferTest.aviz());

        assertEquals("AV-0001", aviz.getAvizCode());
        // The beneficiary company and the transporter's full name are taken from the received
        // data.
        assertEquals("SC Lemn SRL", aviz.getBeneficiarCompany().getName());
        assertEquals("RO123", aviz.getBeneficiarCompany().getCui());
        assertEquals("Ion Pop", aviz.getNonFenmerioTransporter().getFullName());
        // Cargo is looked up by the returned aviz's uuid, so exactly one cargo line must be linked
        // to that aviz.
        assertEquals(1, realm.where(Cargo.class).equalTo("avizId", aviz.getUuid()).findAll().size());
    }

    @Test
    public void transporterStoresReceivedAvizAsTransportToStart() {
        TransportRepository.storeAviz(realm, BluetoothTransferTest.aviz());

        // The first element is the transport just stored, since nothing else was put in this
        // Realm.
        Transport transport = TransportRepository.toTransportList(realm).get(0);
        assertEquals("AV-0001", transport.getAvizCode());
        assertFalse(transport.isStarted());
        // The transport is stored but not started, so there is no active transport yet.
        assertNull(TransportRepository.activeTransport(realm));
    }
}
