/*
 * Robolectric tests of the screen listing avize in transit to a storehouse and of the ocol avize
 * list, run against StubServer. Most tests log in, select a company with roles and sync first.
 * They then drive the screen by picking a storehouse in the spinner, finding a card by the code in
 * its texts and clicking its buttons. Because sync and download finish off the main thread,
 * waitFor polls while idling the main looper until Realm or the adapter shows the result. The test
 * instance is registered on EventBus, and the onSync counter lets a test wait for a given number
 * of storehouse syncs.
 */
package fenmerio.stsnet.ro.woodtracking.activities;

import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.logIn;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.selectCompany;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.startServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.stopServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.sync;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.avizdetails.AvizDetailsActivity;
import fenmerio.stsnet.ro.woodtracking.activities.avizlistCurente.AvizListCurenteActivity;
import fenmerio.stsnet.ro.woodtracking.activities.avizlistOcol.AvizListOcolActivity;
import fenmerio.stsnet.ro.woodtracking.activities.marfa.MarfaFromAvizActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.MainMenuActivity;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.AvizResume;
import fenmerio.stsnet.ro.woodtracking.database.model.StockFromAviz;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizResumeRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SyncRepository;
import fenmerio.stsnet.ro.woodtracking.events.aviz.AvizeCurenteEvent;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.ui.NoDefaultSpinner;
import io.realm.Realm;
import woodtracking.stub.StubServer;

