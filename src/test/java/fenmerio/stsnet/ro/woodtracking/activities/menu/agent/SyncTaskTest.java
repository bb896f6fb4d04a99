/*
 * Exercises the agent's manual sync against a StubServer started fresh for each test, with agent1
 * logged in and company 10 selected as ROLE_ADMIN_AGENT. Most tests drive SyncTask through the
 * sync helper, which runs its background and post-execute halves on the test thread. The drawer
 * test instead clicks the real sync screen and polls until a sync record appears. Later tests
 * start from one successful sync, then change server data, local rows or the server's availability
 * before syncing again, and check what Realm holds afterwards.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu.agent;

import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.await;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.logIn;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.selectCompany;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.startServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;
import android.os.PersistableBundle;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.Stock;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.CoordinatesRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SyncRepository;
import fenmerio.stsnet.ro.woodtracking.services.network.NetworkServicesUtil;
import fenmerio.stsnet.ro.woodtracking.services.network.StockSyncJob;
import io.realm.Realm;
import woodtracking.stub.StubServer;

/**
 * The manual sync of an agent against the stand-in back end: from the drawer, what it stores, what
 * status=false removes, the "data" date that limits the second sync to changes, a failed sync, and
 * the scheduled stock sync.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTaskTest {

    /**
     * Started in setUp and stopped in tearDown; tests alter its data through change and read its
     * request log through requests.
     */
    private StubServer server;
    private Context context;
    /**
     * Realm returned by selectCompany; every assertion reads sync results through it, and tearDown
     * closes it before the server stops.
     */
    private Realm realm;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        context = RuntimeEnvironment.getApplication();
        logIn(context, "agent1");
        realm = selectCompany(context, "agent1", UserCompany.builder().id(10L).name("SC Padurea Verde SRL").idAngajat(101L).build(),
                "ROLE_ADMIN_AGENT");
    }

    @After
    public void tearDown() {
        realm.close();
        stopServer(server);
    }

    /**
     * Runs both halves of the task synchronously, so the stored rows and the toast from
     * onPostExecute exist as soon as this returns. The button and text view are fresh views that
     * belong to no screen.
     */
    private boolean sync() {
        SyncTask task = new SyncTask(new CircularProgressButton(context, null), new TextView(context), context, "agent1");
        // The result is a boxed Boolean, and the return unboxes it, so a null result would throw
        // here.
        Boolean succeeded = task.doInBackground();
        task.onPostExecute(succeeded);
        return succeeded;
    }

    @Test
    public void syncFromTheDrawerStoresTheServerDataAndTheSyncDate() throws Exception {
        // setup() takes the activity through create, start and resume, so the drawer and its menu
        // exist before they are queried.
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        assertTrue(navigationView.getMenu().findItem(R.id.sync).isVisible());
        // performIdentifierAction only posts the screen change; idling the main looper attaches
        // the sync screen before its button is looked up.
        navigationView.getMenu().performIdentifierAction(R.id.sync, 0);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.sync_button).performClick();
        // The click starts the task off the test thread, so the test polls until a sync record
        // exists instead of asserting at once.
        await(() -> SyncRepository.getLastSync(realm) != null);

        assertEquals("Sincronizare efectuata cu succes!", ShadowToast.getTextOfLatestToast());
        Date syncDate = SyncRepository.getLastSync(realm).getDate();
        // The last-sync field must show the stored date in the dd/MM/yyyy HH:mm:ss pattern, to the
        // second.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(syncDate),
                ((TextView) activity.findViewById(R.id.last_sync_input)).getText().toString());
        // One row from each synced table is checked, including the link from Subsortiment 101 to
        // its Sortiment and the two coordinates stored for store house 1002 apart from the store
        // house row.
        assertEquals("Molid", realm.where(Species.class).equalTo("id", 11L).findFirst().getName());
        assertEquals("CHE", realm.where(Sortiment.class).equalTo("id", 3L).findFirst().getCode());
        assertEquals(1L, (long) realm.where(Subsortiment.class).equalTo("id", 101L).findFirst().getSortiment().getId());
        assertEquals("Depozit Sacele", realm.where(StoreHouse.class).equalTo("id", 1001L).findFirst().getName());
        assertEquals(2, CoordinatesRepository.find(realm, 1002L).size());
        assertEquals(120.5, realm.where(Stock.class).equalTo("storeHouseId", 1001L).equalTo("subsortimentId", 101L).findFirst().getVolume(), 0.0);
        assertNotNull(realm.where(Transporter.class).equalTo("angajatId", 102L).findFirst());
        assertEquals("Brasov", realm.where(Judet.class).equalTo("code", 8L).findFirst().getName());
        // the delete job has its own id, so the stock job scheduled by the menu stays pending
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The stock job is looked up by its own id, so a replaced job would fail here even if
        // three jobs were pending.
        assertEquals(StockSyncJob.class.getName(), jobScheduler.getPendingJob(NetworkServicesUtil.STOCK_JOB_ID).getService().getClassName());
        assertEquals(3, jobScheduler.getAllPendingJobs().size());
    }

    @Test
    public void statusFalseDeletesTheLocalRow() {
        // A transporter that exists only locally; the test relies on the server's data naming id
        // 303 with status=false, so the sync must delete it.
        realm.executeTransaction(r -> r.insertOrUpdate(Transporter.builder().angajatId(303L).companyId(30L)
                .firstName("Costel").lastName("Vlad").build()));

        assertTrue(sync());

        assertNull(realm.where(Transporter.class).equalTo("angajatId", 303L).findFirst());
    }

    @Test
    public void secondSyncSendsTheLastSyncDateAndGetsOnlyTheChanges() {
        assertTrue(sync());
        // Time of the first sync in milliseconds, which the second sync must send as its data
        // parameter.
        long firstSync = SyncRepository.getLastSync(realm).getDate().getTime();
        // Renames the server's species entry at index 3 after the first sync, so it counts as
        // changed.
        server.change("specii", 3, "name", "Brad argintiu");
        // Deleting unchanged rows locally shows whether the second sync downloads them again.
        realm.executeTransaction(r -> r.where(Species.class).equalTo("id", 11L).findAll().deleteAllFromRealm());
        realm.executeTransaction(r -> r.where(Stock.class).findAll().deleteAllFromRealm());

        assertTrue(sync());

        // The request log holds the exact request line, so the query value must equal the
        // millisecond time of the stored sync record.
        assertTrue(server.requests().contains("GET /agent/api/sync/specii?data=" + firstSync));
        assertEquals("Brad argintiu", realm.where(Species.class).equalTo("id", 12L).findFirst().getName());
        // with "data" the server sends nothing unchanged: the species stays gone; stocks come in full
        assertNull(realm.where(Species.class).equalTo("id", 11L).findFirst());
        assertEquals(120.5, realm.where(Stock.class).equalTo("subsortimentId", 101L).findFirst().getVolume(), 0.0);
    }

    @Test
    public void syncWithTheServerDownShowsTheFailureAndKeepsTheData() {
        assertTrue(sync());
        Date firstSync = SyncRepository.getLastSync(realm).getDate();
        // With the server stopped, every request of the second sync fails.
        server.stop();

        assertTrue(!sync());

        assertEquals("Sincronizarea nu s-a realizat cu succes", ShadowToast.getTextOfLatestToast());
        // The failed sync leaves the stored sync date, compared with equals, and the rows of the
        // first sync unchanged.
        assertEquals(firstSync, SyncRepository.getLastSync(realm).getDate());
        assertEquals("Molid", realm.where(Species.class).equalTo("id", 11L).findFirst().getName());
    }

    @Test
    public void stockSyncJobUpdatesTheStocks() throws Exception {
        assertTrue(sync());
        // Changes the first stock entry's volume to 99.5 on the server after the first sync, so
        // only the job can bring the new value in.
        server.change("stocuri", 0, "volumStoc", 99.5);
        // create() runs onCreate only; the test then calls onStartJob itself in place of
        // JobScheduler.
        StockSyncJob job = Robolectric.buildService(StockSyncJob.class).create().get();

        // onStartJob returning true means the work goes on elsewhere, hence the wait for
        // jobFinished.
        assertTrue(job.onStartJob(jobParameters("agent1")));
        await(() -> shadowOf(job).getIsJobFinished());

        assertEquals(99.5, realm.where(Stock.class).equalTo("subsortimentId", 101L).findFirst().getVolume(), 0.0);
    }

    /** JobParameters has no public builder: its framework constructor, with only the extras and the job id set. */
    private static JobParameters jobParameters(String username) throws Exception {
        // The user name under the key username is the only extra set.
        PersistableBundle extras = new PersistableBundle();
        extras.putString("username", username);
        // Rather than fixing one signature, the first declared constructor that takes a
        // PersistableBundle is used, with its other parameters filled by type.
        for (Constructor<?> constructor : JobParameters.class.getDeclaredConstructors()) {
            if (Arrays.asList(constructor.getParameterTypes()).contains(PersistableBundle.class)) {
                Class<?>[] types = constructor.getParameterTypes();
                Object[] arguments = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // The bundle gets the extras, any int the stock job id, any boolean false and
                    // every other type null; a constructor with two int parameters would get the
                    // job id in both.
                    arguments[i] = types[i] == PersistableBundle.class ? extras : types[i] == int.class
                            ? NetworkServicesUtil.STOCK_JOB_ID : types[i] == boolean.class ? false : null;
                }
                // setAccessible lets newInstance call a constructor that is not public.
                constructor.setAccessible(true);
                return (JobParameters) constructor.newInstance(arguments);
            }
        }
        // Reached only when no declared constructor takes a PersistableBundle.
        throw new AssertionError("no JobParameters constructor with extras");
    }
}
