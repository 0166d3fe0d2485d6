/*
 * Robolectric tests that open a bound device's settings through SetScreens and step into one
 * settings row. Each test acts on the row as a user would, then checks both the command written to
 * VirtualCloud for the MAC and what the screen shows after the device answers. The product key
 * chooses the device kind, because the rows, commands and value encodings differ by kind. Extra
 * key-value pairs passed to SetScreens.settings seed the device's reported state before the screen
 * opens. AppDriver.reset() clears the driver between tests. Helpers read check boxes, set the hour
 * pickers, tap price-grid hours and enter five-tier prices.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.calderio.zhzn.di.constant.DeployConstant;
import com.calderio.zhzn.module.main.MainActivity;
import com.calderio.zhzn.module.set.SetNameActivity;
import com.gizwits.gizwifisdk.api.VirtualCloud;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device settings jobs, each from a device's SetActivity. */
@RunWith(RobolectricTestRunner.class)
public class SetJobsTest {

    /**
     * One MAC serves every test, since each test binds a single device; the product keys below
     * choose its kind.
     */
    static final String MAC = "A0B1C2D3E4F5";
    static final String SINGLE = "93dc4922c86a435ea6b19317e696eed4";
    static final String BOX = "58fa5b6b938d4d22a1f5253c8060e2d9";
    static final String DUAL = "9d927f707687495a8c9bb9a7af423f7c";
    static final String THREE_II = "6e1a90ad31804dbb8b3d45c1fc506e78";
    static final String THREE = "fbc6906fa7d3478d9e19db420de1fdfe";
    static final String METER = "6294529efc504537b5e1f031c5c79026";
    static final String SWITCH_LCD_II = "7707605c7f584e4d8f30ed74d1260296";
    static final String SWITCH = "24a83747784e44cd9a36151c0c5c449c";

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    // ---- 1. the settings hub ----

    @Test
    public void sharedUserSeesFewerRows_elevenTapsOnTheHiddenItemUnlockCalibration() {
        // The device is bound to the Devices account and its settings are opened as another user,
        // so the hub shows the shared user's seven rows in this order.
        AppDriver.account(Devices.EMAIL, Devices.PASSWORD);
        AppDriver.boundDevice(SINGLE, MAC);
        Activity set = SetScreens.settingsAs("guest@example.com", SINGLE, MAC);

        assertEquals(Arrays.asList(AppDriver.string(R.string.set), AppDriver.string(R.string.set_memory),
                AppDriver.string(R.string.set_history), AppDriver.string(R.string.set_alarm_list),
                AppDriver.string(R.string.set_clear_record), AppDriver.string(R.string.set_infor),
                AppDriver.string(R.string.layout_delete_device)), AppDriver.texts(set));
        // Eleven taps on the hidden empty_click menu item unlock calibration, which the toast and
        // the now visible calibration row both confirm.
        for (int tap = 0; tap < 11; tap++) {
            AppDriver.menu(set, R.id.empty_click);
        }
        assertEquals(AppDriver.string(R.string.set_calibration_function_is_on), AppDriver.toast());
        assertEquals(View.VISIBLE, set.findViewById(R.id.set_view_calibration).getVisibility());
    }

    static String administrator() throws Exception {
        // The account is a private static field, so reflection makes it accessible and get(null)
        // reads it without an instance.
        Field field = DeployConstant.class.getDeclaredField("ADMINISTRATOR_ACCOUNT");
        field.setAccessible(true);
        return (String) field.get(null);
    }

    @Test
    public void administratorSeesCalibrationErrorAndClearRows_clearingWritesEnergyClean() throws Exception {
        Activity set = SetScreens.settingsAs(administrator(), BOX, MAC);

        // When opened as that account, BOX's settings show these six extra rows.
        for (int id : new int[]{R.id.set_view_calibration, R.id.set_view_calibration_e, R.id.set_view_error_list,
                R.id.set_view_lookuptable, R.id.set_view_clear_three, R.id.set_view_alarm_type}) {
            assertEquals(View.VISIBLE, set.findViewById(id).getVisibility());
        }
        AppDriver.click(set.findViewById(R.id.set_view_clear_three));
        // Here one confirmation is enough, and the clear is written as EnergyClean true.
        AppDriver.confirm(null);
        assertEquals(true, AppDriver.lastCommand(MAC, "EnergyClean"));
        assertEquals(AppDriver.string(R.string.set_clear_record_success), AppDriver.toast());
    }

