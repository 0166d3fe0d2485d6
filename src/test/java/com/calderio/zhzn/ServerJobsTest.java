/*
 * Runs group, enterprise user search and account deletion flows end to end under Robolectric,
 * against an AppHttpServer that setUp starts and tearDown stops. Part of each test's setup goes
 * through the app's own RetrofitHelper, creating groups and adding devices, so each test only has
 * to drive the screens it checks. Assertions compare the texts that AppDriver collects from view
 * trees, usually in list form. Several tests call AppDriver.idle or idleFor so that queued
 * responses reach the screen. One test replaces RxJava's IO scheduler to delay and reorder the
 * server's answers.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import cn.invincible.rui.apputil.utils.storge.SPUtils;

import com.calderio.zhzn.module.group.GroupDeviceActivity;
import com.calderio.zhzn.module.group.GroupListActivity;
import com.calderio.zhzn.module.group.GroupNameActivity;
import com.calderio.zhzn.module.group.GroupSetActivity;
import com.calderio.zhzn.module.main.LoginActivity;
import com.calderio.zhzn.module.products.DeviceProductActivity;
import com.calderio.zhzn.module.products.SearchUserActivity;
import com.calderio.zhzn.network.helper.RetrofitHelper;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.api.VirtualCloud;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppHttpServer;

/** Groups, the enterprise user lookup and account deletion, against the HTTP server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * SWITCH and SOCKET are bound in the group tests; SINGLE is registered with the server through
     * product() in the enterprise tests.
     */
    private static final String SWITCH = "24a83747784e44cd9a36151c0c5c449c";
    private static final String SOCKET = "41e95421a36f41b5ad2565b1c7391522";
    private static final String SINGLE = "YOUR_PRODUCT_KEY_SINGLE";

    private AppHttpServer server;

    @Before
    public void setUp() throws IOException {
        AppDriver.reset();
        server = AppHttpServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen of a new account with these devices bound. */
    private static Activity signedIn(String email, String... devices) {
        // Every account shares one password. Devices are bound in argument order with MACs
        // AA0000000000, AA0000000001 and so on; the MAC stays twelve characters only for the first
        // ten devices.
        AppDriver.account(email, "secret1");
        for (int i = 0; i < devices.length; i++) {
            AppDriver.boundDevice(devices[i], "AA000000000" + i);
        }
        // Signs in through the real login screen and returns whatever screen follows it.
        return AppDriver.signIn(AppDriver.toLogin(), email, "secret1");
    }

    private static RetrofitHelper api(Activity screen) {
        // Uses the RetrofitHelper from the given screen's app component rather than building a new
        // client.
        return ComponentUtil.getAppComponent(screen).getRetrofitHelper();
    }

    /** A group of the signed-in user, made through the app's own RetrofitHelper; its id. */
    private static String group(Activity screen, String name) throws Exception {
        // Blocks for the first response and reads the id field from its JSON body; a body without
        // an id makes getString throw JSONException.
        return new JSONObject(api(screen).createGroup(name).blockingFirst().string()).getString("id");
    }

    /** The tappable row at this index of a list the screen fills by hand. */
    private static View row(Activity screen, int list, int index) {
        // Returns the inner device_list_item_layout when the entry has one, otherwise the entry
        // itself, so callers can click either kind of list the same way.
        View item = ((ViewGroup) screen.findViewById(list)).getChildAt(index);
        View layout = item.findViewById(R.id.device_list_item_layout);
        return layout != null ? layout : item;
    }

    private static String texts(Activity screen, int id) {
        // toString gives list form, such as [Kitchen, Hall], which the assertions compare as a
        // whole.
        return AppDriver.texts(screen.findViewById(id)).toString();
    }

    private static void tapItem(Activity screen, int row) {
        // idle lets the work queued by the click finish before the next screen is read.
        AppDriver.row(screen, row).performClick();
        AppDriver.idle();
    }

    /** From the main screen: account page, product search, the first product's token. */
    private static Activity searchUsers(Activity main) {
        // Returns the chooser rather than the screen it opens, so a test can tap the single-device
        // entry again after a refused request.
        AppDriver.click(main.findViewById(R.id.bottom_item_third));
        AppDriver.click(main.findViewById(R.id.center_layout_search));
        Activity chose = AppDriver.next();
        AppDriver.click(chose.findViewById(R.id.chose_device_layout_single));
        return chose;
    }

    @Test
    public void mainMenuListsTheUsersGroups() throws Exception {
        Activity main = signedIn("owner@example.com");
        // Groups are created over the API before the menu opens, and the list shows them in
        // creation order.
        group(main, "Kitchen");
        group(main, "Hall");

        AppDriver.menu(main, R.id.grounp_my_device);
        Activity list = AppDriver.next();

        assertTrue(list instanceof GroupListActivity);
        assertEquals("[Kitchen, Hall]", texts(list, R.id.group_ll_room));
    }

    @Test
    public void createdGroupIsListed() throws Exception {
        AppDriver.menu(signedIn("owner@example.com"), R.id.grounp_my_device);
        Activity list = AppDriver.next();
        AppDriver.menu(list, R.id.group_manage);
        Activity manage = AppDriver.next();

        AppDriver.click(manage.findViewById(R.id.group_btn_add));
        // confirm answers the open dialog, here with the new group's name.
        AppDriver.confirm("Kitchen");

        assertEquals("[Kitchen]", texts(manage, R.id.group_chose_lin));
    }

    @Test
    public void groupIsRenamedThenDeleted() throws Exception {
        Activity main = signedIn("owner@example.com");
        group(main, "Kitchen");
        AppDriver.menu(main, R.id.grounp_my_device);
        AppDriver.menu(AppDriver.next(), R.id.group_manage);
        Activity manage = AppDriver.next();

        // Tapping a group on the manage screen opens its name screen, where it can be renamed or
        // deleted.
        row(manage, R.id.group_chose_lin, 0).performClick();
        Activity name = AppDriver.next();
        assertTrue(name instanceof GroupNameActivity);
        AppDriver.click(name.findViewById(R.id.home_view_name));
        AppDriver.confirm("Hall");
        assertTrue(name.isFinishing());
        // The new name is checked only after returning to the manage screen.
        AppDriver.returnTo(manage);
        assertEquals("[Hall]", texts(manage, R.id.group_chose_lin));

        row(manage, R.id.group_chose_lin, 0).performClick();
        name = AppDriver.next();
        AppDriver.click(name.findViewById(R.id.home_btn_delete));
        // Deleting leads to a fresh group list, which is now empty, rather than back to the manage
        // screen.
        AppDriver.confirm(null);
        Activity list = AppDriver.next();
        assertTrue(list instanceof GroupListActivity);
        assertEquals("[]", texts(list, R.id.group_ll_room));
    }

    @Test
    public void boundDevicesJoinAndLeaveAGroup_aMemberOpensOnItsControlScreen() throws Exception {
        Activity main = signedIn("owner@example.com", SWITCH, SOCKET);
        group(main, "Kitchen");
        AppDriver.menu(main, R.id.grounp_my_device);
        row(AppDriver.next(), R.id.group_ll_room, 0).performClick();
        Activity group = AppDriver.next();
        assertTrue(group instanceof GroupDeviceActivity);

        AppDriver.click(group.findViewById(R.id.bottom_item_second));
        Activity set = AppDriver.next();
        // idleFor(1) lets the set screen fill both lists before they are read.
        AppDriver.idleFor(1);
        assertTrue(set instanceof GroupSetActivity);
        assertEquals("[" + SWITCH + ", " + SOCKET + "]", texts(set, R.id.ll_no_group));
        // Each pass taps the first ungrouped row; each join moves that device out of ll_no_group,
        // so the second pass takes SOCKET.
        for (int i = 0; i < 2; i++) {
            row(set, R.id.ll_no_group, 0).performClick();
            AppDriver.confirm(null);
            AppDriver.idleFor(1);
        }
        assertEquals("[" + SWITCH + ", " + SOCKET + "]", texts(set, R.id.ll_in_group));
        // Row 1 of the in-group list is SOCKET; removing it sends it back to the ungrouped list.
        row(set, R.id.ll_in_group, 1).performClick();
        AppDriver.confirm(null);
        AppDriver.idleFor(1);
        assertEquals("[" + SWITCH + "]", texts(set, R.id.ll_in_group));
        assertEquals("[" + SOCKET + "]", texts(set, R.id.ll_no_group));

        AppDriver.returnTo(group);
        // Back on the group screen, tapping a member row opens the switch's control screen.
        row(group, R.id.ll_in_group, 0).performClick();
        AppDriver.idle();
        assertEquals("SwitchControlActivity", AppDriver.next().getClass().getSimpleName());
    }

    @Test
    public void aDeviceInAGroupThatAnswersLateIsNotListedAsUngrouped() throws Exception {
        Activity main = signedIn("owner@example.com", SWITCH, SOCKET);
        group(main, "Kitchen");
        String hall = group(main, "Hall");
        // Index 1 of the SDK's device list is the second device bound, SOCKET, which goes into
        // Hall only.
        String socket = GizWifiSDK.sharedInstance().getDeviceList().get(1).getDid();
        api(main).addDevices(hall, new String[]{socket}).blockingFirst();
        AppDriver.menu(main, R.id.grounp_my_device);
        row(AppDriver.next(), R.id.group_ll_room, 0).performClick();
        Activity group = AppDriver.next();

        // From here each request is answered 4 s after the one before, Hall's after Kitchen's.
        AtomicInteger requests = new AtomicInteger();
        Handler looper = new Handler(Looper.getMainLooper());
        // The handler ignores the scheduler it is given and posts each task to the main looper,
        // delayed by 4 s times its order: 0, 4 s, 8 s.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(run -> looper.postDelayed(run, 4000L * requests.getAndIncrement())));
        AppDriver.click(group.findViewById(R.id.bottom_item_second));
        Activity set = AppDriver.next();
        // Twelve seconds covers every delay. SOCKET, already in Hall, must not show as ungrouped
        // even though Hall's answer arrives last.
        AppDriver.idleFor(12);
        assertEquals("[" + SWITCH + "]", texts(set, R.id.ll_no_group));
    }

    @Test
    public void enterpriseFindsAUserByEmailAndOpensTheirDevice() {
        // Registers SINGLE with the server under these credentials; each of the two accounts that
        // follow binds one SINGLE device.
        server.product(SINGLE, "YOUR_PRODUCT_SECRET_SINGLE", "YOUR_GIZWITS_APP_ID", "YOUR_GIZWITS_APP_SECRET");
        AppDriver.account("owner@example.com", "secret1");
        AppDriver.boundDevice(SINGLE, "AA0000000001");
        AppDriver.account("other@example.com", "secret1");
        AppDriver.boundDevice(SINGLE, "AA0000000002");
        searchUsers(signedIn("admin@example.com"));

        Activity search = AppDriver.next();
        assertTrue(search instanceof SearchUserActivity);
        List<String> users = AppDriver.texts(AppDriver.list(search));
        Collections.sort(users);
        // Each user appears twice in the unfiltered list, and sorting keeps the check independent
        // of the order the server returns.
        assertEquals("[other@example.com, other@example.com, owner@example.com, owner@example.com]", users.toString());
        AppDriver.type(search, R.id.search_user_et_account, "other@example.com");
        AppDriver.click(search.findViewById(R.id.search_user_btn_search));
        assertEquals("[other@example.com, other@example.com]", AppDriver.texts(AppDriver.list(search)).toString());
        tapItem(search, 0);

        Activity devices = AppDriver.next();
        assertTrue(devices instanceof DeviceProductActivity);
        // The chosen user's product screen holds their one bound device, and tapping it opens its
        // control screen.
        assertEquals(1, AppDriver.list(devices).getAdapter().getItemCount());
        tapItem(devices, 0);
        assertEquals("DeviceControlActivity", AppDriver.next().getClass().getSimpleName());
    }

    @Test
    public void deletedAccountNoLongerLogsIn() {
        Activity main = signedIn("owner@example.com");
        AppDriver.click(main.findViewById(R.id.bottom_item_third));
        AppDriver.click(main.findViewById(R.id.center_layout_delete_account));
        AppDriver.confirm(null);

        Activity login = AppDriver.next();
        assertTrue(login instanceof LoginActivity);
        // No screen starts after the login screen, and a fresh login with the deleted account
        // stays there, showing the user-not-exist message.
        assertNull(AppDriver.nextIntent());
        AppDriver.logIn(login, "owner@example.com", "secret1");
        assertNull(AppDriver.nextIntent());
        assertEquals(login.getString(R.string.giz_error_openapi_user_not_exist), AppDriver.toast());
    }

    @Test
    public void refusedProductTokenAndAFruitlessSearchAreShown() {
        // With this secret the server refuses the token request with 401; the error is toasted and
        // the chooser stays open.
        server.product(SINGLE, "another secret", "YOUR_GIZWITS_APP_ID", "YOUR_GIZWITS_APP_SECRET");
        Activity chose = searchUsers(signedIn("admin@example.com", SINGLE));
        assertEquals("HTTP 401 Unauthorized", AppDriver.toast());
        assertNull(AppDriver.nextIntent());

        server.product(SINGLE, "YOUR_PRODUCT_SECRET_SINGLE", "YOUR_GIZWITS_APP_ID", "YOUR_GIZWITS_APP_SECRET");
        AppDriver.click(chose.findViewById(R.id.chose_device_layout_single));
        Activity search = AppDriver.next();
        // Once the product is registered with the other secret, the same tap opens the search,
        // which lists the admin's own SINGLE binding twice.
        assertEquals("[admin@example.com, admin@example.com]", AppDriver.texts(AppDriver.list(search)).toString());
        AppDriver.type(search, R.id.search_user_et_account, "nobody@example.com");
        AppDriver.click(search.findViewById(R.id.search_user_btn_search));
        // A search with no match shows a single row holding the empty-result text rather than an
        // empty list.
        assertEquals("[" + search.getString(R.string.search_user_empty) + "]", AppDriver.texts(AppDriver.list(search)).toString());
    }

    @Test
    public void offlineGroupMemberIsNotOpened() throws Exception {
        Activity main = signedIn("owner@example.com", SWITCH);
        String did = GizWifiSDK.sharedInstance().getDeviceList().get(0).getDid();
        api(main).addDevices(group(main, "Kitchen"), new String[]{did}).blockingFirst();
        // The device restarts into its configuration mode: offline.
        VirtualCloud.powerOnDevice(SWITCH, SWITCH, "AA0000000000");

        AppDriver.menu(main, R.id.grounp_my_device);
        row(AppDriver.next(), R.id.group_ll_room, 0).performClick();
        Activity group = AppDriver.next();
        // An offline member row shows the device, its owner's email and the offline label; tapping
        // it only toasts and starts no screen.
        assertEquals("[" + SWITCH + ", owner@example.com, " + group.getString(R.string.device_list_offline) + "]",
                texts(group, R.id.ll_in_group));
        row(group, R.id.ll_in_group, 0).performClick();
        AppDriver.idle();
        assertEquals(group.getString(R.string.toast_device_offline), AppDriver.toast());
        assertNull(AppDriver.nextIntent());
    }

    @Test
    public void deletedAccountIsClearedAsOnLogout_noAutoLogin() {
        Activity main = signedIn("owner@example.com");
        AppDriver.click(main.findViewById(R.id.bottom_item_third));
        AppDriver.click(main.findViewById(R.id.center_layout_delete_account));
        AppDriver.confirm(null);

        Activity login = AppDriver.next();
        // The login name field and the stored token are both blank after deletion, as after
        // logout, so nothing signs in automatically.
        assertEquals("", AppDriver.text(login, R.id.login_et_name));
        assertEquals("", SPUtils.getInstance().getString("token"));
    }

    @Test
    public void emptiedGroupListsNoDevices() throws Exception {
        Activity main = signedIn("owner@example.com", SWITCH, SOCKET);
        String[] dids = {GizWifiSDK.sharedInstance().getDeviceList().get(0).getDid(),
                GizWifiSDK.sharedInstance().getDeviceList().get(1).getDid()};
        api(main).addDevices(group(main, "Kitchen"), dids).blockingFirst();
        AppDriver.menu(main, R.id.grounp_my_device);
        row(AppDriver.next(), R.id.group_ll_room, 0).performClick();
        Activity group = AppDriver.next();
        // Both devices were added through the API, so the group screen shows two rows before any
        // edit.
        assertEquals(2, ((ViewGroup) group.findViewById(R.id.ll_in_group)).getChildCount());

        AppDriver.click(group.findViewById(R.id.bottom_item_second));
        Activity set = AppDriver.next();
        AppDriver.idleFor(1);
        // Tapping the first in-group row twice removes both devices, because each removal shifts
        // the remaining row up.
        for (int i = 0; i < 2; i++) {
            row(set, R.id.ll_in_group, 0).performClick();
            AppDriver.confirm(null);
            AppDriver.idleFor(1);
        }
        // After returning, the group screen shows the emptied membership as an empty list.
        AppDriver.returnTo(group);
        assertEquals("[]", texts(group, R.id.ll_in_group));
    }
}
