package fenmerio.stsnet.ro.woodtracking.utils.network;

import android.content.Context;

import okhttp3.OkHttpClient;

import fenmerio.stsnet.ro.woodtracking.session.CookieJarImplementation;

/**
 * Builds the OkHttp client shared by the controllers: the session cookie jar and the User-Agent
 * header of the app. The redirect policy is left to the caller.
 */
public class SSLUtils {

    public OkHttpClient.Builder getSSLClient(Context context, CookieJarImplementation cookieJar) {
        // Returns the builder rather than a client, so the caller can still set redirects before
        // build().
        return new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .addInterceptor(new FenmerioAgentInterceptor());
    }
}