    // ---- 2. removing the device ----

    @Test
    public void removingTheDeviceAsksThePasswordThenUnbindsIt() {
        Activity set = SetScreens.settings(BOX, MAC);

        // The first confirm accepts the removal and the second takes the password; a wrong one
        // gives set_clear_password and starts no screen.
        AppDriver.click(set.findViewById(R.id.set_btn_delete));
        AppDriver.confirm(null);
        AppDriver.confirm("wrong");
        assertEquals(AppDriver.string(R.string.set_clear_password), AppDriver.toast());
        assertNull(AppDriver.nextIntent());

        AppDriver.click(set.findViewById(R.id.set_btn_delete));
        AppDriver.confirm(null);
        AppDriver.confirm(Devices.PASSWORD);
        // With the account's password the device is unbound, the settings screen finishes and
        // MainActivity opens, showing no device.
        assertEquals(AppDriver.string(R.string.unbound_success), AppDriver.toast());
        assertTrue(set.isFinishing());
        Activity main = AppDriver.next();
        assertTrue(main instanceof MainActivity);
        assertTrue(AppDriver.texts(main).contains(AppDriver.string(R.string.layout_no_device)));
    }

    // ---- 3. clearing energy ----

    @Test
    public void clearingEnergyAsksThePasswordThenWritesTheClearCommand() {
        Activity set = SetScreens.settings(THREE_II, MAC, "RT_Meas", 0L);
        // The last command is kept so the test can show that a wrong password writes nothing.
        Map<String, Object> before = VirtualCloud.lastCommand(MAC);

        AppDriver.click(set.findViewById(R.id.set_view_clear_three));
        AppDriver.confirm(null);
        AppDriver.confirm("wrong");
        assertEquals(AppDriver.string(R.string.set_clear_password), AppDriver.toast());
        assertEquals(before, VirtualCloud.lastCommand(MAC));

        AppDriver.click(set.findViewById(R.id.set_view_clear_three));
        AppDriver.confirm(null);
        AppDriver.confirm(Devices.PASSWORD);
        // The right password writes Cmd as the three bytes 4, 3, 0.
        assertArrayEquals(new byte[]{4, 3, 0}, (byte[]) AppDriver.lastCommand(MAC, "Cmd"));
        assertEquals(AppDriver.string(R.string.set_clear_record_success), AppDriver.toast());
    }

    // ---- 4. names ----

    @Test
    public void namesGoToTheCloudAndComeBack() {
        Activity set = SetScreens.settings(DUAL, MAC);

        Activity name = AppDriver.open(set, R.id.set_layout_name);
        // The device name and the first line name are typed, and the second line name is left
        // empty.
        AppDriver.type(name, R.id.set_name_xet_name, "Kitchen");
        AppDriver.type(name, R.id.set_name_double_xet_first_name, "Oven");
        AppDriver.type(name, R.id.set_name_double_xet_second_name, "");
        AppDriver.menu(name, R.id.modifyname_save);
        assertEquals(AppDriver.string(R.string.set_name_toast_success), AppDriver.toast());
        assertTrue(name.isFinishing());

        Activity again = AppDriver.open(set, R.id.set_layout_name);
        assertTrue(again instanceof SetNameActivity);
        // When the screen is reopened the names come back, and the empty second line shows the
        // double_name default.
        assertEquals("Kitchen", AppDriver.text(again, R.id.set_name_tv_name));
        assertEquals("Oven", AppDriver.text(again, R.id.set_name_double_xet_first_name));
        assertEquals(AppDriver.string(R.string.double_name), AppDriver.text(again, R.id.set_name_double_xet_second_name));
    }

