/*
 * Checks AvizRepository.deleteFinishedAvize on a Realm opened for a dedicated user name, holding
 * three finished avize that differ in transmitted flag and validity. The helper inserts each aviz
 * in its own transaction. The test then looks each one up by code and counts what listFinished
 * returns.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;

@RunWith(RobolectricTestRunner.class)
public class AvizRepositoryTest {

    private static void insert(Realm realm, String code, boolean transmitted, long validityOffset) {
        // The uuid is the code's hashCode widened to long, so each code here gets its own key.
        // Validity is now plus the offset, so a negative offset gives an aviz that has already
        // expired.
        final Aviz aviz = Aviz.builder().uuid((long) code.hashCode()).avizCode(code).finished(true)
                .transmitted(transmitted).created(new Date()).validity(new Date(System.currentTimeMillis() + validityOffset))
                .build();
        realm.executeTransaction(r -> r.insert(aviz));
    }

    /** DeleteOldAvizeJob's rule: expired and transmitted avize go, the rest stay. */
    @Test
    public void deleteFinishedAvizeKeepsUntransmittedAndStillValidAvize() {
        // Realm needs the application context before any database is opened.
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = DatabaseUtil.getDatabaseForUser("delete-old-avize-test");
        // -3 600 000 ms is one hour in the past; +3 600 000 ms is one hour ahead.
        insert(realm, "OLD-SENT", true, -3_600_000);
        insert(realm, "OLD-NOT-SENT", false, -3_600_000);
        insert(realm, "VALID-SENT", true, 3_600_000);

        AvizRepository.deleteFinishedAvize(realm, Collections.<String>emptyList());

        assertNull(AvizRepository.find(realm, "OLD-SENT"));
        assertNotNull(AvizRepository.find(realm, "OLD-NOT-SENT"));
        assertNotNull(AvizRepository.find(realm, "VALID-SENT"));
        // Both survivors were inserted as finished, so listFinished must see exactly this pair.
        assertEquals(2, AvizRepository.listFinished(realm).size());
    }
}
