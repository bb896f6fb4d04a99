/*
 * Checks that opening the main menu with an active transport whose aviz has expired ends the
 * transport instead of resuming it. The test builds a transporter-agent session by hand, then
 * stores the aviz and starts a transport for it. It then opens MainMenuActivity and reads the
 * Realm afterwards.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.activities.transport.TransportActivity;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizService;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.bluetooth.BluetoothTransferTest;
import fenmerio.stsnet.ro.woodtracking.utils.role.RoleEnum;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    /** checkActiveTransport: an active transport whose aviz has expired ends there, with no tracking. */
    @Test
    public void expiredActiveTransportIsEndedAndItsAvizDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        // Realm has to be initialised before the user's database can be opened.
        Realm.init(context);
        String username = "transport-expiry-test";
        Realm realm = DatabaseUtil.getDatabaseForUser(username);
        SessionService.init(context, realm, username);
        SessionService.updateSelectedCompany(realm, UserCompany.builder().id(10L).name("SC Padure SRL").idAngajat(77L).build());
        // The session gets company 10 and the transporter-agent role before any transport is
        // stored.
        SessionService.updateSelectedRoles(realm,
                Collections.singletonList(RoleEnum.ROLE_UTILIZATOR_TRANSPORTATOR_AGENT.getValue()));
        FinishAvizDTO expired = BluetoothTransferTest.aviz();
        AvizService.receiveAviz(realm, expired);
        TransportRepository.storeAviz(realm, expired);
        // The aviz is received, stored for transport and then started, in that order, so an active
        // transport exists for its code.
        TransportRepository.start(realm, expired.getCode(), "content://a", "content://b", "content://c", "content://d");

        // setup() runs the menu's create, start and resume, so the check has run before any
        // assertion.
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();

        assertEquals("Avizul a expirat si se va sterge de pe telefon!", ShadowToast.getTextOfLatestToast());
        assertTrue(TransportRepository.find(realm, expired.getCode()).isFinished());
        assertNull(AvizRepository.find(realm, expired.getCode()));
        assertNull(shadowOf(activity).getNextStartedService());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The menu may start some other screen; the one excluded is the transport screen.
        assertTrue(next == null || !next.getComponent().getClassName().equals(TransportActivity.class.getName()));
    }
}
