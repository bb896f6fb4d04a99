/*
 * Drives LoginController against a local server started for each test and checks the events it
 * posts on the default EventBus. Each test registers itself as a subscriber, collects every event
 * in a list, and pulls events out with await. await runs the Robolectric main looper so that
 * queued callbacks get delivered. The server's request log is then compared with the requests the
 * login flow should have made.
 */
package fenmerio.stsnet.ro.woodtracking.controllers;

import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.startServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.dto.user.KeyDetailsDTO;
import fenmerio.stsnet.ro.woodtracking.dto.user.UserDTO;
import fenmerio.stsnet.ro.woodtracking.events.login.LoginEvent;
import fenmerio.stsnet.ro.woodtracking.events.login.UserDetailsEvent;
import fenmerio.stsnet.ro.woodtracking.events.login.UserPasswordEvent;
import fenmerio.stsnet.ro.woodtracking.services.security.UserPasswordService;
import woodtracking.stub.StubServer;

/**
 * The online login chain of LoginController against the stand-in back end: 302 then 200, the
 * session cookie carried to /auth/user, and the encrypted password exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginControllerTest {

    /**
     * Every event posted while the test is registered, in arrival order. await removes each event
     * it hands out, so a second wait for the same type needs a new event.
     */
    private final List<Object> events = new ArrayList<>();
    private StubServer server;
    private LoginController controller;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        controller = new LoginController(RuntimeEnvironment.getApplication());
        // Registration comes before any controller call, so no event from login is posted before
        // the test listens.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering leaves the shared default bus without this instance; the next test
        // registers its own.
        EventBus.getDefault().unregister(this);
        stopServer(server);
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Test
    public void agentLogsInAndReceivesHisPasswordHash() throws Exception {
        controller.login("agent1", "parola-agent1");
        assertTrue(await(LoginEvent.class).isValid());
        // containsAll ignores order and extra entries, so only the presence of both the login POST
        // and the GET of the root is checked.
        assertTrue(server.requests().containsAll(List.of("POST /auth/login", "GET /")));

        controller.getUserDetails();
        UserDTO user = await(UserDetailsEvent.class).getUserDTO();
        assertEquals("agent1", user.getUsername());

        UserPasswordService userPasswordService = new UserPasswordService();
        KeyDetailsDTO keyDetails = userPasswordService.generateKeyDetails();
        // The key details generated here travel with the request and come back in the event.
        // Together with the username, they are what decryptPassword needs.
        controller.getEncryptedUserPassword(keyDetails);
        UserPasswordEvent passwordEvent = await(UserPasswordEvent.class);
        String password = userPasswordService.decryptPassword(passwordEvent.getKeyDetailsDTO(),
                user.getUsername(), passwordEvent.getEncryptedResponse());
        // The decrypted value must equal the hash the server keeps for agent1, not the plain
        // password given to login.
        assertEquals(server.passwordHashOf("agent1"), password);
    }

    @Test
    public void wrongPasswordEndsAtTheErrorLocation() throws Exception {
        controller.login("agent1", "parola-gresita");
        assertFalse(await(LoginEvent.class).isValid());
        // The list must match exactly: after the rejected POST, no further request, in particular
        // no GET of the root, reaches the server.
        assertEquals(List.of("POST /auth/login"), server.requests());
    }

    /** Retrofit answers on the main looper: run it until an event of this type has come. */
    private <T> T await(Class<T> type) throws InterruptedException {
        // The deadline is 10 000 ms from now. Each round idles the looper, scans the list and
        // sleeps 10 ms, so there are at most about a thousand rounds before the AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper. Without this, callbacks posted there would
            // stay queued and no event would arrive.
            shadowOf(Looper.getMainLooper()).idle();
            for (Object event : events) {
                if (type.isInstance(event)) {
                    // Removing inside the for-each is harmless only because the method returns at
                    // once. The earliest matching event wins.
                    events.remove(event);
                    return type.cast(event);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("No " + type.getSimpleName() + " within 10 s");
    }
}
