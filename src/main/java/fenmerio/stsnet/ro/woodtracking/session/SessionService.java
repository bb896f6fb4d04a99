/*
 * Tracks the logged-in user in two places: the username in default SharedPreferences under
 * "session", and a Session row in Realm. init writes both and clear removes both. hasValid and
 * getLoggedUser read only the preferences, while the other readers take the first Session row. The
 * company and role getters dereference that row without a null check, so they need init to have
 * run.
 */
package fenmerio.stsnet.ro.woodtracking.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import fenmerio.stsnet.ro.woodtracking.database.model.User;
import fenmerio.stsnet.ro.woodtracking.database.model.UserCompany;
import fenmerio.stsnet.ro.woodtracking.database.repository.UserRepository;

public class SessionService {

    private static final String SESSION_KEY = "session";

    /**
     * Returned in place of a username when none is stored.
     */
    private static final String NOT_AUTH = "anonymous";

    private static void storeLoggedUser(Context context, String username) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = shared.edit();
        edit.putString(SESSION_KEY, username);
        // commit writes synchronously, so a read right after this sees the new value.
        edit.commit();
    }

    private static void clearLoggedUser(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = shared.edit();
        // Putting null removes the key, so getLoggedUser then returns NOT_AUTH.
        edit.putString(SESSION_KEY, null);
        edit.commit();
    }

    public static String getLoggedUser(Context context) {
        SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context);
        String currentUser = shared.getString(SESSION_KEY, null);
        boolean userLoggedIn = currentUser != null;
        return userLoggedIn ? currentUser : NOT_AUTH;
    }

    /**
     * The username is stored even if no matching User exists; the session user is then null.
     * Company and roles stay unset until the update methods run.
     */
    public static void init(Context context, Realm realm, String username) {
        storeLoggedUser(context, username);
        User user = UserRepository.findByUsername(realm, username);
        final Session session = Session.builder()
                .uuid(UUID.randomUUID().getMostSignificantBits())
                .user(user)
                .loginDate(new Date())
                .loggedIn(true)
                .build();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Older Session rows are not deleted here, so clear should run first so that
                // findFirst readers see only this session.
                realm.insert(session);
            }
        });
    }

    public static Session get(Realm realm) {
        // Returns null when no session exists.
        return realm.where(Session.class).findFirst();
    }

    public static void clear(Context context, Realm realm) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Session> results = realm.where(Session.class).findAll();
                results.deleteAllFromRealm();
            }
        });
        // Runs after the Realm rows are deleted, so both stores end up empty.
        SessionService.clearLoggedUser(context);
    }

    public static UserCompany getSelectedCompany(Realm realm) {
        // Throws NullPointerException if there is no session; returns null if no company has been
        // selected.
        Session session = realm.where(Session.class).findFirst();
        return session.getCompany();
    }

    public static Long getSelectAngajat(Realm realm) {
        Session session = realm.where(Session.class).findFirst();
        UserCompany company = session.getCompany();
        // Throws if no company has been selected.
        return company.getId();
    }

    public static void updateSelectedCompany(Realm realm, final UserCompany company) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Session session = realm.where(Session.class).findFirst();
                // The managed object may only be changed inside a write transaction, which is why
                // the lookup happens within it.
                session.setCompany(company);
                realm.insertOrUpdate(session);
            }
        });
    }

    public static void updateSelectedRoles(Realm realm, final List<String> selectedRoles) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Session session = realm.where(Session.class).findFirst();
                // Builds a new list, so the previous roles are replaced, not merged.
                RealmList<String> roles = new RealmList<>();
                roles.addAll(selectedRoles);
                session.setRoles(roles);
                realm.insertOrUpdate(session);
            }
        });
    }

    public static boolean hasValid(Context context) {
        return !getLoggedUser(context).equals(NOT_AUTH);
    }

    public static User getUser(Realm realm) {
        Session session = get(realm);
        boolean hasSession = session != null;
        // null both when there is no session and when the session has no user.
        return hasSession ? session.getUser() : null;
    }

    public static RealmList<String> getSelectedRoles(Realm realm) {
        Session session = realm.where(Session.class).findFirst();
        // Returns null if updateSelectedRoles has never run, and throws if there is no session.
        return session.getRoles();
    }
}
