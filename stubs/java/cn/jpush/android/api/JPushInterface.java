// Stands in for JPush's cn.jpush.android.api.JPushInterface (the JPush client SDK is not served;
// no push server is reached). The registration id is the setting "jpush.registrationId" (a system
// property; empty, as on a device not yet registered, when unset), and the stopped/resumed state
// is kept in the app's preferences, so it lasts like JPush's.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {

    public static final String REGISTRATION_ID_PROPERTY = "jpush.registrationId";

    private static final String PREFS = "jpush";
    private static final String KEY_STOPPED = "push_stopped";

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Empty here, while JPush's init starts its push service. Likewise, stopPush and resumePush
     * below only flip the stored flag.
     */
    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return System.getProperty(REGISTRATION_ID_PROPERTY, "");
    }

    /** The stand-in shows no notifications, so it needs no builder. */
    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    /** Clears the notifications JPush has shown; the stand-in receives no pushes, so there are none. */
    public static void clearAllNotifications(Context context) {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
