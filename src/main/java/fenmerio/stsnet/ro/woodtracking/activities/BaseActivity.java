/*
 * Every screen that extends this class gets the logged user's name and that user's Realm in
 * onCreate, before the subclass body runs, and loses the Realm in onDestroy. EventBus registration
 * follows onResume and onPause, so handleLogoutEvent only receives events while the screen is in
 * front. The logout item leads to endSession at once when there is no network, or after a
 * successful LogoutEvent when online. endSession clears the stored session and cookies and then
 * restarts the app at the login screen.
 */
package fenmerio.stsnet.ro.woodtracking.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import io.realm.Realm;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import fenmerio.stsnet.ro.woodtracking.R;
import fenmerio.stsnet.ro.woodtracking.activities.login.LoginActivity;
import fenmerio.stsnet.ro.woodtracking.controllers.LoginController;
import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.events.login.LogoutEvent;
import fenmerio.stsnet.ro.woodtracking.session.CookieJarImplementation;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.network.NetworkUtils;

/**
 * Base of the screens after login: the logged user's name and Realm (open from onCreate to
 * onDestroy), EventBus registration while in the foreground, and the logout menu item.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Subclasses may use this only after super.onCreate has run, and must not use it once
     * onDestroy has closed it.
     */
    protected Realm realm;
    protected String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        username = SessionService.getLoggedUser(getApplicationContext());
        // The Realm is chosen by the user read on the line above, so these two steps must stay in
        // this order.
        realm = DatabaseUtil.getDatabaseForUser(username);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause, so a LogoutEvent posted while another screen is in
        // front is not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy, so a subclass that needs the Realm while being
        // destroyed must do that work before calling super.
        realm.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            logout();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Online the server ends the session first (LogoutEvent); offline only the local session ends.
     */
    private void logout() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            endSession();
            return;
        }
        try {
            // The answer arrives later as a LogoutEvent. If this call throws, the error is only
            // printed and the user stays logged in.
            new LoginController(getApplicationContext()).logout();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void handleLogoutEvent(LogoutEvent event) {
        // A failed server logout keeps the local session, so the user stays on this screen.
        if (event.isSuccess()) {
            endSession();
        }
    }

    private void endSession() {
        Context applicationContext = getApplicationContext();
        // The Realm is still open here; the activity finishes only at the end of this method.
        SessionService.clear(applicationContext, realm);
        CookieJarImplementation.getInstance(applicationContext).clearCookieJar();

        Intent i = new Intent(applicationContext, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every screen of the task, so pressing back on the login
        // screen cannot return to a logged-in screen.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
