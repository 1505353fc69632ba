// Stand-in for the JPush SDK's NotificationMessage: the fields of a notification push.
// notificationExtras is the push's extra fields as a JSON object string.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
