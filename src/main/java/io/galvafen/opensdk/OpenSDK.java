/*
 * Starts ShareSDK from one place when the app starts.
 */
package io.galvafen.opensdk;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

/**
 * Starts the outside SDKs the app signs in and shares through.
 */
public class OpenSDK {

    private OpenSDK() {
    }

    /**
     * Initializes ShareSDK with the application context, before any ShareSDK.getPlatform call.
     */
    public static void initProduct(Context context) {
        // The application context outlives any activity, so the SDK keeps no screen alive.
        ShareSDK.initSDK(context.getApplicationContext());
    }
}
