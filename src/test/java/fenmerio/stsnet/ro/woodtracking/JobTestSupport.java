/*
 * Helpers that drive the app's own controllers, repositories and services for the job tests,
 * sharing the default EventBus, the CookieJarImplementation singleton and each user's Realm.
 * startServer and stopServer bracket a test around the StubServer, while login, company selection
 * and sync each run the real code path and wait for it to end. finishedAviz reads the storehouse,
 * species, sortiments, subsortiments and transporter from the given Realm, so they must already be
 * stored there. Every asynchronous step ends on the main looper, so the helpers wait through
 * await, which pumps that looper and polls a condition for up to 20 s.
 */
package fenmerio.stsnet.ro.woodtracking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import fenmerio.stsnet.ro.woodtracking.activities.avizlist.AvizAdapter;
import fenmerio.stsnet.ro.woodtracking.activities.avizlist.AvizListActivity;
import fenmerio.stsnet.ro.woodtracking.activities.menu.agent.SyncTask;
import fenmerio.stsnet.ro.woodtracking.config.Constants;
import fenmerio.stsnet.ro.woodtracking.controllers.LoginController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioCompany;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SortimentRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SpeciesRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.StoreHouseRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.SubsortimentRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportTypeRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransporterRepository;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.DocumentDTO;
import fenmerio.stsnet.ro.woodtracking.enums.TransportCategoryEnum;
import fenmerio.stsnet.ro.woodtracking.enums.TransportMeansEnum;
import fenmerio.stsnet.ro.woodtracking.events.login.LoginEvent;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCargoService;
import fenmerio.stsnet.ro.woodtracking.services.aviz.AvizCodeService;
import fenmerio.stsnet.ro.woodtracking.session.CookieJarImplementation;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import io.realm.Realm;
import woodtracking.stub.StubServer;

