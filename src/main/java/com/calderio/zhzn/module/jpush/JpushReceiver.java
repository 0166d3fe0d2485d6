/*
 * Handles callbacks from the JPush SDK. Custom messages are resent inside the app through
 * LocalBroadcastManager. Tapped notifications whose extras carry a "did" value store it and open
 * MainActivity. onMessage only passes its message to broadcastMessage, which builds and sends the
 * intent; onNotifyMessageOpened works on its own and uses no state shared with the broadcast path.
 */
package com.calderio.zhzn.module.jpush;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.invincible.rui.apputil.data.prefs.PreferencesStore;
import cn.invincible.rui.apputil.utils.text.StringUtils;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.calderio.zhzn.module.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends JPushMessageReceiver {
    /**
     * Local listeners must register for this exact action string to receive the resent custom
     * messages.
     */
    public final String messageReceivedAction = "cn.jiguang.demo.jpush.MESSAGE_RECEIVED_ACTION";
    public final String titleKey = "title";
    public final String messageKey = "message";
    public final String extrasKey = "extras";

    private void broadcastMessage(Context context, CustomMessage cusMsg) {
        String title = cusMsg.message;
        String message = cusMsg.extra;
        String extarasJsonStr = message;

        // The intent always carries the message body under messageKey, even when the extras below
        // are dropped.
        Intent msgIntent = new Intent(messageReceivedAction);
        msgIntent.putExtra(messageKey, title);

        // Extras are attached only if the string parses as a JSON object with at least one key.
        // For example, "{}" parses but has length 0, so it is left off. Malformed JSON is printed
        // and skipped, and the broadcast still goes out.
        if (StringUtils.isNotEmpty(extarasJsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(extarasJsonStr);
                int length = jsonObject.length();
                if (length > 0) {
                    msgIntent.putExtra(extrasKey, extarasJsonStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The broadcast stays inside this app process, so only receivers registered through
        // LocalBroadcastManager see it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        broadcastMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        if (StringUtils.isNotEmpty(message.notificationExtras)) {
            try {
                JSONObject jsonObject = new JSONObject(message.notificationExtras);
                // Taps without a "did" key, or with empty extras, do nothing. The value is saved
                // under "push_did" before MainActivity starts.
                if (jsonObject.has("did")) {
                    String did = jsonObject.getString("did");
                    PreferencesStore.getInstance().putString("push_did", did);
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    // started from a receiver context, so a new task is required
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
