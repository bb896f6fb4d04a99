/*
 * Records a non-fatal problem in three places: Android logcat under the given tag, Crashlytics as
 * a breadcrumb plus a recorded exception, and logcat again under the tag "local". The log line is
 * built from level, tag, timestamp and message. When the logged-in user's Realm database and User
 * are available, it also carries their username, selected company and roles, and the Crashlytics
 * user id is set.
 */
package fenmerio.stsnet.ro.woodtracking.utils.logging;

import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.Realm;

import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.database.DatabaseUtil;
import fenmerio.stsnet.ro.woodtracking.database.model.User;
import fenmerio.stsnet.ro.woodtracking.session.SessionService;
import fenmerio.stsnet.ro.woodtracking.utils.date.DateUtils;

public class LoggingUtils {

    public static void nonFatalLog(String message, String loggingTag,
                                   String logLevel, Context context, Exception ex){
        // The Realm is opened for the username that SessionService reports as logged in for this
        // context.
        Realm realm = getRealm(context);

        User user = SessionService.getUser(realm);
        String company = null;
        String timestampFormat = "dd-MM-yyyy hh:mm:ss";

        if(realm == null ||user == null) {
            String logDate = DateUtils.formatDate(timestampFormat, new Date());
            String loginInfoLog = "[" + logLevel.toUpperCase() + "] [" + loggingTag +
                    "] [" + logDate + "] [ Not logged yet][" + message + "]";

            Log.v(loggingTag, loginInfoLog, ex);
            FirebaseCrashlytics.getInstance().log(loginInfoLog);
            Log.w("local", loginInfoLog);
        } else {

            if (SessionService.getSelectedCompany(realm) != null) {
                company = SessionService.getSelectedCompany(realm).getName();

            } else {
                company = "No company selected";
            }
            FirebaseCrashlytics.getInstance().setUserId(user.getUsername());
            String logDate = DateUtils.formatDate(timestampFormat, new Date());
            String loginInfoLog = "[" + logLevel.toUpperCase() + "] [" + loggingTag + "] [" + logDate + "] [" + user.getUsername() + "]+ [" + company + "] [";
            // Each role closes its own bracket, so user bob at Acme with roles A and B gives "...
            // [bob]+ [Acme] [A] [B] [] [msg]".
            for (String role : user.getRoles()) {
                loginInfoLog += role + "] [";
            }
            loginInfoLog += "] [" + message + "]";

            Log.v(loggingTag, loginInfoLog, ex);
            FirebaseCrashlytics.getInstance().log(loginInfoLog);
            Log.w("local", loginInfoLog);
        }
        // Runs on both branches after the breadcrumb log, so the Crashlytics report carries the
        // line just logged.
        FirebaseCrashlytics.getInstance().recordException(ex);
        ex.printStackTrace();
    }

    private static Realm getRealm(Context context) {
        String username = SessionService.getLoggedUser(context);
        return DatabaseUtil.getDatabaseForUser(username);
    }
}
