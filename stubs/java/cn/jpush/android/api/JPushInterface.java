// Stands in for JPush's cn.jpush.android.api.JPushInterface (the JPush client SDK is not served;
// no push server is reached). The registration id is the setting "jpush.registrationId" (a system
// property; empty, as on a device not yet registered, when unset), notification builders are kept
// by id, and the stopped/resumed state is kept in the app's preferences, so it lasts like JPush's.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

    public static final String REGISTRATION_ID_PROPERTY = "jpush.registrationId";

    private static final String PREFS = "jpush";
    private static final String KEY_STOPPED = "push_stopped";

    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return System.getProperty(REGISTRATION_ID_PROPERTY, "");
    }

    public static synchronized void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    /** The builder kept under id by setPushNotificationBuilder, or null. */
    public static synchronized BasicPushNotificationBuilder getPushNotificationBuilder(Integer id) {
        return builders.get(id);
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
