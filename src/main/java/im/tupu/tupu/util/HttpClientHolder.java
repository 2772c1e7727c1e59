package im.tupu.tupu.util;

import com.loopj.android.http.SyncHttpClient;

import im.tupu.tupu.AppContext;

/**
 * Lazily creates one shared synchronous client. The Authorization header is captured once at
 * creation, so later changes to it are not picked up.
 */
public class HttpClientHolder {
    public static SyncHttpClient client = null;

    public static SyncHttpClient getClient(){
        if(client == null){
            // false keeps SSL certificate checks; ports 80 and 443 are used for HTTP and HTTPS.
            client = new SyncHttpClient(false,80,443);
            client.addHeader("Authorization",AppContext.getInstance().buildAuthorizationInfo());
            // 11-second connect and response timeouts.
            client.setConnectTimeout(11000);
            client.setResponseTimeout(11000);
        }
        return client;
    }
}