    // ---- 5. power-off memory ----

    @Test
    public void memoryTogglesAndShowsTheDevicesAnswer() {
        Activity memory = AppDriver.open(SetScreens.settings(METER, MAC), R.id.set_view_memory);
        // Memory_P1 false shows the closed icon; a tap writes true and the icon follows the new
        // value.
        AppDriver.report(MAC, "Memory_P1", false);
        assertEquals(R.drawable.close_butn, AppDriver.icon(memory, R.id.memory_cb_set));

        AppDriver.click(memory.findViewById(R.id.memory_cb_set));
        assertEquals(true, AppDriver.lastCommand(MAC, "Memory_P1"));
        assertEquals(R.drawable.open_butn, AppDriver.icon(memory, R.id.memory_cb_set));
    }

    // ---- 6. LEDs and display content ----

    @Test
    public void indicatorLedAndDisplayContentAreWrittenAndShown() {
        Activity lamp = AppDriver.open(SetScreens.settings(METER, MAC), R.id.set_view_lamp);
        // LED_enable true shows the open icon, and Nixietube_P1 0 shows the voltage label for the
        // first display line.
        AppDriver.report(MAC, "LED_enable", true, "Nixietube_P1", 0);
        assertEquals(R.drawable.open_butn, AppDriver.icon(lamp, R.id.lamp_cb_set));
        assertEquals(AppDriver.string(R.string.voltage), AppDriver.text(lamp, R.id.lamp_tv_first));

        AppDriver.click(lamp.findViewById(R.id.lamp_cb_set));
        assertEquals(false, AppDriver.lastCommand(MAC, "LED_enable"));
        assertEquals(R.drawable.close_butn, AppDriver.icon(lamp, R.id.lamp_cb_set));

        AppDriver.click(lamp.findViewById(R.id.lamp_layout_first));
        // Choosing item 3 writes Nixietube_P1 as 3 and shows the electricity values label.
        AppDriver.choose(3);
        assertEquals(3, AppDriver.lastCommand(MAC, "Nixietube_P1"));
        assertEquals(AppDriver.string(R.string.electricity_values), AppDriver.text(lamp, R.id.lamp_tv_first));
    }

    @Test
    public void findLedTogglesAndShowsTheDevicesAnswer() throws Exception {
        Activity find = AppDriver.open(SetScreens.settingsAs(administrator(), BOX, MAC),
                R.id.set_view_lookuptable);
        // The find row is one of the administrator's rows. After a false report, a tap writes true
        // and shows the open icon.
        AppDriver.report(MAC, "FindDeviceLED", false);

        AppDriver.click(find.findViewById(R.id.set_lookuptable_cb));
        assertEquals(true, AppDriver.lastCommand(MAC, "FindDeviceLED"));
        assertEquals(R.drawable.open_butn, AppDriver.icon(find, R.id.set_lookuptable_cb));
    }

    // ---- 7. display mode ----

    @Test
    public void displayModeIsReadThenChosenFromTheList() {
        Activity display = AppDriver.open(SetScreens.settings(BOX, MAC), R.id.set_view_display);
        // Opening the screen asks with reserve1 {3, 0x66, 0, 0}. The answer starts with 3 and
        // carries the mode in its second byte, so {3, 2, 0, 0} shows mode 02 and preselects list
        // position 2.
        assertArrayEquals(new byte[]{3, 0x66, 0, 0}, (byte[]) AppDriver.lastCommand(MAC, "reserve1"));
        AppDriver.report(MAC, "reserve1", new byte[]{3, 2, 0, 0});
        assertEquals(AppDriver.string(R.string.set_display_show02), AppDriver.text(display, R.id.display_tv_content));

        AppDriver.click(display.findViewById(R.id.display_layout_message));
        assertEquals(2, ((AlertDialog) AppDriver.dialog()).getListView().getCheckedItemPosition());
        AppDriver.choose(4);
        // Choosing item 4 writes {4, 4, 0, 0}: a write starts with 4, and its second byte is the
        // chosen position.
        assertArrayEquals(new byte[]{4, 4, 0, 0}, (byte[]) AppDriver.lastCommand(MAC, "reserve1"));
        assertEquals(AppDriver.string(R.string.set_display_show04), AppDriver.text(display, R.id.display_tv_content));
    }

