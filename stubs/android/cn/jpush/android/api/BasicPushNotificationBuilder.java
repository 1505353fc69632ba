// Stand-in for the JPush SDK's BasicPushNotificationBuilder: the notification style settings the
// app fills in (small icon, Notification.FLAG_* flags, Notification.DEFAULT_* defaults).
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
