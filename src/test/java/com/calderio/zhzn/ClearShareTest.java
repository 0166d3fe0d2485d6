/*
 * Robolectric tests for two settings jobs: clearing stored records and sharing a device with
 * another account. The tests drive screens through AppDriver and SetScreens, then check the
 * toasts, the data-point writes recorded per MAC, and whether a screen finished. Clearing follows
 * one order: save with nothing chosen, choose a row, save again, then confirm and, for SWITCH,
 * enter the login password. Sharing is checked from both sides: the owner's screens, and the
 * friend's account logging in through the Gizwits SDK to list the shares made to it.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gizwits.gizwifisdk.api.GizDeviceSharing;
import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceSharingListener;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClearShareTest {

    /**
     * Product keys handed to SetScreens.settings; each picks which settings screens and write
     * formats the app uses.
     */
    static final String BOX = "58fa5b6b938d4d22a1f5253c8060e2d9";
    static final String SWITCH = "7707605c7f584e4d8f30ed74d1260296";
    static final String METER = "205272d7e4904d5c85de0a472a639212";
    static final String MAC = "E0B1C2D3E4F5";
    static final String FRIEND = "friend@example.com";

    @Before
    public void setUp() {
        // Each test starts from AppDriver.reset, which gives it a fresh cloud so accounts,
        // bindings and recorded writes from another test can't affect its assertions.
        AppDriver.reset();
    }

    /**
     * getChildAt returns null when row is not a child currently laid out, so the click would then
     * throw a NullPointerException.
     */
    static void choose(Activity clear, int row) {
        ((ViewGroup) clear.findViewById(R.id.repeat_rv)).getChildAt(row).performClick();
    }

    @Test
    public void chosenRecordsAreCleared() {
        Activity clear = AppDriver.open(SetScreens.settings(BOX, MAC), R.id.set_view_clear_record);
        // Saving before any row is chosen only shows the set_clear_record_show hint.
        AppDriver.menu(clear, R.id.modifyname_save);
        assertEquals(clear.getString(R.string.set_clear_record_show), AppDriver.toast());

        choose(clear, 0);
        AppDriver.menu(clear, R.id.modifyname_save);
        // Row 0 needs one plain confirmation; the exact four-byte payload written to reserve1 is
        // what the app must send for that choice.
        AppDriver.confirm(null);
        assertArrayEquals(new byte[]{1, 0, 0, 1}, (byte[]) AppDriver.lastCommand(MAC, "reserve1"));
        assertEquals(clear.getString(R.string.set_clear_record_success), AppDriver.toast());
        assertTrue(clear.isFinishing());
    }

    @Test
    public void theSwitchClearsTheChosenDataAfterThePassword() {
        // Besides the key and MAC, this screen gets an RT_Meas value of 0 as a long.
        Activity clear = AppDriver.open(SetScreens.settings(SWITCH, MAC, "RT_Meas", 0L), R.id.set_view_clear_record);
        AppDriver.menu(clear, R.id.modifyname_save);
        assertEquals(clear.getString(R.string.set_clear_record_show), AppDriver.toast());

        choose(clear, 1);
        AppDriver.menu(clear, R.id.modifyname_save);
        // The first confirm answers the plain prompt; the second types a password, and a wrong one
        // shows set_clear_password and writes nothing shown here.
        AppDriver.confirm(null);
        AppDriver.confirm("wrong");
        assertEquals(clear.getString(R.string.set_clear_password), AppDriver.toast());
        // After a wrong password the whole flow restarts from the save menu, and Devices.PASSWORD,
        // the login password, lets the Cmd write go out.
        AppDriver.menu(clear, R.id.modifyname_save);
        AppDriver.confirm(null);
        AppDriver.confirm(Devices.PASSWORD);
        assertArrayEquals(new byte[]{4, 2, 0}, (byte[]) AppDriver.lastCommand(MAC, "Cmd"));
        assertEquals(clear.getString(R.string.set_clear_record_success), AppDriver.toast());
        assertTrue(clear.isFinishing());
    }

    /** What the other account's phone hears from the cloud: the shares made to it. */
    static List<GizDeviceSharingInfo> sharedTo(String account, String password) {
        // Filled by the sharing callback, so it stays empty until the login callback has asked for
        // the shares.
        List<GizDeviceSharingInfo> found = new ArrayList<>();
        GizDeviceSharing.setListener(new GizDeviceSharingListener() {
            @Override
            public void didGetDeviceSharingInfos(GizWifiErrorCode result, String deviceID, List<GizDeviceSharingInfo> infos) {
                // Every info from each callback is added, whatever the result code.
                found.addAll(infos);
            }
        });
        GizWifiSDK.sharedInstance().setListener(new GizWifiSDKListener() {
            @Override
            public void didUserLogin(GizWifiErrorCode result, String uid, String token) {
                // GizDeviceSharingToMe with the fresh login token limits the list to shares made
                // to this account.
                GizDeviceSharing.getDeviceSharingInfos(token, GizDeviceSharingType.GizDeviceSharingToMe, null);
            }
        });
        GizWifiSDK.sharedInstance().userLogin(account, password);
        // Letting queued work run means the login and sharing callbacks have filled found before
        // it is returned.
        AppDriver.idle();
        return found;
    }

    /**
     * Returns the add screen so the caller can check its toast and whether it finished.
     */
    static Activity shareTo(Activity shares, String account) {
        Activity add = AppDriver.open(shares, R.id.set_share_tv_add);
        AppDriver.type(add, R.id.account_share_et_account, account);
        AppDriver.click(add.findViewById(R.id.account_share_btn_share));
        return add;
    }

    @Test
    public void theOwnerSharesWithAnAccount_namesItAndRevokesIt() {
        // The friend's account must exist before sharing; sharingNeedsAnExistingAccount shows an
        // unknown one is refused.
        AppDriver.account(FRIEND, "secret2");
        Activity set = SetScreens.settings(METER, MAC);
        Activity shares = AppDriver.open(set, R.id.set_view_share);
        assertTrue(SetScreens.texts(shares).contains(shares.getString(R.string.set_share_empty)));
        Activity add = shareTo(shares, FRIEND);
        assertEquals(add.getString(R.string.account_share_success), AppDriver.toast());
        assertTrue(add.isFinishing());
        List<GizDeviceSharingInfo> found = sharedTo(FRIEND, "secret2");
        assertEquals(1, found.size());
        // The share the friend sees names the owner, Devices.EMAIL.
        assertEquals(Devices.EMAIL, found.get(0).getUserInfo().getEmail());

        shares.finish();
        // Reopening the list reloads it, so the new share appears as a row.
        shares = AppDriver.open(set, R.id.set_view_share);
        View friend = AppDriver.row(shares, 1);
        // Before any remark the row text is the account followed by a comma and space.
        assertTrue(SetScreens.texts(shares).contains(FRIEND + ", "));
        friend.performClick();
        Dialog remark = AppDriver.dialog();
        ((EditText) remark.findViewById(R.id.alert_share_et_content)).setText("Dad");
        remark.findViewById(R.id.alert_share_btn_confirm).performClick();
        AppDriver.idle();
        assertEquals(shares.getString(R.string.share_alert_success), AppDriver.toast());
        AppDriver.row(shares, 1).performLongClick();
        AppDriver.confirm(null);
        assertEquals(shares.getString(R.string.share_cancel_success), AppDriver.toast());
        AppDriver.row(shares, 1);
        // After revoking, the row text must show the remark, one comma-free field and Cancelled;
        // the texts are the failure message so a mismatch shows them.
        assertTrue(SetScreens.texts(shares), SetScreens.texts(shares).matches(".*Dad, [^,]*, Cancelled.*"));
    }

    @Test
    public void sharingNeedsAnExistingAccount() {
        Activity shares = AppDriver.open(SetScreens.settings(METER, MAC), R.id.set_view_share);
        // An empty account gives the account_share_hint toast.
        Activity add = shareTo(shares, "");
        assertEquals(add.getString(R.string.account_share_hint), AppDriver.toast());
        AppDriver.type(add, R.id.account_share_et_account, "nobody@example.com");
        AppDriver.click(add.findViewById(R.id.account_share_btn_share));
        assertEquals(add.getString(R.string.giz_error_openapi_user_not_exist), AppDriver.toast());
        // On the cloud's user-not-exist error the add screen stays open so another account can be
        // typed.
        assertTrue(!add.isFinishing());
    }
}