    @Test
    public void threePhaseDisplayModeIsChosenFromTheLongList() {
        Activity display = AppDriver.open(SetScreens.settings(THREE, MAC), R.id.set_view_display);
        // Three-phase devices use OtherCmd with the same layout and a longer list, so item 12
        // writes {4, 12, 0, 0}.
        AppDriver.report(MAC, "OtherCmd", new byte[]{3, 5, 0, 0});
        assertEquals(AppDriver.string(R.string.set_display_show005), AppDriver.text(display, R.id.display_tv_content));

        AppDriver.click(display.findViewById(R.id.display_layout_message));
        AppDriver.choose(12);
        assertArrayEquals(new byte[]{4, 12, 0, 0}, (byte[]) AppDriver.lastCommand(MAC, "OtherCmd"));
        assertEquals(AppDriver.string(R.string.set_display_show012), AppDriver.text(display, R.id.display_tv_content));
    }

    @Test
    public void dualShowsNoDisplayRow() {
        assertEquals(View.GONE, SetScreens.settings(DUAL, MAC).findViewById(R.id.set_view_display).getVisibility());
    }

    /**
     * Reads the check box of each row in repeat_lin in order, giving one boolean per row.
     */
    static boolean[] checks(Activity multiple) {
        LinearLayout rows = multiple.findViewById(R.id.repeat_lin);
        boolean[] checked = new boolean[rows.getChildCount()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = ((CheckBox) rows.getChildAt(i).findViewById(R.id.repeat_cb_item)).isChecked();
        }
        return checked;
    }

    @Test
    public void displayContentsAreTickedAndSavedAsOneMask() {
        Activity set = SetScreens.settings(SWITCH_LCD_II, MAC, "RT_Meas", 0L, "LCD", 5L);
        Activity multiple = AppDriver.open(set, R.id.set_view_display);
        // LCD 5 is binary 101, so rows 0 and 2 are ticked. Ticking row 1 gives 111, which is saved
        // as 7, and a reopened screen shows all three rows ticked.
        assertArrayEquals(new boolean[]{true, false, true, false, false, false, false, false}, checks(multiple));

        LinearLayout rows = multiple.findViewById(R.id.repeat_lin);
        rows.getChildAt(1).findViewById(R.id.repeat_layout_item).performClick();
        AppDriver.menu(multiple, R.id.modifyname_save);
        assertEquals(7, AppDriver.lastCommand(MAC, "LCD"));
        assertTrue(multiple.isFinishing());
        assertArrayEquals(new boolean[]{true, true, true, false, false, false, false, false},
                checks(AppDriver.open(set, R.id.set_view_display)));
    }

    @Test
    public void displayContentsFollowTheDevicesReport() {
        Activity multiple = AppDriver.open(SetScreens.settings(SWITCH_LCD_II, MAC, "RT_Meas", 0L, "LCD", 5L),
                R.id.set_view_display);
        // A report of LCD 6, binary 110, replaces the ticks with rows 1 and 2.
        AppDriver.report(MAC, "LCD", 6L);
        assertArrayEquals(new boolean[]{false, true, true, false, false, false, false, false}, checks(multiple));
    }

    // ---- 8. key lock ----

    @Test
    public void keyLockTogglesAndShowsTheDevicesAnswer() {
        Activity button = AppDriver.open(SetScreens.settings(METER, MAC), R.id.set_view_button);
        AppDriver.report(MAC, "Key_P1", false);
        // The icon is the inverse of Key_P1: false shows open, and a tap writes true and shows
        // closed.
        assertEquals(R.drawable.open_butn, AppDriver.icon(button, R.id.set_button_cb_first));

        AppDriver.click(button.findViewById(R.id.set_button_cb_first));
        assertEquals(true, AppDriver.lastCommand(MAC, "Key_P1"));
        assertEquals(R.drawable.close_butn, AppDriver.icon(button, R.id.set_button_cb_first));
    }