/**
 * The avize in transit to a storehouse (download, accept, reject by code) and the ocol avize list
 * (search, download as the parent stock of a Retur/Refuz aviz), against the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
public class AvizResumeListsTest {

    /**
     * Both codes start with DP, only FROM_OCOL with DPA and only FROM_FACTORY with DPC, which is
     * what the search assertions count on.
     */
    private static final String FROM_OCOL = "DPA2402000120201050912";
    private static final String FROM_FACTORY = "DPC2404000080401051014";

    private StubServer server;
    private Context context;
    private Realm realm;
    /**
     * onSync increments this counter. Tests reset it to 0 and then wait for an exact count, so
     * each storehouse pick they make must lead to exactly one sync.
     */
    private int syncs;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        context = RuntimeEnvironment.getApplication();
        // a spinner selection notifies its listener once, from layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The default EventBus is a single shared instance, so the test registers here and
        // unregisters in tearDown to keep later tests from calling into a finished instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // realm stays null when a test fails before assigning it, and the check keeps tearDown
        // from throwing over that failure.
        if (realm != null) {
            realm.close();
        }
        stopServer(server);
        // Clearing the property gives later tests in the same JVM the default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Subscribe
    public void onSync(AvizeCurenteEvent event) {
        // @Subscribe with the default thread mode runs on whatever thread posts the event, so the
        // count can change while waitFor is polling on the test thread.
        syncs++;
    }

    /** Logs in, selects the company and roles as the selection screens do, and syncs. */
    private void loginAndSync(String username, UserCompany company, String... roles) throws Exception {
        logIn(context, username);
        realm = selectCompany(context, username, company, roles);
        sync(context, username);
        // A stored last-sync entry shows that the sync went through before any screen is built.
        assertNotNull(SyncRepository.getLastSync(realm));
    }

    @Test
    public void agentDownloadsAcceptsAndRejectsTheAvizeInTransitToAStorehouse() throws Exception {
        // These roles are the ones under which fromDrawer finds the list_avize_curente item
        // visible.
        loginAndSync("agent1", UserCompany.builder().id(10L).name("Silva Sacele").idAngajat(101L).build(),
                "ROLE_ADMIN_AGENT", "ROLE_GESTIONAR_AGENT");
        // The activity is built from the intent the drawer itself starts, so the test also checks
        // that the menu routes to this screen.
        AvizListCurenteActivity activity = Robolectric.buildActivity(AvizListCurenteActivity.class,
                fromDrawer(R.id.list_avize_curente, AvizListCurenteActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.aviz_rv);

        pickStoreHouse(activity, 1001L);
        // The list fills only after the storehouse sync, hence the wait. Storehouse 1001 is
        // expected to hold exactly the two avize.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // the summary keeps the validity that the server sends, a day after the issue date
        AvizResume resume = realm.where(AvizResume.class).equalTo("code", FROM_OCOL).findFirst();
        // 24 * 3600000 ms = 86,400,000 ms, one day between created and validity.
        assertEquals(24 * 3600000L, resume.getValidity().getTime() - resume.getCreated().getTime());
        // Switching to 1003 and back shows the list follows the selection: empty for 1003, then
        // the same two again.
        pickStoreHouse(activity, 1003L);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        pickStoreHouse(activity, 1001L);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Each download must mark its summary downloaded and start the details screen with
        // codeAviz set to that code.
        for (String code : new String[]{FROM_OCOL, FROM_FACTORY}) {
            card(list, code).findViewById(R.id.download_btn).performClick();
            waitFor(() -> realm.where(AvizResume.class).equalTo("code", code).equalTo("downloaded", true).findFirst() != null);
            // waitFor returns the first non-null intent, which also takes it off the queue, so the
            // next intent read belongs to the next step.
            Intent details = waitFor(() -> shadowOf(activity).getNextStartedActivity());
            assertEquals(code, details.getStringExtra("codeAviz"));
        }
        // the details of the first: its cargo tab lists the stejar line
        Intent details = new Intent(activity, AvizDetailsActivity.class).putExtra("codeAviz", FROM_OCOL);
        // Robolectric does not launch started activities, so the details screen is built here from
        // an equivalent intent.
        Activity detailsActivity = Robolectric.buildActivity(AvizDetailsActivity.class, details).setup().get();
        ((ViewPager) detailsActivity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Idling lets the pager create the cargo page before its texts are read.
        idle();
        assertTrue(texts(detailsActivity.getWindow().getDecorView()).contains("Stejar"));

        // Accept appears on a card only once its aviz is downloaded, which the loop above did.
        View accept = card(list, FROM_OCOL).findViewById(R.id.accept_btn);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        // An accepted aviz leaves the list; rejecting the other then empties it.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        card(list, FROM_FACTORY).findViewById(R.id.reject_btn).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        // The server records each accept and reject, so each code must have been sent exactly
        // once, to the right endpoint.
        assertEquals(Arrays.asList(FROM_OCOL), server.acceptedCodes());
        assertEquals(Arrays.asList(FROM_FACTORY), server.rejectedCodes());
        // a new sync of the storehouse brings neither back
        syncs = 0;
        pickStoreHouse(activity, 1003L);
        pickStoreHouse(activity, 1001L);
        // Two picks give two syncs, and the count is awaited before asserting that neither aviz
        // returned.
        waitFor(() -> syncs == 2);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void ocolSearchesAndDownloadsAnAvizWhoseCargoIsTheParentStockOfARetur() throws Exception {
        // Ocol roles; fromDrawer asserts that the list_avize_ocol item is visible for them.
        loginAndSync("ocol1", UserCompany.builder().id(20L).name("Ocolul Valea Mare").idAngajat(201L).build(),
                "ROLE_OPERATOR_AGENT", "ROLE_SEF-OCOL_OCOL");
        AvizListOcolActivity activity = Robolectric.buildActivity(AvizListOcolActivity.class,
                fromDrawer(R.id.list_avize_ocol, AvizListOcolActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.aviz_rv);
        // No wait is needed here: the list is filled from the already synced data while the
        // activity is set up.
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.searchForAvize)).setText("DPA");
        // Only FROM_OCOL starts with DPA, so one card remains.
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        card(list, FROM_OCOL).findViewById(R.id.download_btn).performClick();
        Intent details = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(FROM_OCOL, details.getStringExtra("codeAviz"));
        // Downloading from this screen stores the full Aviz flagged for ocol.
        assertTrue(AvizRepository.find(realm, FROM_OCOL).getIsForOcol());

        // a Retur/Refuz aviz whose document is the downloaded aviz draws its cargo from that aviz
        realm.executeTransaction(r -> r.insertOrUpdate(Aviz.builder().uuid(7L).parentAvizCode(FROM_OCOL)
                .volume(0f).transportMeans((short) 1).build()));
        // idAviz 7 is the uuid just inserted, whose parentAvizCode points at the downloaded aviz.
        Intent marfa = new Intent(context, MarfaFromAvizActivity.class).putExtra("idAviz", 7L).putExtra("isEditing", false);
        MarfaFromAvizActivity marfaActivity = Robolectric.buildActivity(MarfaFromAvizActivity.class, marfa).setup().get();
        // Clicking the dropdown opens a ListPopupWindow, whose adapter holds the stock rows taken
        // from the parent aviz's cargo.
        marfaActivity.findViewById(R.id.select_parent_species_dropdown).performClick();
        ListAdapter parents = ShadowListPopupWindow.getLatestListPopupWindow().getListView().getAdapter();
        // Exactly one stock line is expected: Foioase, Lemn pentru celuloza, 12.0 volume.
        assertEquals(1, parents.getCount());
        StockFromAviz stock = (StockFromAviz) parents.getItem(0);
        assertEquals("Foioase", stock.getParentSpecies().getName());
        assertEquals("Lemn pentru celuloza", stock.getSubsortiment().getName());
        assertEquals(12.0, stock.getVolume(), 0.0);
    }

    @Test
    public void aNewSyncKeepsADownloadAndADownloadTheServerRefusesOpensNothing() throws Exception {
        loginAndSync("agent1", UserCompany.builder().id(10L).name("Silva Sacele").idAngajat(101L).build(),
                "ROLE_ADMIN_AGENT", "ROLE_GESTIONAR_AGENT");
        // Built directly rather than through the drawer, since the drawer route is covered by the
        // first test.
        AvizListCurenteActivity activity = Robolectric.buildActivity(AvizListCurenteActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.aviz_rv);
        pickStoreHouse(activity, 1001L);
        // The first pick gives the first sync and fills the list.
        waitFor(() -> syncs == 1);
        card(list, FROM_OCOL).findViewById(R.id.download_btn).performClick();
        // Taking the details intent off the queue here keeps the null check at the end from seeing
        // it.
        waitFor(() -> shadowOf(activity).getNextStartedActivity());

        pickStoreHouse(activity, 1003L);
        pickStoreHouse(activity, 1001L);
        // 3 = the first sync plus one for each of the two switches.
        waitFor(() -> syncs == 3);
        // After the resync FROM_OCOL stays downloaded: accept is shown and download is gone, while
        // FROM_FACTORY still offers download.
        assertEquals(View.VISIBLE, card(list, FROM_OCOL).findViewById(R.id.accept_btn).getVisibility());
        assertEquals(View.GONE, card(list, FROM_OCOL).findViewById(R.id.download_btn).getVisibility());
        assertEquals(View.VISIBLE, card(list, FROM_FACTORY).findViewById(R.id.download_btn).getVisibility());

        // a summary the server no longer knows: its download fails, no details open
        StoreHouse storeHouse = realm.where(StoreHouse.class).equalTo("id", 1001L).findFirst();
        // A local summary in storehouse 1001 that the server holds no aviz for. Idling lets the
        // list pick up the Realm change and show its card.
        realm.executeTransaction(r -> r.insertOrUpdate(AvizResume.builder().code("DPX1").storeHouse(storeHouse)
                .volume(1f).created(new Date()).validity(new Date()).build()));
        idle();
        card(list, "DPX1").findViewById(R.id.download_btn).performClick();
        // Waiting for the request to reach the server proves the download was attempted.
        waitFor(() -> server.requests().contains("GET /agent/api/sync/aviz/DPX1"));
        // An absence cannot be polled for, so a fixed pause gives the failed response time to be
        // handled before checking that nothing started.
        Thread.sleep(500);
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(AvizResumeRepository.find(realm, "DPX1").getDownloaded());
    }

    @Test
    public void searchFiltersFromThreeCharactersAndShowsEveryAvizBelowThem() {
        // No login or sync here: the database of the session's current user is opened, and three
        // summaries are inserted straight into it.
        realm = DatabaseUtil.getDatabaseForUser(SessionService.getLoggedUser(context));
        realm.executeTransaction(r -> {
            // The third code does not start with DP, so any filter on dp would drop it.
            for (String code : new String[]{FROM_OCOL, FROM_FACTORY, "LR2402000200201050811"}) {
                r.insertOrUpdate(AvizResume.builder().code(code).volume(1f).created(new Date()).validity(new Date()).build());
            }
        });
        AvizListOcolActivity activity = Robolectric.buildActivity(AvizListOcolActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.aviz_rv);
        EditText search = activity.findViewById(R.id.searchForAvize);

        // dp has two characters, below the three needed to filter, so all three summaries show,
        // including the third code.
        search.setText("dp");
        assertEquals(3, list.getAdapter().getItemCount());
        // dpc in lower case matches FROM_FACTORY, so matching ignores case. Filtering runs at
        // once, as no idle comes before the assertion.
        search.setText("dpc");
        assertEquals(1, list.getAdapter().getItemCount());
        // Going back below three characters shows every summary again.
        search.setText("dp");
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** The intent that the main menu's drawer item starts; the item is shown for the selected roles. */
    private static Intent fromDrawer(int itemId, Class<?> screen) {
        // The menu is built with the roles already stored by selectCompany, so the drawer shows
        // only the items those roles allow.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        NavigationView drawer = menu.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(itemId).isVisible());
        // performIdentifierAction runs the item's selection handler, as a tap would.
        drawer.getMenu().performIdentifierAction(itemId, 0);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /**
     * Searches the spinner entries for the storehouse id and throws AssertionError if none
     * matches. Idling after setSelection lets the selection listener run, which starts that
     * storehouse's sync.
     */
    private void pickStoreHouse(AvizListCurenteActivity activity, long storeHouseId) throws Exception {
        NoDefaultSpinner spinner = activity.findViewById(R.id.select_storehouse_aviz_list);
        for (int position = 0; position < spinner.getCount(); position++) {
            if (((StoreHouse) spinner.getItemAtPosition(position)).getId() == storeHouseId) {
                spinner.setSelection(position);
                idle();
                return;
            }
        }
        throw new AssertionError("no storehouse " + storeHouseId);
    }

    /** The laid-out card of the aviz with this code. */
    private static View card(RecyclerView list, String code) {
        // A RecyclerView creates and binds children only during layout, so the list is laid out at
        // 1080x4000. Only cards within those 4000 pixels can be found, and the first card whose
        // texts contain the code wins, so a code that is a prefix of another may match the wrong
        // card.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int index = 0; index < list.getChildCount(); index++) {
            View card = list.getChildAt(index);
            if (texts(card).contains(code)) {
                return card;
            }
        }
        throw new AssertionError("no card " + code);
    }

    /**
     * Gathers the text of every TextView in the tree, including buttons and edit fields, each
     * followed by a newline, in depth-first order.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int index = 0; index < ((ViewGroup) view).getChildCount(); index++) {
                all.append(texts(((ViewGroup) view).getChildAt(index)));
            }
        }
        return all.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 10 ms for up to 10 s, idling the main looper each round so posted callbacks run.
     * It returns the first value that is neither null nor Boolean.FALSE, so a condition can return
     * a boolean or an object such as an Intent.
     */
    private static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
