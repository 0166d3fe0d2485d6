// Stand-in for the JPush client's JPushMessageReceiver (the push service is a host that this build
// does not contain): a BroadcastReceiver that turns push broadcasts into callbacks.
//   action "cn.jpush.android.intent.RECEIVE_MESSAGE" (the action the manifest gives the app's
//   receiver) or "cn.jpush.android.intent.MESSAGE_RECEIVED": a custom message;
//   onMessage(context, CustomMessage) with message = extra "cn.jpush.android.MESSAGE" and
//   extra = extra "cn.jpush.android.EXTRA".
//   action "cn.jpush.android.intent.NOTIFICATION_OPENED": the user opened a notification;
//   onNotifyMessageOpened(context, NotificationMessage) with notificationExtras = extra
//   "cn.jpush.android.EXTRA".
// Other actions are ignored.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    private static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    private static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_RECEIVE_MESSAGE.equals(action) || ACTION_MESSAGE_RECEIVED.equals(action)) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra(EXTRA_MESSAGE);
            message.extra = intent.getStringExtra(EXTRA_EXTRA);
            onMessage(context, message);
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            NotificationMessage message = new NotificationMessage();
            message.notificationExtras = intent.getStringExtra(EXTRA_EXTRA);
            onNotifyMessageOpened(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