/** The set-up that the job tests share: the stand-in back end, a logged-in user after a sync, a finished aviz. */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /** Starts the stand-in back end, points the app at it and forgets the cookies of earlier tests. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer();
        // The property gets the value that start() returns, so it is set only once the server is
        // running.
        System.setProperty(Constants.BASE_URL_PROPERTY, server.start());
        // The cookie jar is a process-wide singleton that also keeps its cookies in preferences,
        // so a session cookie from an earlier test would otherwise be sent to the new server.
        CookieJarImplementation.getInstance(RuntimeEnvironment.getApplication()).clearCookieJar();
        return server;
    }

    public static void stopServer(StubServer server) {
        server.stop();
        // Clearing the property leaves no base URL behind for the next test.
        System.clearProperty(Constants.BASE_URL_PROPERTY);
    }

    /** A new bus, as each start of the app has one: the screens left open stop hearing it. */
    public static void newEventBus() {
        // EventBus.getDefault() builds a new instance when this static field is null, so
        // subscribers registered on the old bus no longer receive anything.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Logs the user in through the login chain (password "parola-" + user) and checks that it succeeded. */
    public static void logIn(Context context, String user) throws Exception {
        LoginListener listener = new LoginListener();
        // The listener is registered before the login starts, so a LoginEvent posted quickly is
        // not missed.
        EventBus.getDefault().register(listener);
        try {
            new LoginController(context).login(user, "parola-" + user);
            // await returns as soon as any LoginEvent has arrived; the listener keeps the latest
            // one it has heard.
            await(() -> listener.event != null);
            assertTrue(listener.event.isValid());
        } finally {
            // Unregistering in finally keeps a failed login from leaving the listener on the bus
            // for later tests.
            EventBus.getDefault().unregister(listener);
        }
    }

    public static class LoginListener {
        private LoginEvent event;

        @Subscribe
        public void onLogin(LoginEvent event) {
            this.event = event;
        }
    }

    /** Selects the company and roles as the selection screens do; returns the user's database. */
    public static Realm selectCompany(Context context, String user, UserCompany company, String... roles) {
        // Each user has a database of its own; the session updates below are written into it.
        Realm realm = DatabaseUtil.getDatabaseForUser(user);
        SessionService.init(context, realm, user);
        SessionService.updateSelectedCompany(realm, company);
        SessionService.updateSelectedRoles(realm, Arrays.asList(roles));
        return realm;
    }

    /** Runs the app's sync of this user to its end. */
    public static SyncTask sync(Context context, String user) throws Exception {
        // The button and text view are new views made only for SyncTask to update; they belong to
        // no screen.
        SyncTask sync = new SyncTask(new CircularProgressButton(context, null), new TextView(context), context, user);
        sync.execute();
        // execute runs the work in the background and finishes on the main looper, which await
        // keeps pumping until the status is FINISHED.
        await(() -> sync.getStatus() == AsyncTask.Status.FINISHED);
        return sync;
    }

    /** Background work, Bluetooth threads and Retrofit answers end on the main looper: run it until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Deadline of 20 000 ms of wall-clock time, checked before each poll.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, so posted results and event deliveries
            // have happened before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The short sleep lets background threads make progress between polls.
            Thread.sleep(10);
        }
        throw new AssertionError("Not reached within 20 s");
    }

    /**
     * An aviz the way the wizard leaves it: storehouse 1001 by truck with a trailer and the given FENMERIO
     * transporter, company beneficiary and destination, two cargo lines from the storehouse's stock, 6 h
     * validity, location, code; created at the given time.
     */
    public static Aviz finishedAviz(Context context, Realm realm, long transporterId, Date created) {
        Aviz aviz = AvizRepository.create(realm);
        // Storehouse 1001 must already be in this Realm; its locality, county and address feed the
        // transport info and both companies.
        StoreHouse storeHouse = StoreHouseRepository.find(realm, 1001L);
        // Transport type 2 picks the document type and is also looked up as the stored transport
        // type.
        DocumentDTO document = new DocumentDTO(TransportTypeRepository.getDocumentType((short) 2), storeHouse.getName(),
                TransportTypeRepository.find(realm, (short) 2));
        AvizRepository.setTransportInfo(realm, aviz, storeHouse, document, TransportMeansEnum.AUTO, "bv 12 abc",
                storeHouse.getLocalitate().getJudet(), storeHouse.getLocalitate(), storeHouse.getAddress(), 125000,
                TransporterRepository.find(realm, transporterId), null);
        AvizRepository.addTrail(realm, aviz, "BV13ABC");
        AvizRepository.setTransportCategory(realm, aviz, TransportCategoryEnum.INTERN);
        AvizRepository.setBeneficiarData(realm, aviz, company(storeHouse));
        AvizRepository.setDestinatarData(realm, aviz, company(storeHouse));
        // Two cargo lines, with volumes 4 and 2.5; every species, sortiment and subsortiment id
        // they name must exist in the Realm.
        AvizCargoService.addCargo(context, realm, aviz, cargo(realm, aviz, 1L, 11L, 1L, 101L, 4F));
        AvizCargoService.addCargo(context, realm, aviz, cargo(realm, aviz, 2L, 21L, 2L, 201L, 2.5F));
        // The 6 here is the 6 h validity named in the Javadoc.
        AvizRepository.setDistantaData(realm, aviz, 40, 6);
        Location location = new Location("gps");
        location.setLatitude(45.6205);
        location.setLongitude(25.6942);
        AvizRepository.setAvizLocation(realm, aviz, location);
        // The code is built from the cargo lines stored for this aviz, so it has to come after
        // both addCargo calls; finishAviz then stores the code with the same creation time.
        String code = AvizCodeService.generateCode(realm, aviz, CargoRepository.findByAviz(realm, aviz.getUuid()), created);
        AvizRepository.finishAviz(realm, aviz, code, created);
        return aviz;
    }

    private static NonFenmerioCompany company(StoreHouse storeHouse) {
        NonFenmerioCompany company = new NonFenmerioCompany();
        // Each call draws a new random uuid, so the beneficiary and the destination get separate
        // objects with different keys.
        company.setUuid(new SecureRandom().nextLong());
        company.setName("SC Mobila Brasov SRL");
        company.setCui("J08/123/2001");
        company.setAddress("Str. Lunga 5");
        company.setCountry("Romania");
        company.setLocalitate(storeHouse.getLocalitate());
        company.setJudet(storeHouse.getLocalitate().getJudet());
        return company;
    }

    private static Cargo cargo(Realm realm, Aviz aviz, long parentSpecies, long species, long sortiment, long subsortiment, float volume) {
        Cargo cargo = new Cargo();
        cargo.setAvizId(aviz.getUuid());
        cargo.setParentSpecies(SpeciesRepository.find(realm, parentSpecies));
        cargo.setSpecies(SpeciesRepository.find(realm, species));
        cargo.setSortiment(SortimentRepository.find(realm, sortiment));
        cargo.setSubsortiment(SubsortimentRepository.find(realm, subsortiment));
        cargo.setLength(4F);
        cargo.setWidth(1F);
        // Height is derived so that length × width × height equals the volume, e.g. 4 × 1 × (2.5 /
        // 4) = 2.5.
        cargo.setHeight(volume / 4F);
        cargo.setCount((short) 1);
        cargo.setFactorType((short) 1);
        cargo.setVolum(volume);
        return cargo;
    }

    /** The card of this code in the list, laid out so that the RecyclerView has bound it. */
    public static View card(AvizListActivity list, String code) {
        RecyclerView recyclerView = list.findViewById(R.id.aviz_rv);
        layout(recyclerView);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View card = recyclerView.getChildAt(i);
            // The item is found through getChildAdapterPosition, since child order need not follow
            // adapter order; only cards that have been laid out are searched.
            if (code.equals(((AvizAdapter) recyclerView.getAdapter()).getItem(recyclerView.getChildAdapterPosition(card)).getAvizCode())) {
                return card;
            }
        }
        // Fails when no laid-out card carries the code, e.g. when it lies below the 4000 px that
        // layout fills.
        throw new AssertionError("No card for " + code);
    }

    public static void layout(RecyclerView recyclerView) {
        // Exact 1080 × 4000 px specs make the RecyclerView measure and lay out, binding as many
        // cards as fit in that height.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
    }
}
