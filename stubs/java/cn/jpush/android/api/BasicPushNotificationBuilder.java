// Stands in for JPush's cn.jpush.android.api.BasicPushNotificationBuilder (the JPush client SDK
// is not served): holds the look of push notifications, kept by JPushInterface under its id.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    /** Small icon of the notification. */
    public int statusBarDrawable;
    /** Notification.FLAG_* bits. */
    public int notificationFlags;
    /** Notification.DEFAULT_* bits. */
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
