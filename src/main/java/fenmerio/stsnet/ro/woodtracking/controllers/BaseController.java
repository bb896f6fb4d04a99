/*
 * Builds the HTTP plumbing that controllers extend: two Retrofit instances with the same base URL,
 * Jackson converter, main-thread callback executor and SSL client setup, which differ only in
 * whether OkHttp follows redirects. The base URL comes from a system property when it is set and
 * otherwise from a constant, and it is read once per controller at construction.
 */
package fenmerio.stsnet.ro.woodtracking.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import fenmerio.stsnet.ro.woodtracking.config.Constants;
import fenmerio.stsnet.ro.woodtracking.session.CookieJarImplementation;
import fenmerio.stsnet.ro.woodtracking.utils.network.SSLUtils;

public class BaseController {

    protected Retrofit instanceWithRedirect;
    protected Retrofit instanceWithoutRedirect;
    protected Context context;
    protected SSLUtils sslUtils;
    protected CookieJarImplementation cookieJarImplementation;

    public BaseController(Context context) {
        this.context = context;
        // sslUtils must be assigned before the two builder methods run, because both call
        // getSSLClient on it.
        sslUtils = new SSLUtils();
        cookieJarImplementation = CookieJarImplementation.getInstance(context);
        createRetrofitInstanceWithRedirect();
        createRetrofitInstanceWithoutRedirect();
    }

    private void createRetrofitInstanceWithRedirect() {
        // The cookie jar is fetched again from getInstance rather than read from the
        // cookieJarImplementation field.
        OkHttpClient.Builder builder = sslUtils.getSSLClient(context, CookieJarImplementation.getInstance(context));
        builder.followRedirects(true);

        OkHttpClient okHttpClient = builder.build();

        instanceWithRedirect = new Retrofit.Builder()
                .baseUrl(System.getProperty(Constants.BASE_URL_PROPERTY, Constants.BASE_URL))
                .addConverterFactory(JacksonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(okHttpClient)
                .build();
    }

    private void createRetrofitInstanceWithoutRedirect() {
        OkHttpClient.Builder builder = sslUtils.getSSLClient(context, CookieJarImplementation.getInstance(context));
        // With redirects off, a 3xx response reaches the caller with isSuccessful false instead of
        // being followed.
        builder.followRedirects(false);

        OkHttpClient okHttpClient = builder.build();

        instanceWithoutRedirect = new Retrofit.Builder()
                .baseUrl(System.getProperty(Constants.BASE_URL_PROPERTY, Constants.BASE_URL))
                .addConverterFactory(JacksonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(okHttpClient)
                .build();
    }
}
