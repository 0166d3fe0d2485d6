// Stand-in for the JPush client's NotificationMessage: a pushed notification's extras as a JSON
// string. JPushMessageReceiver fills it from a broadcast.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
}
