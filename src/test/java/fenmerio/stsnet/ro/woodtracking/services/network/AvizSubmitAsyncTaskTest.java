package fenmerio.stsnet.ro.woodtracking.services.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.Collections;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;
import io.realm.RealmList;

import fenmerio.stsnet.ro.woodtracking.config.Constants;
import fenmerio.stsnet.ro.woodtracking.controllers.LoginController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Company;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.events.login.LoginEvent;
import fenmerio.stsnet.ro.woodtracking.session.CookieJarImplementation;
import woodtracking.stub.StubServer;

/**
 * The background submission: only finished avize past the 15-minute edit window are sent, each
 * once, and then marked transmitted.
 */
@RunWith(RobolectricTestRunner.class)
public class AvizSubmitAsyncTaskTest {

    private static final String USERNAME = "submit-test";
    private StubServer server;
    private Context context;
    private Realm realm;
    private LoginEvent loginEvent;

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvent = event;
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        System.setProperty(Constants.BASE_URL_PROPERTY, server.start());
        context = RuntimeEnvironment.getApplication();
        CookieJarImplementation.getInstance(context).clearCookieJar();
        EventBus.getDefault().register(this);
        new LoginController(context).login("agent1", "parola-agent1");
        long end = System.currentTimeMillis() + 10000;
        while (loginEvent == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(loginEvent.isValid());
        Realm.init(context);
        realm = DatabaseUtil.getDatabaseForUser(USERNAME);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
        System.clearProperty(Constants.BASE_URL_PROPERTY);
    }

    private void insert(String code, boolean finished, int minutesAgo) {
        final Aviz aviz = Aviz.builder().uuid((long) code.hashCode()).avizCode(code)
                .finished(finished).transmitted(false)
                .created(new Date(System.currentTimeMillis() - minutesAgo * 60_000L))
                .validity(new Date(System.currentTimeMillis() + 3_600_000L))
                .company(Company.builder().id(10L).name("SC Padurea Verde SRL").cui("RO1234567").typeCode((short) 1).typeName("Agent economic").build())
                .transportType(TransportType.builder().code((short) 1).name("Locul recoltarii").build())
                .transportMeans((short) 1).transportCategory((short) 1).transportId("BV01ABC")
                .judet(Judet.builder().code(8L).name("Brasov").build())
                .localitate(Localitate.builder().code(40198L).codeParent(8L).name("Brasov").build())
                .trails(new RealmList<String>()).volume(0F)
                .build();
        realm.executeTransaction(r -> r.insertOrUpdate(aviz));
    }

    private void submit() throws Exception {
        assertTrue(new AvizSubmitAsyncTask(context).execute(USERNAME).get());
    }

    @Test
    public void finishedAvizPastTheEditWindowIsSentOnceAndMarkedTransmitted() throws Exception {
        insert("AG-OLD", true, 20);
        insert("AG-NEW", true, 5);
        insert("AG-DRAFT", false, 20);

        submit();
        submit();

        assertNotNull(server.aviz("AG-OLD"));
        assertEquals(1, Collections.frequency(server.requests(), "POST /agent/api/aviz/creare"));
        assertTrue(AvizRepository.find(realm, "AG-OLD").getTransmitted());
        assertNull(server.aviz("AG-NEW"));
        assertFalse(AvizRepository.find(realm, "AG-NEW").getTransmitted());
        assertNull(server.aviz("AG-DRAFT"));
    }
}
