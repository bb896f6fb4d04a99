/*
 * Drives the login screen under Robolectric and checks what each path leaves behind. Online tests
 * submit credentials to the StubServer and poll the main looper until the company screen starts,
 * then read the user's Realm for the stored hash, person and companies. Offline tests first write
 * a user row with a bcrypt hash and clear the active network. They then expect the form to decide
 * from that row alone, with the server's request log left empty. Every form opened through
 * openForm is kept in screens, so tearDown can take it down before the server stops.
 */
package fenmerio.stsnet.ro.woodtracking.activities.login;

import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.startServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.companie.SelectCompanyActivity;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.User;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.UserCompanyRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.UserRepository;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserDTO;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import woodtracking.stub.StubServer;

/**
 * Logging in from the login form: online through the stand-in back end, offline against the
 * password hash that an online login stored, and the form's own checks.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Context context;
    private StubServer server;
    /**
     * Controllers of every form opened in a test; tearDown walks this list.
     */
    private final List<ActivityController<LoginActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Started before each test and stopped in tearDown only after the forms are destroyed.
        server = startServer();
    }

    @After
    public void tearDown() {
        // EventBus is process-wide: a form left registered would answer the next test's events.
        for (ActivityController<LoginActivity> screen : screens) {
            // Pause, stop, destroy takes each resumed form down its lifecycle in the order a
            // device would.
            screen.pause().stop().destroy();
        }
        stopServer(server);
    }

    @Test
    public void onlineLoginStoresTheUserAndOpensTheCompanies() throws Exception {
        LoginActivity activity = openForm();
        submit(activity, "agent1", "parola-agent1");

        // submit idles the looper once, but the online reply can land later. This loop idles every
        // 10 ms for up to 10 seconds and only peeks, so getNextStartedActivity below still returns
        // the intent.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen after the login", next);
        assertEquals(SelectCompanyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("agent1", SessionService.getLoggedUser(context));

        // Each user has his own Realm, opened by username; the online login must have written
        // agent1's row here.
        Realm realm = DatabaseUtil.getDatabaseForUser("agent1");
        User user = UserRepository.findByUsername(realm, "agent1");
        // The hash is kept exactly as the server holds it, and that is what an offline login is
        // later checked against.
        assertEquals(server.passwordHashOf("agent1"), user.getPassword());
        assertEquals("Popescu", user.getPerson().getLastName());
        // Company 10 is the first stored company, and its roles carry ROLE_ADMIN_AGENT.
        UserCompany company = UserCompanyRepository.list(realm).get(0);
        assertEquals(Long.valueOf(10), company.getId());
        assertTrue(company.getRoles().contains("ROLE_ADMIN_AGENT"));

        // the next online login first rewrites the user's label and roles; the stored hash stays
        UserRepository.updateUserInfo(realm, UserDTO.builder().username("agent1").userLabel("Agent Unu")
                .roles(Arrays.asList("ROLE_ADMIN_AGENT")).build());
        // The DTO carries no password, so the update must leave the earlier hash as it was.
        assertEquals(server.passwordHashOf("agent1"), UserRepository.findByUsername(realm, "agent1").getPassword());
        realm.close();
    }

    @Test
    public void emptyFieldsAreRefusedOneAtATime() {
        LoginActivity activity = openForm();
        EditText name = activity.findViewById(R.id.input_name);
        EditText password = activity.findViewById(R.id.input_password);

        submit(activity, "", "parola-agent1");
        // An empty name stops the submit at the name field, and the password field gets no error.
        assertEquals(context.getString(R.string.utilizator_invalid), String.valueOf(name.getError()));
        assertNull(password.getError());

        // The error stays on the view until it is cleared, so it is reset before the second check.
        name.setError(null);
        submit(activity, "agent1", "");
        assertNull(name.getError());
        assertEquals(context.getString(R.string.parola_invalid), String.valueOf(password.getError()));
        // Neither refused submit sent anything to the server.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void offlineLoginChecksTheStoredHash() {
        storeOfflineUser("agent1", "parola-agent1");
        // The user row must exist before the form opens, and a null active network makes this
        // login offline.
        networkOff();
        LoginActivity activity = openForm();

        // A wrong password against the stored hash gives the invalid-credentials toast and starts
        // no screen.
        submit(activity, "agent1", "parola-gresita");
        assertEquals(context.getString(R.string.invalid_credentials), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The right password opens the companies and marks the session valid, still with no
        // request sent.
        submit(activity, "agent1", "parola-agent1");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCompanyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionService.hasValid(context));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void offlineLoginOfAnUnknownUserFindsNoDatabase() {
        storeOfflineUser("agent1", "parola-agent1");
        networkOff();
        LoginActivity activity = openForm();

        // agent2 never logged in online, so there is no Realm to check against and the form
        // reports an invalid database.
        submit(activity, "agent2", "parola-agent1");
        assertEquals(context.getString(R.string.invalid_database), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private LoginActivity openForm() {
        // setup() runs create, start and resume; the controller is kept so tearDown can destroy
        // it.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        screens.add(screen);
        return screen.get();
    }

    private void submit(LoginActivity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.input_name)).setText(name);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // One idle runs what the click posted; online replies may need the waiting loop in the
        // test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void networkOff() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the form reads as being offline.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
    }

    /** What an earlier online login leaves: the user's Realm with the bcrypt hash of the password. */
    private void storeOfflineUser(final String username, String password) {
        // Work factor 4, the lowest jBCrypt accepts, keeps the hash quick to make in a test.
        final String hash = BCrypt.hashpw(password, BCrypt.gensalt(4));
        final List<String> roles = Arrays.asList("ROLE_ADMIN_AGENT");
        Realm realm = DatabaseUtil.getDatabaseForUser(username);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The model holds roles as a RealmList, so the plain list is copied into one
                // inside the transaction.
                RealmList<String> userRoles = new RealmList<>();
                userRoles.addAll(roles);
                realm.insertOrUpdate(User.builder().username(username).userLabel(username)
                        .roles(userRoles).password(hash).build());
            }
        });
        realm.close();
    }
}