    // ---- 9. current-transformer ratio ----

    @Test
    public void ratioIsChosenFromTheListOrTypedAsPrimaryOverFive() {
        Activity ratio = AppDriver.open(SetScreens.settings(THREE_II, MAC, "RT_Meas", 0L, "Ratio", 20L),
                R.id.set_view_variable);
        // Ratio is the primary current divided by 5: a stored 20 shows as 100:5, and item 3 writes
        // 30, which shows as 150:5.
        assertEquals("100:5", AppDriver.text(ratio, R.id.variable_tv_content));

        AppDriver.click(ratio.findViewById(R.id.variable_layout_message));
        AppDriver.choose(3);
        assertEquals(30, AppDriver.lastCommand(MAC, "Ratio"));
        assertEquals("150:5", AppDriver.text(ratio, R.id.variable_tv_content));

        // A long press opens a typed entry. 200/4 is refused with set_variable_show and leaves
        // Ratio at 30, while 200/5 is taken and shows as 200:5.
        ratio.findViewById(R.id.variable_layout_message).performLongClick();
        AppDriver.idle();
        AppDriver.confirm("200/4");
        assertEquals(AppDriver.string(R.string.set_variable_show), AppDriver.toast());
        assertEquals(30, AppDriver.lastCommand(MAC, "Ratio"));
        ratio.findViewById(R.id.variable_layout_message).performLongClick();
        AppDriver.idle();
        AppDriver.confirm("200/5");
        assertEquals("200:5", AppDriver.text(ratio, R.id.variable_tv_content));
    }

    // ---- 10. prepay switch ----

    @Test
    public void prepayTogglesAndShowsTheDevicesAnswer() {
        Activity prepay = AppDriver.open(SetScreens.settings(SWITCH, MAC), R.id.set_view_prepay);
        // PrepayEnable_P1 false shows the closed icon; a tap writes true and shows open.
        AppDriver.report(MAC, "PrepayEnable_P1", false);
        assertEquals(R.drawable.close_butn, AppDriver.icon(prepay, R.id.prepay_cb_set));

        AppDriver.click(prepay.findViewById(R.id.prepay_cb_set));
        assertEquals(true, AppDriver.lastCommand(MAC, "PrepayEnable_P1"));
        assertEquals(R.drawable.open_butn, AppDriver.icon(prepay, R.id.prepay_cb_set));
    }

    // ---- 11. electricity prices ----

    static void hours(Activity price, int start, int end) {
        ((NumberPicker) price.findViewById(R.id.set_price_np_start_hour)).setValue(start);
        ((NumberPicker) price.findViewById(R.id.set_price_np_end_hour)).setValue(end);
    }

    @Test
    public void peakAndValleyPricesAreWrittenInHundredthsAndTheScreenClosesOnTheAnswer() {
        Activity price = AppDriver.open(SetScreens.settings(SINGLE, MAC), R.id.set_view_price);
        AppDriver.type(price, R.id.set_price_et_valleys, "0.5");
        AppDriver.type(price, R.id.set_price_et_peaks, "70");
        // 70 is over the maximum and gives set_price_max while it is typed. An empty peak field
        // then stops the save with the hint toast, and nothing is written.
        assertEquals(AppDriver.string(R.string.set_price_max), AppDriver.toast());
        AppDriver.type(price, R.id.set_price_et_peaks, "");
        AppDriver.menu(price, R.id.modifyname_save);
        assertEquals(AppDriver.string(R.string.set_price_peaks_hint), AppDriver.toast());
        assertNull(AppDriver.lastCommand(MAC, "Electricity_price"));

        AppDriver.type(price, R.id.set_price_et_peaks, "1.25");
        hours(price, 22, 6);
        AppDriver.menu(price, R.id.modifyname_save);
        // Each value takes two bytes, high byte first: start hour 22, end hour 6, valley 0.5 as 50
        // and peak 1.25 as 125.
        assertArrayEquals(new byte[]{0, 22, 0, 6, 0, 50, 0, 125},
                (byte[]) AppDriver.lastCommand(MAC, "Electricity_price"));
        assertTrue(price.isFinishing());
    }

