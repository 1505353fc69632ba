// Stand-in for the JPush SDK's JPushInterface: a plain local push service with no network, so the
// settings the app hands it are only logged (in debug mode). Pushes and the registration id reach
// the app's JPushMessageReceiver as broadcasts (see cn.jpush.android.service.JPushMessageReceiver).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }

    public static void setAlias(Context context, int sequence, String alias) {
        log("setAlias " + sequence + " " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        log("deleteAlias " + sequence);
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        log("setSilenceTime " + startHour + ":" + startMinute + "-" + endHour + ":" + endMinute);
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        log("setPushNotificationBuilder " + id);
    }

    private static void log(String msg) {
        if (debugMode) Log.d("JPush", msg);
    }
}
