package fenmerio.stsnet.ro.woodtracking.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies (the session cookie set by the login) for every controller, and in
 * the preferences "cookies" so that they outlive the process like the local session does.
 */
public class CookieJarImplementation implements CookieJar {

    private static final String COOKIES_PREFERENCES = "cookies";

    private static CookieJarImplementation instance;

    private final SharedPreferences preferences;
    /**
     * Keyed by name@domain+path, the same key the preferences use. LinkedHashMap keeps the order
     * in which the cookies arrived.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    private CookieJarImplementation(Context context) {
        preferences = context.getSharedPreferences(COOKIES_PREFERENCES, Context.MODE_PRIVATE);
        // Each entry holds the url the cookie came from and its Set-Cookie text.
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String[] urlAndCookie = ((String) entry.getValue()).split("\n", 2);
            HttpUrl url = HttpUrl.parse(urlAndCookie[0]);
            // A url or cookie that cannot be parsed is skipped instead of failing the start.
            // Expired cookies are loaded too and filtered in loadForRequest.
            Cookie cookie = url == null ? null : Cookie.parse(url, urlAndCookie[1]);
            if (cookie != null) {
                cookies.put(entry.getKey(), cookie);
            }
        }
    }

    public static synchronized CookieJarImplementation getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton keeps no activity alive.
            instance = new CookieJarImplementation(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A cookie replaces the stored one with the same name, domain and path.
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> responseCookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : responseCookies) {
            String key = cookie.name() + "@" + cookie.domain() + cookie.path();
            cookies.put(key, cookie);
            // Stored with the response url so the constructor can rebuild it with Cookie.parse;
            // the cookie's toString is its Set-Cookie form.
            editor.putString(key, url + "\n" + cookie);
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matchingCookies = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies.values()) {
            // Expired cookies stay in the map and in the preferences and are only left out of
            // requests.
            if (cookie.expiresAt() > now && cookie.matches(url)) {
                matchingCookies.add(cookie);
            }
        }
        return matchingCookies;
    }

    public synchronized void clearCookieJar() {
        cookies.clear();
        // Clears both the memory and the stored copy, so no cookie returns at the next start.
        preferences.edit().clear().apply();
    }
}
