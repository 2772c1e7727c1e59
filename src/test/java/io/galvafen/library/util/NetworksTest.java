/*
 * Puts fake active-network info into the shadow ConnectivityManager and checks what Networks
 * reports for a mobile connection, a Wi-Fi connection and no connection at all.
 */
package io.galvafen.library.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworksTest {

    @Test
    public void tellsMobileFromWifiAndNoNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Networks is expected to read the active network from this same service, so changes made
        // through its shadow are what it sees.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The arguments are detailed state, network type, subtype 0, available, and connected
        // state.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Networks.isConnected(context));
        assertTrue(Networks.isMobile(context));
        assertFalse(Networks.isWifi(context));

        // Switching only the type flips isWifi and isMobile, so both checks depend on the type of
        // the active network.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Networks.isWifi(context));
        assertFalse(Networks.isMobile(context));

        // With no active network, every check must return false instead of failing on the missing
        // info.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Networks.isConnected(context));
        assertFalse(Networks.isMobile(context));
    }
}
