/*
 * Answers connectivity questions from ConnectivityManager's active network, read fresh on each
 * call, with nothing cached.
 */
package io.galvafen.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the active network connection.
 */
public class Networks {

    private Networks() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is the default, and every check below treats that as not
        // connected.
        return manager.getActiveNetworkInfo();
    }

    /**
     * Whether some network is connected.
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Whether the connected network is a mobile (cellular) one.
     */
    public static boolean isMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is still connecting counts as neither mobile nor Wi-Fi. Other types, e.g.
        // Ethernet, make both false but isConnected true.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Whether the connected network is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
