/*
 * Adds a fixed User-Agent header to each request that passes through this OkHttp interceptor, so
 * the server can identify the client.
 */
package fenmerio.stsnet.ro.woodtracking.utils.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This interceptor add header User-Agent for identifying fenmerio client.
 */

public class FenmerioAgentInterceptor implements Interceptor {
    public static final String FENMERIO_HEADER_AVIZE = "fenmerio-AVIZE";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // addHeader appends rather than replaces, so any User-Agent already on the request stays
        // alongside this one.
        Request compressedRequest = originalRequest.newBuilder()
                .addHeader("User-Agent", FENMERIO_HEADER_AVIZE)
                .build();

        return chain.proceed(compressedRequest);
    }
}
