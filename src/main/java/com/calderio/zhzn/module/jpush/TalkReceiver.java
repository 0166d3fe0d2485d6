/*
 * Receives JPush SDK broadcasts and picks a branch by intent action. Only custom-message
 * broadcasts go past logging, into handleCustomMessage. That method reads the title, message and
 * extras from the bundle and parses the extras as JSON. Registration, notification-received,
 * notification-opened and unknown actions are only logged.
 */
package com.calderio.zhzn.module.jpush;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.helper.Logger;

import org.json.JSONObject;

public class TalkReceiver extends BroadcastReceiver {

    private static final String TAG = "TalkReceiver";

    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system service is fetched on the first onReceive and cached in the field for later
        // calls on this instance.
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();

        // The literal comes first in each comparison, so a null action falls through to the final
        // branch and logs "null" instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Logger.d(TAG, "JPush 用户注册成功");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的自定义消息");
            handleCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "接受到推送下来的通知");

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.d(TAG, "用户点击打开了通知");
        } else {
            Logger.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * 当接受到自定义消息时，通过这个方法处理
     *
     * @param bundle 消息数据
     */
    private void handleCustomMessage(Context context, Bundle bundle) {
        bundle.getString("cn.jpush.android.TITLE");
        bundle.getString("cn.jpush.android.MESSAGE");
        String jsonString = bundle.getString("cn.jpush.android.EXTRA");
        try {
            // The catch takes Exception, not only JSONException, so a parse failure from malformed
            // extras is absorbed here.
            new JSONObject(jsonString);
        } catch (Exception e) {
            // invalid or missing extras are ignored
        }
    }

    private void emptyStringPair(String title, String message) {
    }
}