    @Test
    public void dualTariffPricesAreWrittenInThousandths() {
        Activity price = AppDriver.open(SetScreens.settings(METER, MAC), R.id.set_view_price);
        AppDriver.type(price, R.id.set_price_et_valleys, "0.506");
        AppDriver.type(price, R.id.set_price_et_peaks, "1.25");
        hours(price, 23, 7);
        AppDriver.menu(price, R.id.modifyname_save);
        // Here prices are in thousandths: 0.506 is 506, 0x01FA, and 1.25 is 1250, 0x04E2. They
        // follow the hours 23 and 7, and six zero bytes close the array.
        assertArrayEquals(new byte[]{0, 23, 0, 7, 1, (byte) 0xFA, 4, (byte) 0xE2, 0, 0, 0, 0, 0, 0},
                (byte[]) AppDriver.lastCommand(MAC, "Electricity_price"));
        assertTrue(price.isFinishing());
    }

    /** Taps the hour cells from first to last of the price grid with the period chosen. */
    static void tapHours(Activity price, int first, int last) {
        // Each hour cell is a row of the screen's list, tapped in turn with whichever period is
        // currently chosen.
        for (int hour = first; hour <= last; hour++) {
            AppDriver.row(price, hour).performClick();
        }
        AppDriver.idle();
    }

    @Test
    public void fourTierPricesNeedEveryHourThenAreWrittenWithTheHourPeriods() {
        Activity price = AppDriver.open(SetScreens.settings(BOX, MAC), R.id.set_view_price);
        AppDriver.type(price, R.id.price_edit_tip, "12");
        assertEquals(AppDriver.string(R.string.set_price_max), AppDriver.toast());
        AppDriver.type(price, R.id.price_edit_tip, "1.5");
        AppDriver.type(price, R.id.price_edit_peak, "1.25");
        AppDriver.type(price, R.id.price_edit_flat, "0.75");
        AppDriver.type(price, R.id.price_edit_valley, "0.5");
        tapHours(price, 0, 5);
        AppDriver.menu(price, R.id.modifyname_save);
        // Only hours 0 to 5 have a period, so the save is refused with set_price_all_message and
        // nothing is written until every hour is set.
        assertEquals(AppDriver.string(R.string.set_price_all_message), AppDriver.toast());
        assertNull(AppDriver.lastCommand(MAC, "Electricity_price"));

        AppDriver.click(price.findViewById(R.id.price_layout_valley));
        tapHours(price, 6, 23);
        AppDriver.menu(price, R.id.modifyname_save);
        // The first eight bytes are the four prices in thousandths, high byte first: 1500, 1250,
        // 750 and 500. The hour periods follow them.
        assertArrayEquals(new byte[]{5, (byte) 0xDC, 4, (byte) 0xE2, 2, (byte) 0xEE, 1, (byte) 0xF4, (byte) 0xFF, (byte) 0xF0, 0, 0, 0, 0},
                (byte[]) AppDriver.lastCommand(MAC, "Electricity_price"));
        assertTrue(price.isFinishing());
    }

    /** Opens a price's edit dialog on the five-tier screen and enters the price. */
    static void price(Activity price, int fieldId, String value) {
        AppDriver.click(price.findViewById(fieldId));
        AppDriver.confirm(value);
    }

