/*
 * Runs the screens that follow the login form against the StubServer: the form, the company list,
 * the role choice for ocol1, and the main menu. open builds each screen visible and records its
 * controller. await polls the main looper until a screen starts the next one, then pauses and
 * stops the old screen and drops it from screens, so tearDown destroys only screens still in
 * front. The assertions cover the drawer items each role sees, the company the server records and
 * what logout clears.
 */
package fenmerio.stsnet.ro.woodtracking.activities.menu;

import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.startServer;
import static fenmerio.stsnet.ro.woodtracking.JobTestSupport.stopServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.companie.SelectCompanyActivity;
import fenmerio.stsnet.ro.woodtracking.activities.login.LoginActivity;
import fenmerio.stsnet.ro.woodtracking.activities.rol.SelectRoleActivity;
import fenmerio.stsnet.ro.woodtracking.config.Constants;
import fenmerio.stsnet.ro.woodtracking.session.CookieJarImplementation;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import woodtracking.stub.StubServer;

/**
 * After the online login: the company choice (and the role choice) leading to the main menu and
 * its drawer, and the logout from the main menu back to the login form.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuAfterLoginTest {

    private Context context;
    private StubServer server;
    private String baseUrl;
    /** Screens still in the foreground: a device pauses a screen when the next one starts. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = startServer();
        // The app's base address; the logout test asks the cookie jar for cookies under it.
        baseUrl = System.getProperty(Constants.BASE_URL_PROPERTY);
    }

    @After
    public void tearDown() {
        // Screens already left through await were removed from the list, so only those still in
        // front are taken down here.
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        stopServer(server);
    }

    @Test
    public void agentChoosesHisCompanyAndSeesTheDrawerOfHisRoles() throws Exception {
        // agent1's first company leads straight to the main menu, with no role screen in between.
        Intent next = chooseFirstCompany("agent1", "parola-agent1");
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
        // The server has recorded company 10 as agent1's choice.
        assertEquals(Long.valueOf(10), server.currentCompanyOf("agent1"));

        MainMenuActivity menu = open(MainMenuActivity.class, next);
        NavigationView navigationView = menu.findViewById(R.id.nav_view);
        assertEquals("SC Padurea Verde SRL",
                ((TextView) navigationView.getHeaderView(0).findViewById(R.id.companyTV)).getText().toString());
        // The exact visible drawer items, in menu order, for agent1's roles.
        assertEquals(Arrays.asList(R.id.sync, R.id.add_aviz, R.id.list_aviz, R.id.receive_aviz, R.id.list_avize_curente),
                visibleItems(navigationView.getMenu()));
    }

    @Test
    public void agentAndOcolRolesAskForTheRoleAndOcolShowsTheOcolList() throws Exception {
        Intent next = chooseFirstCompany("ocol1", "parola-ocol1");
        // ocol1 has to choose a role before reaching the menu.
        assertEquals(SelectRoleActivity.class.getName(), next.getComponent().getClassName());

        SelectRoleActivity roles = open(SelectRoleActivity.class, next);
        // Choosing the ocol card opens the menu for that role.
        roles.findViewById(R.id.ocol_cardview).performClick();
        next = await(roles);
        MainMenuActivity menu = open(MainMenuActivity.class, next);
        Menu drawer = ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu();
        assertTrue(visibleItems(drawer).contains(R.id.list_avize_ocol));
    }

    @Test
    public void logoutFromTheMainMenuEndsTheSession() throws Exception {
        Intent next = chooseFirstCompany("agent1", "parola-agent1");
        MainMenuActivity menu = open(MainMenuActivity.class, next);

        // Logout is an options-menu item on the main menu.
        shadowOf(menu).clickMenuItem(R.id.action_logout);
        Intent login = await(menu);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen starts in a cleared task while the menu finishes.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(menu.isFinishing());
        // The logout reached the server, the session is no longer valid, and no cookie is left for
        // the app's address.
        assertTrue(server.requests().contains("GET /logout"));
        assertFalse(SessionService.hasValid(context));
        assertTrue(CookieJarImplementation.getInstance(context).loadForRequest(HttpUrl.get(baseUrl)).isEmpty());

        // With a session the form would go on to the companies and finish at once.
        LoginActivity form = open(LoginActivity.class, null);
        assertFalse(form.isFinishing());
    }

    /** Logs in through the form and taps the first company; returns the screen that comes next. */
    private Intent chooseFirstCompany(String username, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.input_name)).setText(username);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        // The reply to the login comes through the main looper, so await keeps idling until the
        // company screen starts.
        login.findViewById(R.id.btn_login).performClick();
        Intent companies = await(login);
        assertEquals(SelectCompanyActivity.class.getName(), companies.getComponent().getClassName());

        SelectCompanyActivity select = open(SelectCompanyActivity.class, companies);
        RecyclerView list = select.findViewById(R.id.company_list_rv);
        // open made the screen visible, so the list has laid out its rows and row 0 exists to tap.
        list.getChildAt(0).findViewById(R.id.company_label).performClick();
        return await(select);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // visible() after setup() attaches the window, so views are laid out and can be tapped.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup().visible();
        screens.add(screen);
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /**
     * Runs the main looper (Retrofit answers there) until the activity has started another one,
     * then leaves the activity as a device does.
     */
    private Intent await(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Peeking leaves the intent in place, so getNextStartedActivity below still returns it;
        // the loop gives up after 10 seconds.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen after " + activity.getClass().getSimpleName(), next);
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get() == activity) {
                // The old screen is paused and stopped but not destroyed, as a device leaves it
                // behind the new one.
                screen.pause().stop();
                screens.remove(screen);
                // Leaving the loop right after remove keeps the for-each from going on over the
                // changed list.
                break;
            }
        }
        return next;
    }

    /**
     * Reads only top-level items, in menu order, and skips hidden ones.
     */
    private static List<Integer> visibleItems(Menu menu) {
        List<Integer> visible = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                visible.add(menu.getItem(i).getItemId());
            }
        }
        return visible;
    }
}
