// Stand-in for the JPush client's CustomMessage: a pushed custom (in-app) message, its text and its
// extra JSON string. JPushMessageReceiver fills it from a broadcast.
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
    public String extra;
}