    @Test
    public void fiveTierPricesAreWrittenInTenThousandthsWithTheHourPeriods() {
        // The seeded Price state has period 2 for all 24 hours and zero for the rest of its 37
        // bytes.
        byte[] state = new byte[37];
        Arrays.fill(state, 0, 24, (byte) 2);
        Activity price = AppDriver.open(SetScreens.settings(SWITCH_LCD_II, MAC, "RT_Meas", 0L, "Price", state),
                R.id.set_view_price);
        price(price, R.id.price_edit_tip, "7");
        // 7 is over this screen's maximum and gives set_price_max_6.
        assertEquals(AppDriver.string(R.string.set_price_max_6), AppDriver.toast());
        price(price, R.id.price_edit_tip, "0.5");
        price(price, R.id.price_edit_peak, "0.25");
        price(price, R.id.price_edit_flat, "0.75");
        price(price, R.id.price_edit_valley, "1.5");
        price(price, R.id.price_edit_deep, "0.125");
        AppDriver.click(price.findViewById(R.id.price_layout_deep));
        tapHours(price, 0, 1);
        AppDriver.menu(price, R.id.modifyname_save);

        // Hours 0 and 1 change to the deep period's value 4. The five prices go at offset 24 in
        // ten-thousandths, two bytes each with the high byte first: 0.5 is 5000, 0.25 is 2500,
        // 0.75 is 7500, 1.5 is 15000 and 0.125 is 1250.
        byte[] expected = state.clone();
        expected[0] = 4;
        expected[1] = 4;
        System.arraycopy(new byte[]{0x13, (byte) 0x88, 0x09, (byte) 0xC4, 0x1D, 0x4C, 0x3A, (byte) 0x98, 0x04, (byte) 0xE2}, 0, expected, 24, 10);
        assertArrayEquals(expected, (byte[]) AppDriver.lastCommand(MAC, "Price"));
        assertTrue(price.isFinishing());
    }

    // ---- 12. recharge ----

    @Test
    public void rechargeWritesTheAmountAndShowsTheBalanceTheDeviceAnswers() {
        Activity recharge = AppDriver.open(SetScreens.settings(SWITCH, MAC, "remaining_cost", 20.5),
                R.id.set_view_recharge);
        AppDriver.menu(recharge, R.id.modifyname_save);
        // An empty amount and 99990 are each refused with their own toast, and nothing is written.
        assertEquals(AppDriver.string(R.string.toast_empty_recharge), AppDriver.toast());
        AppDriver.type(recharge, R.id.set_recharge_xet, "99990");
        AppDriver.menu(recharge, R.id.modifyname_save);
        assertEquals(AppDriver.string(R.string.toast_total_recharge), AppDriver.toast());
        assertNull(AppDriver.lastCommand(MAC, "recharge_value"));

        AppDriver.type(recharge, R.id.set_recharge_xet, "50");
        AppDriver.menu(recharge, R.id.modifyname_save);
        // The amount is written as the string "50". The field then shows remaining_cost 20.5
        // through the power_recharge_value_ format, and the screen finishes.
        assertEquals("50", AppDriver.lastCommand(MAC, "recharge_value"));
        assertEquals(String.format(AppDriver.string(R.string.power_recharge_value_), 20.5),
                AppDriver.text(recharge, R.id.set_recharge_xet));
        assertTrue(recharge.isFinishing());
    }

    // ---- 13. recharge records ----

    @Test
    public void rechargeRecordsAreAskedForAndListedFromTheDevicesFrame() {
        Activity records = AppDriver.open(SetScreens.settings(SWITCH, MAC), R.id.set_view_recharge_info);
        // Opening the records screen asks the device by writing EnergyLog as 4.
        assertEquals(4, AppDriver.lastCommand(MAC, "EnergyLog"));

        // type byte, then records of time and amount (least significant byte first); a zero time is an empty slot
        AppDriver.report(MAC, "binary",
                new byte[]{4, 0x00, (byte) 0xF1, 0x53, 0x65, (byte) 0x88, 0x13, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        // Only the first record has a nonzero time, so the list has one row. Its amount bytes
        // 0x88, 0x13 make 5000, shown as 50.00 yuan, and its time line starts with the
        // payment-time label.
        RecyclerView list = AppDriver.list(records);
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> shown = AppDriver.texts(list);
        assertEquals(AppDriver.string(R.string.set_recharge_payment_amount) + ":50.00" + AppDriver.string(R.string.yuan),
                shown.get(0));
        assertTrue(shown.get(1).startsWith(AppDriver.string(R.string.set_recharge_payment_time) + ":"));
    }
}
