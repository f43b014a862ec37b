// Stand-in for JPush's NotificationMessage: the notification fields the app reads.
package cn.jpush.android.api;

public class NotificationMessage {

    /** The extras the sender attached to the notification, as a JSON object string. */
    public String notificationExtras;
}
