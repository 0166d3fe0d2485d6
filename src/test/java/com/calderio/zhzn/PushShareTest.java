/*
 * Robolectric tests of push handling and device sharing. Broadcasts in the push service's format
 * reach the app's receivers, and shares made by a second account through the SDK show up as
 * messages, badges and list rows for the signed-in user. push() sends a broadcast to this package
 * and idles. shareFromOtherPhone() signs the owner in through the SDK and shares every one of the
 * owner's devices by e-mail, before the test signs in through the app's login screen. setUp resets
 * AppDriver and the static message list, because both carry state from one test to the next.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.invincible.rui.apputil.utils.storge.SPUtils;

import com.calderio.zhzn.di.constant.OtherConstant;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.zhzn.module.control.DeviceControlActivity;
import com.calderio.zhzn.module.main.MainActivity;
import com.calderio.zhzn.module.message.SharListActivity;
import com.gizwits.gizwifisdk.api.GizDeviceSharing;
import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingWay;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushShareTest {

    private static final String PK = "04a5a753a2714b23aaf47e97adf4b313";

    @Before
    public void setUp() {
        AppDriver.reset();
        // OtherConstant.messages is static and outlives each test, so it is emptied here; the
        // share tests count its entries.
        OtherConstant.messages.clear();
    }

    /** The push service's broadcast, as the push host sends it to this app. */
    private static void push(String action, String message, String extra) {
        // The intent is limited to this app's package, so only its receivers get it. The idle
        // below lets them run before the caller asserts.
        Intent intent = new Intent(action).setPackage(AppDriver.app().getPackageName());
        intent.putExtra("cn.jpush.android.MESSAGE", message).putExtra("cn.jpush.android.EXTRA", extra);
        AppDriver.app().sendBroadcast(intent);
        AppDriver.idle();
    }

    /** The owner, on their own phone, signs in through the SDK and shares each device to the user. */
    private static void shareFromOtherPhone(String owner, String password, String to) {
        // A one-slot array holds the token because the anonymous listener can only write to an
        // effectively final local.
        final String[] token = new String[1];
        GizWifiSDK.sharedInstance().setListener(new GizWifiSDKListener() {
            @Override
            public void didUserLogin(GizWifiErrorCode result, String uid, String t) {
                token[0] = t;
            }
        });
        GizWifiSDK.sharedInstance().userLogin(owner, password);
        // Idling delivers didUserLogin, so token[0] is set before the loop reads it, and the
        // device list is the owner's once the sign-in completes.
        AppDriver.idle();
        // With the sharing listener cleared, this helper receives no sharing results. Every device
        // in the owner's list is shared the normal way to the given e-mail account.
        GizDeviceSharing.setListener(null);
        for (int i = 0; i < GizWifiSDK.sharedInstance().getDeviceList().size(); i++) {
            GizDeviceSharing.sharingDevice(token[0], GizWifiSDK.sharedInstance().getDeviceList().get(i).getDid(),
                    GizDeviceSharingWay.GizDeviceSharingByNormal, to, GizUserAccountType.GizUserEmail);
        }
        AppDriver.idle();
        // The SDK listener is cleared so this helper's login callback is no longer registered when
        // the app signs in next.
        GizWifiSDK.sharedInstance().setListener(null);
    }

    @Test
    public void openedNotificationOpensThatDeviceControlScreen() {
        AppDriver.account("a@x.com", "secret1");
        AppDriver.boundDevice(PK, "AA0000000001");
        String did = GizWifiSDK.sharedInstance().getDeviceList().get(0).getDid();
        AppDriver.signIn(AppDriver.toLogin(), "a@x.com", "secret1");
        // Signing in starts nothing past the main screen; this is checked before the notification
        // arrives.
        assertNull(AppDriver.nextIntent());

        // The extra carries the device's did as JSON. Opening the notification brings up
        // MainActivity, which then starts DeviceControlActivity, and the stored push_did is
        // emptied afterwards, so it is used only once.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", null, "{\"did\":\"" + did + "\"}");
        Activity main = AppDriver.next();
        assertTrue(main instanceof MainActivity);
        assertEquals(DeviceControlActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        assertEquals("", SPUtils.getInstance().getString("push_did"));
    }

    @Test
    public void customMessageIsRelayedInProcess_talkReceiverTakesTheOtherAction() {
        final List<Intent> got = new ArrayList<>();
        // Collects every local broadcast with the relay action, so the test can count and inspect
        // them.
        LocalBroadcastManager.getInstance(AppDriver.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("cn.jiguang.demo.jpush.MESSAGE_RECEIVED_ACTION"));

        // RECEIVE_MESSAGE is relayed exactly once, with the message and the raw extra copied under
        // the keys message and extras.
        push("cn.jpush.android.intent.RECEIVE_MESSAGE", "power off", "{\"did\":\"d1\"}");
        assertEquals(1, got.size());
        assertEquals("power off", got.get(0).getStringExtra("message"));
        assertEquals("{\"did\":\"d1\"}", got.get(0).getStringExtra("extras"));

        // The MESSAGE_RECEIVED action adds nothing to the local list, even when its extra is not
        // JSON.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "hello", "not json");
        assertEquals(1, got.size());
    }

    @Test
    public void shareMessageShowsTheBadgeOnTheAccountTab() {
        AppDriver.account("owner@x.com", "secret1");
        AppDriver.boundDevice(PK, "AA0000000001");
        AppDriver.account("me@x.com", "secret2");
        // One shared device gives one message. The badge shows both on the main screen and on the
        // share row of the third tab.
        shareFromOtherPhone("owner@x.com", "secret1", "me@x.com");

        Activity main = AppDriver.signIn(AppDriver.toLogin(), "me@x.com", "secret2");
        assertEquals(View.VISIBLE, main.findViewById(R.id.center_iv_msg).getVisibility());
        assertEquals(1, OtherConstant.messages.size());
        AppDriver.click(main.findViewById(R.id.bottom_item_third));
        assertEquals(View.VISIBLE, main.findViewById(R.id.center_layout_share).findViewById(R.id.center_iv_msg).getVisibility());
    }

    @Test
    public void acceptingAddsTheDevice_refusingDoesNot() {
        AppDriver.account("owner@x.com", "secret1");
        AppDriver.boundDevice(PK, "AA0000000001");
        AppDriver.boundDevice(PK, "AA0000000002");
        AppDriver.account("me@x.com", "secret2");
        // Two shared devices give two messages and two rows, each naming the owner through the
        // share_content string.
        shareFromOtherPhone("owner@x.com", "secret1", "me@x.com");

        Activity main = AppDriver.signIn(AppDriver.toLogin(), "me@x.com", "secret2");
        assertEquals(2, OtherConstant.messages.size());
        AppDriver.click(main.findViewById(R.id.bottom_item_third));
        AppDriver.click(main.findViewById(R.id.center_layout_share));
        Activity shares = AppDriver.next();
        assertTrue(shares instanceof SharListActivity);
        RecyclerView rows = AppDriver.list(shares);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
        assertTrue(AppDriver.texts(rows).contains(shares.getString(R.string.share_content, "owner@x.com")));

        // Row 0 is accepted and row 1 refused, and both rows then show their states.
        AppDriver.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_btn_accept));
        AppDriver.click(AppDriver.row(shares, 1).findViewById(R.id.share_btn_refuse));
        List<String> states = AppDriver.texts(AppDriver.list(shares));
        assertTrue(states.contains(shares.getString(R.string.share_accept)) && states.contains(shares.getString(R.string.share_refuse)));

        // A fresh MainActivity lists only the accepted device, and the message list is empty once
        // both shares are answered.
        Activity again = AppDriver.start(new Intent(main, MainActivity.class));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) AppDriver.list(again).getAdapter()).getData().size());
        assertTrue(OtherConstant.messages.isEmpty());
    }

    @Test
    public void acceptingARevokedShareShowsTheAppsMessage() {
        AppDriver.account("owner@x.com", "secret1");
        AppDriver.boundDevice(PK, "AA0000000001");
        AppDriver.account("me@x.com", "secret2");
        shareFromOtherPhone("owner@x.com", "secret1", "me@x.com");
        Activity main = AppDriver.signIn(AppDriver.toLogin(), "me@x.com", "secret2");
        AppDriver.click(main.findViewById(R.id.bottom_item_third));
        AppDriver.click(main.findViewById(R.id.center_layout_share));
        Activity shares = AppDriver.next();
        // The row's data item is the SDK's sharing info, whose id the owner revokes below.
        final GizDeviceSharingInfo share = (GizDeviceSharingInfo) ((BaseQuickAdapter<?, ?>) AppDriver.list(shares).getAdapter()).getData().get(0);

        // The owner, on their own phone, revokes the share.
        GizWifiSDK.sharedInstance().setListener(new GizWifiSDKListener() {
            @Override
            public void didUserLogin(GizWifiErrorCode result, String uid, String token) {
                // The revoke runs inside the login callback, where the owner's token first becomes
                // known. The idle after userLogin lets both complete before the accept tap.
                GizDeviceSharing.revokeDeviceSharing(token, share.getId());
            }
        });
        GizWifiSDK.sharedInstance().userLogin("owner@x.com", "secret1");
        AppDriver.idle();
        AppDriver.click(AppDriver.row(shares, 0).findViewById(R.id.share_btn_accept));
        // The revoked share's error is shown through the giz_error_unknown format, filled with the
        // SDK error's result code.
        assertEquals(shares.getString(R.string.giz_error_unknown, GizWifiErrorCode.GIZ_OPENAPI_SHARING_INVALID.getResult()),
                AppDriver.toast());
    }
}
