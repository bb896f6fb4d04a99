/*
 * Builds a fixed aviz, stores it in the logged user's Realm and compares
 * AvizCodeService.generateCode with a hand-assembled expected string. The aviz has a Depozit
 * transport type, company id 10, volume 12.9, employee 101 and one cherestea cargo line. The same
 * stored aviz is then switched to the LR transport type and coded again with the same cargo and
 * date.
 */
package fenmerio.stsnet.ro.woodtracking.services.aviz;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import io.realm.Realm;

/**
 * The aviz code: transport encoding, then (except for LR) C when a line is cherestea or A, then
 * year, company, whole volume, employee, month, day, hour and minute in fixed widths.
 */
@RunWith(RobolectricTestRunner.class)
public class AvizCodeServiceTest {

    private Realm realm;

    @Before
    public void setUp() {
        // Opens the Realm of whichever user SessionService reports as logged in; tearDown closes
        // it after each test.
        realm = DatabaseUtil.getDatabaseForUser(SessionService.getLoggedUser(RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() {
        realm.close();
    }

    @Test
    public void codeHasTheFixedWidthFields() {
        TransportType depozit = TransportType.builder().code((short) 2).name("Depozit").encoding("DP").build();
        TransportType lr = TransportType.builder().code((short) 1).name("Locul recoltarii").encoding("LR").build();
        Aviz aviz = Aviz.builder().uuid(7L).transportType(depozit).volume(12.9f).idAngajat(101L)
                .company(Company.builder().id(10L).name("Silva").cui("RO1").typeCode((short) 1).typeName("SRL").build()).build();
        Cargo cherestea = Cargo.builder().id(1L).avizId(7L).volum(12.9f)
                .sortiment(Sortiment.builder().id(3L).name("Cherestea").code("CHE").build()).build();
        realm.executeTransaction(r -> {
            // LR is stored only so that it can be queried back by code later. The aviz and its
            // cargo line go in the same transaction.
            r.insertOrUpdate(lr);
            r.insertOrUpdate(aviz);
            r.insertOrUpdate(cherestea);
        });
        // generateCode gets the managed copy, and the later change of transport type is made on
        // that copy inside a transaction.
        Aviz stored = realm.where(Aviz.class).equalTo("uuid", 7L).findFirst();
        // Only the year comes from the current clock, as year % 100 padded to two digits; a year
        // ending in 07 gives "07".
        String year = String.format("%02d", Calendar.getInstance().get(Calendar.YEAR) % 100);
        // Calendar.MARCH is month index 2, yet the expected code writes 03, so months appear
        // counted from one.
        GregorianCalendar created = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 7);

        String code = AvizCodeService.generateCode(realm, stored, CargoRepository.findByAviz(realm, 7L), created.getTime());
        // DP, then C for the cherestea line, then the year, company 10 as 00010 and volume 12.9 as
        // 0012 (fraction dropped, not rounded to 13). Employee 101 becomes 000101, followed by 03,
        // 05, 14, 07.
        assertEquals("DPC" + year + "00010" + "0012" + "000101" + "03" + "05" + "14" + "07", code);

        realm.executeTransaction(r -> stored.setTransportType(realm.where(TransportType.class).equalTo("code", (short) 1).findFirst()));
        code = AvizCodeService.generateCode(realm, stored, CargoRepository.findByAviz(realm, 7L), created.getTime());
        // With LR the C is gone although the cherestea line is unchanged; every later field stays
        // identical.
        assertEquals("LR" + year + "00010" + "0012" + "000101" + "03" + "05" + "14" + "07", code);
    }
}
