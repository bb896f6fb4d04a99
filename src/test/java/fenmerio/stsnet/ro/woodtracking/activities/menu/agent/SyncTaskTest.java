package fenmerio.stsnet.ro.woodtracking.activities.menu.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import fenmerio.stsnet.ro.woodtracking.config.Constants;
import fenmerio.stsnet.ro.woodtracking.controllers.LoginController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.Stock;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.SyncRepository;
import fenmerio.stsnet.ro.woodtracking.events.login.LoginEvent;
import fenmerio.stsnet.ro.woodtracking.session.CookieJarImplementation;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import io.realm.Realm;
import woodtracking.stub.StubServer;

/**
 * The manual sync of an agent against the stand-in back end: what it stores, what status=false
 * removes, and the "data" date that limits the second sync to changes.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTaskTest {

    private StubServer server;
    private Context context;
    private Realm realm;
    private LoginEvent loginEvent;

    @Before
    public void setUp() throws Exception {
        // The app puts SpongyCastle first, whose PKCS12 cannot read the JDK trust store; JKS (SUN) can.
        System.setProperty("javax.net.ssl.trustStoreType", "JKS");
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

        realm = DatabaseUtil.getDatabaseForUser("agent1");
        SessionService.init(context, realm, "agent1");
        SessionService.updateSelectedCompany(realm, UserCompany.builder().id(10L).name("Silva Sacele").idAngajat(101L).build());
        SessionService.updateSelectedRoles(realm, Arrays.asList("ROLE_ADMIN_AGENT"));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        realm.close();
        server.stop();
        System.clearProperty(Constants.BASE_URL_PROPERTY);
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        loginEvent = event;
    }

    private boolean sync() {
        SyncTask task = new SyncTask(new CircularProgressButton(context, null), new TextView(context), context, "agent1");
        Boolean succeeded = task.doInBackground();
        task.onPostExecute(succeeded);
        return succeeded;
    }

    @Test
    public void agentSyncStoresTheNomenclatorsStorehousesStocksAndTransporters() {
        assertTrue(sync());

        assertEquals("Molid", realm.where(Species.class).equalTo("id", 11L).findFirst().getName());
        assertEquals("CHE", realm.where(Sortiment.class).equalTo("id", 3L).findFirst().getCode());
        assertEquals(1L, (long) realm.where(Subsortiment.class).equalTo("id", 101L).findFirst().getSortiment().getId());
        assertEquals("Depozit Sacele", realm.where(StoreHouse.class).equalTo("id", 1001L).findFirst().getName());
        assertEquals(120.5, realm.where(Stock.class).equalTo("storeHouseId", 1001L).equalTo("subsortimentId", 101L).findFirst().getVolume(), 0.0);
        assertNotNull(realm.where(Transporter.class).equalTo("angajatId", 102L).findFirst());
        assertNotNull(SyncRepository.getLastSync(realm));
    }

    @Test
    public void statusFalseDeletesTheLocalRow() {
        realm.executeTransaction(r -> r.insertOrUpdate(Transporter.builder().angajatId(303L).companyId(30L)
                .firstName("Costel").lastName("Vlad").build()));

        assertTrue(sync());

        assertNull(realm.where(Transporter.class).equalTo("angajatId", 303L).findFirst());
    }

    @Test
    public void secondSyncAsksOnlyForChangesSinceTheFirst() {
        assertTrue(sync());
        realm.executeTransaction(r -> r.where(Species.class).equalTo("id", 11L).findAll().deleteAllFromRealm());
        realm.executeTransaction(r -> r.where(Stock.class).findAll().deleteAllFromRealm());

        assertTrue(sync());

        // with "data" the server sends nothing unchanged: the species stays gone; stocks come in full
        assertNull(realm.where(Species.class).equalTo("id", 11L).findFirst());
        assertEquals(120.5, realm.where(Stock.class).equalTo("subsortimentId", 101L).findFirst().getVolume(), 0.0);
    }
}
