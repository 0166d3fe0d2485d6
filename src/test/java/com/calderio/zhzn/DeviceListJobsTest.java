/*
 * Robolectric tests for the main screen's device list: row contents, pull to refresh, removal with
 * the login password, routing by product key to control screens, and the settings menu.
 * Devices.main creates and signs in the owner with one bound device; later devices are powered on
 * in VirtualCloud and bound through AppDriver, and only appear after Devices.pull runs the refresh
 * listener. Rows are then opened with AppDriver.openDevice, and the opened screen's class and
 * ViewPager pages are compared with the expected ones.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calderio.zhzn.di.constant.DeviceConstant;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.zhzn.module.control.DeviceControlActivity;
import com.calderio.zhzn.module.control.ElectricityFragment;
import com.calderio.zhzn.module.control.MeasureFragment;
import com.calderio.zhzn.module.control.SingeFragment;
import com.calderio.zhzn.module.dual.DualControlActivity;
import com.calderio.zhzn.module.dual.DualFragment;
import com.calderio.zhzn.module.set.SetActivity;
import com.calderio.zhzn.module.switchs.SwitchControlActivity;
import com.calderio.zhzn.module.switchs.SwitchFragment;
import com.calderio.zhzn.module.three.ThreeControlActivity;
import com.calderio.zhzn.module.three.ThreeElectricityIIFragment;
import com.calderio.zhzn.module.three.ThreeFragment;
import com.calderio.zhzn.module.three.ThreeMeasureFragment;
import com.gizwits.gizwifisdk.api.VirtualCloud;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's device list: rows, refresh, removing a device, opening one, its settings. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobsTest {

    /**
     * Product key of the second device in the first test, expected to show the sxdb picture and
     * route to ThreeControlActivity.
     */
    private static final String THREE = "6e1a90ad31804dbb8b3d45c1fc506e78";

    @Before
    public void setUp() {
        Devices.reset();
    }

    @Test
    public void listShowsNamePictureAndState_pullAddsNewlyBound_offlineDeviceDoesNotOpen() {
        Activity main = Devices.main("93dc4922c86a435ea6b19317e696eed4", "单路计量开关");
        View first = AppDriver.row(main, 0);
        // The row's name differs from the name the device was powered on with.
        assertEquals("单路计量开关/插座", AppDriver.text(first, R.id.device_list_item_tv_name));
        assertEquals(main.getString(R.string.device_list_online), AppDriver.text(first, R.id.device_list_item_tv_state));
        assertEquals(Devices.EMAIL, AppDriver.text(first, R.id.device_list_item_tv_owner));
        ImageView icon = first.findViewById(R.id.device_list_item_iv_icon);
        assertEquals(R.drawable.dljl, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // A second meter is bound and then loses power; a pull shows it.
        VirtualCloud.powerOnDevice(THREE, "Three-phase meter", "AA:BB:CC:00:00:02");
        AppDriver.boundDevice(THREE, "AA:BB:CC:00:00:02");
        VirtualCloud.powerOnDevice(THREE, "Three-phase meter", "AA:BB:CC:00:00:02");
        // Binding alone doesn't change the list; it still has one item until the pull.
        assertEquals(1, AppDriver.list(main).getAdapter().getItemCount());
        Devices.pull(main.getWindow().getDecorView());
        View second = AppDriver.row(main, 1);
        assertEquals("Three-phase meter", AppDriver.text(second, R.id.device_list_item_tv_name));
        assertEquals(main.getString(R.string.device_list_offline), AppDriver.text(second, R.id.device_list_item_tv_state));
        ImageView secondIcon = second.findViewById(R.id.device_list_item_iv_icon);
        assertEquals(R.drawable.sxdb, shadowOf(secondIcon.getDrawable()).getCreatedFromResId());

        // Tapping an offline row only shows toast_device_offline and starts no screen.
        second.performClick();
        AppDriver.idle();
        assertEquals(main.getString(R.string.toast_device_offline), AppDriver.toast());
        assertNull(AppDriver.nextIntent());
    }

    /**
     * Long press and idle bring up the prompt; the first confirm accepts it, the second types the
     * password.
     */
    private static void removeWithPassword(Activity main, String password) {
        AppDriver.row(main, 0).performLongClick();
        AppDriver.idle();
        AppDriver.confirm(null);
        AppDriver.confirm(password);
    }

    @Test
    public void longPressRemovesTheDeviceOnlyWithTheLoginPassword() {
        Activity main = Devices.main("24a83747784e44cd9a36151c0c5c449c", "Switch");

        removeWithPassword(main, "wrong");
        assertEquals(main.getString(R.string.set_clear_password), AppDriver.toast());
        // A wrong password shows set_clear_password and leaves the single device in the adapter's
        // data.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) AppDriver.list(main).getAdapter()).getData().size());

        removeWithPassword(main, Devices.PASSWORD);
        assertEquals(main.getString(R.string.unbound_success), AppDriver.toast());
        assertTrue(((BaseQuickAdapter<?, ?>) AppDriver.list(main).getAdapter()).getData().isEmpty());
    }

    /**
     * Lists the class of each pager page in order, from FragmentPagerAdapter.getItem for every
     * index up to getCount.
     */
    private static List<Class<?>> pages(Activity control) {
        ViewPager pager = control.findViewById(R.id.viewpage);
        List<Class<?>> pages = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pages.add(((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }
        return pages;
    }

    @Test
    public void openingADeviceSubscribesAndRoutesByProductKeyToItsPages() {
        // Rows follow this order: keys[0] is bound by Devices.main, the rest in the loop below.
        String[] keys = {"93dc4922c86a435ea6b19317e696eed4", THREE, "9d927f707687495a8c9bb9a7af423f7c",
                "24a83747784e44cd9a36151c0c5c449c", "04a5a753a2714b23aaf47e97adf4b313"};
        Activity main = Devices.main(keys[0], "Meter");
        // Starts at 1 because keys[0] is already bound; the MACs run from AA:BB:CC:00:01:01 to 04,
        // apart from Devices.MAC.
        for (int i = 1; i < keys.length; i++) {
            String mac = "AA:BB:CC:00:01:0" + i;
            VirtualCloud.powerOnDevice(keys[i], "Device " + i, mac);
            AppDriver.boundDevice(keys[i], mac);
        }
        // The three-phase meter's measuring state is a whole number.
        AppDriver.report("AA:BB:CC:00:01:01", "RT_Meas", 0L);
        Devices.pull(main.getWindow().getDecorView());

        Activity control = AppDriver.openDevice(main, 0);
        assertTrue(control instanceof DeviceControlActivity);
        assertEquals(Arrays.asList(SingeFragment.class, MeasureFragment.class, ElectricityFragment.class), pages(control));
        // Opening the device must also subscribe to it, leaving DeviceConstant.device controlled.
        assertEquals(GizWifiDeviceNetStatus.GizDeviceControlled, DeviceConstant.device.getNetStatus());

        control = AppDriver.openDevice(main, 1);
        assertTrue(control instanceof ThreeControlActivity);
        assertEquals(Arrays.asList(ThreeFragment.class, ThreeMeasureFragment.class, ThreeElectricityIIFragment.class),
                pages(control));

        control = AppDriver.openDevice(main, 2);
        assertTrue(control instanceof DualControlActivity);
        assertEquals(Arrays.asList(DualFragment.class, MeasureFragment.class, ElectricityFragment.class), pages(control));

        control = AppDriver.openDevice(main, 3);
        assertTrue(control instanceof SwitchControlActivity);
        // Only the first page of this screen is checked.
        assertEquals(SwitchFragment.class, pages(control).get(0));

        control = AppDriver.openDevice(main, 4);
        assertTrue(control instanceof DeviceControlActivity);
        assertEquals(Arrays.asList(SingeFragment.class), pages(control));
        // A one-page control screen hides the bottom tab bar.
        assertEquals(View.GONE, control.findViewById(R.id.bottomTabView).getVisibility());
    }

    @Test
    public void settingsMenuOpensSetActivity() {
        Activity control = Devices.open("93dc4922c86a435ea6b19317e696eed4");
        View settings = Devices.withText(control.getWindow().getDecorView(), control.getString(R.string.set));
        // The settings item must be shown by its text before the menu id is triggered.
        assertTrue(settings != null && settings.isShown());
        AppDriver.menu(control, R.id.control_set);
        assertTrue(AppDriver.next() instanceof SetActivity);
    }
}
