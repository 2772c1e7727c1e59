/*
 * Lazily creates one process-wide AsyncHttpClient. Its four-argument GET, the one taking a
 * context, runs the URL through NetworkSetup.map before sending, so those requests follow the same
 * server setting as the api calls; no other method is overridden here.
 */
package im.tupu.tupu.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * Holds one shared asynchronous client; its GETs go through {@link NetworkSetup}, like the api calls.
 */
public class HttpRequestHelper {
    private static AsyncHttpClient client;

    /**
     * Synchronized, so threads that race on the first call still get the same instance; once
     * created, the client is never replaced.
     */
    public static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            client = new RoutedHttpClient();
        }
        return client;
    }

    private static class RoutedHttpClient extends AsyncHttpClient {
        @Override
        public RequestHandle get(Context context, String url, RequestParams params,
                                 ResponseHandlerInterface responseHandler) {
            return super.get(context, NetworkSetup.map(url), params, responseHandler);
        }
    }
}
