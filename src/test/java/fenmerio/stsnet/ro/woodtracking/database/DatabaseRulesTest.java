/*
 * Tests database behaviour the app's jobs depend on, through the repositories over a Realm opened
 * for the user "agent": upserts replace rows by primary key and store linked objects, localities
 * are queried through their county link, query results update live, and a transaction that throws
 * leaves nothing written. Every test shares the database opened in openDatabase and closed in
 * closeDatabase.
 */
package fenmerio.stsnet.ro.woodtracking.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.model.Stock;
import fenmerio.stsnet.ro.woodtracking.database.model.Transport;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.LocationRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StockRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.JudetDTO;
import fenmerio.stsnet.ro.woodtracking.dto.location.LocalitateDTO;
import fenmerio.stsnet.ro.woodtracking.dto.stocks.StockDTO;
import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The rules of the database that the jobs rest on, through the app's repositories.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseRulesTest {

    private Realm realm;

    @Before
    public void openDatabase() {
        // Realm.init has to run before getDatabaseForUser opens the database.
        Realm.init(RuntimeEnvironment.getApplication());
        realm = DatabaseUtil.getDatabaseForUser("agent");
    }

    @After
    public void closeDatabase() {
        realm.close();
    }

    @Test
    public void upsertByPrimaryKeyReplacesTheRowAndStoresLinkedObjects() throws Exception {
        // The database file exists for a user once it has been opened for that user, and not for a
        // user it was never opened for.
        assertTrue(DatabaseUtil.databaseExistsForUser("agent"));
        assertFalse(DatabaseUtil.databaseExistsForUser("other"));

        // The locality holds a county object that is not stored yet; insertOrUpdate stores both,
        // so findJudet finds county 12.
        final Localitate dej = Localitate.builder().code(54984L).codeParent(54975L).name("Dej")
                .judet(Judet.builder().code(12L).name("Cluj").build()).build();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(dej);
            }
        });
        Judet storedJudet = LocationRepository.findJudet(realm, 12L);
        assertEquals("Cluj", storedJudet.getName());

        // A second sync of the county under the same code rewrites the stored row in place.
        LocationRepository.storeJudete(realm, Collections.singletonList(judet(12L, "CLUJ")));

        // Storing a county with an existing code still leaves exactly one county row.
        assertEquals(1, LocationRepository.listJudet(realm).size());
        assertSame(storedJudet, LocationRepository.findJudet(realm, 12L));
        // The locality links to that row, so it shows the new name without being stored again.
        assertEquals("CLUJ", LocationRepository.findLocalite(realm, 54984L).getJudet().getName());

        // Stock keys keep the ids apart: species 12 with sortiment 1 is not species 1 with sortiment 21.
        StockRepository.store(realm, Arrays.asList(
                StockDTO.builder().storeHouseId(1001L).parentSpeciesId(1L).speciesId(12L).sortimentId(1L).volume(5.0).build(),
                StockDTO.builder().storeHouseId(1001L).parentSpeciesId(1L).speciesId(1L).sortimentId(21L).volume(7.0).build()));

        // Both lines share storehouse 1001 and parent species 1; they count as two rows only
        // because their species and sortiment ids keep the keys apart.
        assertEquals(2, realm.where(Stock.class).findAll().size());
    }

    @Test
    public void localitiesAreFoundThroughTheirCountyLink() {
        LocationRepository.storeJudete(realm, Arrays.asList(judet(12L, "Cluj"), judet(32L, "Sibiu")));
        LocationRepository.storeLocalitati(realm, Arrays.asList(
                localitate(54984L, "Dej", 12L), localitate(55018L, "Gherla", 12L), localitate(143450L, "Sibiu", 32L)));

        // Dej and Gherla link to county 12 and Sibiu links to county 32, so the query returns two
        // rows, with Dej first.
        RealmResults<Localitate> cluj = LocationRepository.findLocalitateByJudet(realm, 12L);
        assertEquals(2, cluj.size());
        assertEquals("Dej", cluj.get(0).getName());

        // "GHER" is upper case yet matches "Gherla", so the name match ignores case.
        RealmResults<Localitate> matching = LocationRepository.findLocalitateByJudetAndName(realm, 12L, "GHER");
        assertEquals(1, matching.size());
        assertEquals("Gherla", matching.get(0).getName());
    }

    @Test
    public void resultsShowRowsCommittedAfterTheQuery() {
        // Results are live: this list is empty now and is read again below without running the
        // query again.
        RealmResults<Cargo> cargoList = CargoRepository.findByAviz(realm, 7L);
        assertTrue(cargoList.isEmpty());

        Cargo cargo = new Cargo();
        cargo.setAvizId(7L);
        cargo.setVolum(2.5F);
        CargoRepository.create(realm, cargo);

        // The cargo committed by create appears in the earlier results object.
        assertEquals(1, cargoList.size());
        assertEquals(2.5F, cargoList.get(0).getVolum(), 0F);
    }

    @Test
    public void failedTransactionLeavesNothingBehind() {
        FinishAvizDTO avizDTO = new FinishAvizDTO();
        avizDTO.setCode("AV-1");
        TransportRepository.storeAviz(realm, avizDTO);
        // After start, this aviz's transport is the active one, as read back on the next line.
        TransportRepository.start(realm, "AV-1", "front", "back", "lateral", "km");
        final Transport transport = TransportRepository.activeTransport(realm);

        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Changes a row that already exists and inserts a new one, then throws;
                    // executeTransaction cancels the transaction and rethrows the exception.
                    transport.setFinished(true);
                    Cargo cargo = new Cargo();
                    cargo.setId(1L);
                    cargo.setAvizId(7L);
                    realm.insert(cargo);
                    throw new IllegalStateException("upload failed");
                }
            });
            // Reached only if the exception did not get out of executeTransaction.
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("upload failed", expected.getMessage());
        }

        // The finished flag was rolled back, so the same transport is still the active one, and
        // cargo 1 was never stored.
        assertSame(transport, TransportRepository.activeTransport(realm));
        assertNull(CargoRepository.find(realm, 1L));
        TransportRepository.finish(realm, transport);
        // finish is what makes the transport leave the active state.
        assertNull(TransportRepository.activeTransport(realm));
    }

    private static JudetDTO judet(Long code, String name) {
        JudetDTO dto = new JudetDTO();
        dto.setCodSiruta(code);
        dto.setNume(name);
        return dto;
    }

    private static LocalitateDTO localitate(Long code, String name, Long judetCode) {
        LocalitateDTO dto = new LocalitateDTO();
        dto.setCodSiruta(code);
        // The parent code is set to the locality's own code, so only the county link ties these
        // test localities together.
        dto.setCodSirutaParinte(code);
        dto.setNume(name);
        dto.setJudetCode(judetCode);
        return dto;
    }
}
