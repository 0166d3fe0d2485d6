package com.calderio.zhzn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calderio.zhzn.di.constant.DeployConstant;
import com.calderio.zhzn.module.main.MainActivity;
import com.calderio.zhzn.module.set.SetNameActivity;
import com.gizwits.gizwifisdk.api.VirtualCloud;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device settings jobs, each from a device's SetActivity. */
@RunWith(RobolectricTestRunner.class)
public class SetJobsTest {

    static final String MAC = "A0B1C2D3E4F5";
    static final String PASSWORD = "secret1";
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

    // ---- the way to the settings screen ----

    /** Makes the account, binds a device of the product to it and signs in; returns the main screen. */
    static Activity signIn(String account, String productKey) {
        AppDriver.account(account, PASSWORD);
        AppDriver.boundDevice(productKey, MAC);
        return AppDriver.signIn(AppDriver.toLogin(), account, PASSWORD);
    }

    /** From the main screen: the device's control screen, then its control_set menu item. */
    static Activity openSettings(Activity main) {
        Activity control = AppDriver.openDevice(main, 0);
        assertTrue(toolbar(control).getMenu().findItem(R.id.control_set).isVisible());
        menu(control, R.id.control_set);
        return AppDriver.next();
    }

    /** The owner's settings screen of a device that has reported this state (name, value, ...). */
    static Activity settings(String productKey, Object... state) {
        return settingsOf("owner@example.com", productKey, state);
    }

    static Activity settingsOf(String account, String productKey, Object... state) {
        Activity main = signIn(account, productKey);
        if (state.length > 0) {
            report(state);
        }
        return openSettings(main);
    }

    static Toolbar toolbar(Activity activity) {
        return AppDriver.findFirst(activity.getWindow().getDecorView(), Toolbar.class);
    }

    static void menu(Activity activity, int itemId) {
        toolbar(activity).getMenu().performIdentifierAction(itemId, 0);
        AppDriver.idle();
    }

    /** Taps a row of the settings screen and starts the screen it asks for. */
    static Activity row(Activity set, int rowId) {
        AppDriver.click(set.findViewById(rowId));
        return AppDriver.next();
    }

    // ---- the device and the dialogs ----

    /** The device reports these data points (name, value, name, value, ...). */
    static void report(Object... pairs) {
        Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], pairs[i + 1]);
        }
        VirtualCloud.report(MAC, values);
        AppDriver.idle();
    }

    static Object written(String key) {
        Map<String, Object> command = VirtualCloud.lastCommand(MAC);
        return command == null ? null : command.get(key);
    }

    static void confirm() {
        AppDriver.dialog().findViewById(R.id.alert_delete_btn_confirm).performClick();
        AppDriver.idle();
    }

    /** Types into the open edit dialog and confirms. */
    static void enter(String text) {
        ((EditText) AppDriver.dialog().findViewById(R.id.alert_delete_tv_content)).setText(text);
        confirm();
    }

    /** Checks an item of the open list dialog and confirms. */
    static void choose(int position) {
        AlertDialog dialog = (AlertDialog) AppDriver.dialog();
        dialog.getListView().setItemChecked(position, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    static int icon(Activity activity, int buttonId) {
        return shadowOf(((ImageButton) activity.findViewById(buttonId)).getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    static String s(int stringId) {
        return AppDriver.app().getString(stringId);
    }

    static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    // ---- 1. the settings hub ----

    @Test
    public void sharedUserSeesFewerRows_elevenTapsOnTheHiddenItemUnlockCalibration() {
        AppDriver.account("owner@example.com", PASSWORD);
        AppDriver.boundDevice(SINGLE, MAC);
        Activity set = openSettings(signIn("guest@example.com", SINGLE));

        assertEquals(Arrays.asList(s(R.string.set), s(R.string.set_memory), s(R.string.set_history), s(R.string.set_alarm_list),
                s(R.string.set_clear_record), s(R.string.set_infor), s(R.string.layout_delete_device)), texts(set));
        for (int tap = 0; tap < 11; tap++) {
            menu(set, R.id.empty_click);
        }
        assertEquals(s(R.string.set_calibration_function_is_on), AppDriver.toast());
        assertEquals(View.VISIBLE, set.findViewById(R.id.set_view_calibration).getVisibility());
    }

    static String administrator() throws Exception {
        Field field = DeployConstant.class.getDeclaredField("ADMINISTRATOR_ACCOUNT");
        field.setAccessible(true);
        return (String) field.get(null);
    }

    @Test
    public void administratorSeesCalibrationErrorAndClearRows_clearingWritesEnergyClean() throws Exception {
        Activity set = settingsOf(administrator(), BOX);

        for (int id : new int[]{R.id.set_view_calibration, R.id.set_view_calibration_e, R.id.set_view_error_list,
                R.id.set_view_lookuptable, R.id.set_view_clear_three, R.id.set_view_alarm_type}) {
            assertEquals(View.VISIBLE, set.findViewById(id).getVisibility());
        }
        AppDriver.click(set.findViewById(R.id.set_view_clear_three));
        confirm();
        assertEquals(true, written("EnergyClean"));
        assertEquals(s(R.string.set_clear_record_success), AppDriver.toast());
    }

    // ---- 2. removing the device ----

    @Test
    public void removingTheDeviceAsksThePasswordThenUnbindsIt() {
        Activity set = settings(BOX);

        AppDriver.click(set.findViewById(R.id.set_btn_delete));
        confirm();
        enter("wrong");
        assertEquals(s(R.string.set_clear_password), AppDriver.toast());
        assertNull(AppDriver.nextIntent());

        AppDriver.click(set.findViewById(R.id.set_btn_delete));
        confirm();
        enter(PASSWORD);
        assertEquals(s(R.string.unbound_success), AppDriver.toast());
        assertTrue(set.isFinishing());
        Activity main = AppDriver.next();
        assertTrue(main instanceof MainActivity);
        assertTrue(texts(main).contains(s(R.string.layout_no_device)));
    }

    // ---- 3. clearing energy ----

    @Test
    public void clearingEnergyAsksThePasswordThenWritesTheClearCommand() {
        Activity set = settings(THREE_II, "RT_Meas", 0L);
        Map<String, Object> before = VirtualCloud.lastCommand(MAC);

        AppDriver.click(set.findViewById(R.id.set_view_clear_three));
        confirm();
        enter("wrong");
        assertEquals(s(R.string.set_clear_password), AppDriver.toast());
        assertEquals(before, VirtualCloud.lastCommand(MAC));

        AppDriver.click(set.findViewById(R.id.set_view_clear_three));
        confirm();
        enter(PASSWORD);
        assertArrayEquals(new byte[]{4, 3, 0}, (byte[]) written("Cmd"));
        assertEquals(s(R.string.set_clear_record_success), AppDriver.toast());
    }

    // ---- 4. names ----

    @Test
    public void namesGoToTheCloudAndComeBack() {
        Activity set = settings(DUAL);

        Activity name = row(set, R.id.set_layout_name);
        ((EditText) name.findViewById(R.id.set_name_xet_name)).setText("Kitchen");
        ((EditText) name.findViewById(R.id.set_name_double_xet_first_name)).setText("Oven");
        ((EditText) name.findViewById(R.id.set_name_double_xet_second_name)).setText("");
        menu(name, R.id.modifyname_save);
        assertEquals(s(R.string.set_name_toast_success), AppDriver.toast());
        assertTrue(name.isFinishing());

        Activity again = row(set, R.id.set_layout_name);
        assertTrue(again instanceof SetNameActivity);
        assertEquals("Kitchen", text(again, R.id.set_name_tv_name));
        assertEquals("Oven", text(again, R.id.set_name_double_xet_first_name));
        assertEquals(s(R.string.double_name), text(again, R.id.set_name_double_xet_second_name));
    }

    // ---- 5. power-off memory ----

    @Test
    public void memoryTogglesAndShowsTheDevicesAnswer() {
        Activity memory = row(settings(METER), R.id.set_view_memory);
        report("Memory_P1", false);
        assertEquals(R.drawable.close_butn, icon(memory, R.id.memory_cb_set));

        AppDriver.click(memory.findViewById(R.id.memory_cb_set));
        assertEquals(true, written("Memory_P1"));
        assertEquals(R.drawable.open_butn, icon(memory, R.id.memory_cb_set));
    }

    // ---- 6. LEDs and display content ----

    @Test
    public void indicatorLedAndDisplayContentAreWrittenAndShown() {
        Activity lamp = row(settings(METER), R.id.set_view_lamp);
        report("LED_enable", true, "Nixietube_P1", 0);
        assertEquals(R.drawable.close_butn, icon(lamp, R.id.lamp_cb_set));
        assertEquals(s(R.string.voltage), text(lamp, R.id.lamp_tv_first));

        AppDriver.click(lamp.findViewById(R.id.lamp_cb_set));
        assertEquals(false, written("LED_enable"));
        assertEquals(R.drawable.open_butn, icon(lamp, R.id.lamp_cb_set));

        AppDriver.click(lamp.findViewById(R.id.lamp_layout_first));
        choose(3);
        assertEquals(3, written("Nixietube_P1"));
        assertEquals(s(R.string.electricity_values), text(lamp, R.id.lamp_tv_first));
    }

    @Test
    public void findLedTogglesAndShowsTheDevicesAnswer() throws Exception {
        Activity find = row(settingsOf(administrator(), BOX), R.id.set_view_lookuptable);
        report("FindDeviceLED", false);

        AppDriver.click(find.findViewById(R.id.set_lookuptable_cb));
        assertEquals(true, written("FindDeviceLED"));
        assertEquals(R.drawable.open_butn, icon(find, R.id.set_lookuptable_cb));
    }

    // ---- 7. display mode ----

    @Test
    public void displayModeIsReadThenChosenFromTheList() {
        Activity display = row(settings(BOX), R.id.set_view_display);
        assertArrayEquals(new byte[]{3, 0x66, 0, 0}, (byte[]) written("reserve1"));
        report("reserve1", new byte[]{3, 2, 0, 0});
        assertEquals(s(R.string.set_display_show02), text(display, R.id.display_tv_content));

        AppDriver.click(display.findViewById(R.id.display_layout_message));
        assertEquals(2, ((AlertDialog) AppDriver.dialog()).getListView().getCheckedItemPosition());
        choose(4);
        assertArrayEquals(new byte[]{4, 4, 0, 0}, (byte[]) written("reserve1"));
        assertEquals(s(R.string.set_display_show04), text(display, R.id.display_tv_content));
    }

    @Test
    public void threePhaseDisplayModeIsChosenFromTheLongList() {
        Activity display = row(settings(THREE), R.id.set_view_display);
        report("OtherCmd", new byte[]{3, 5, 0, 0});
        assertEquals(s(R.string.set_display_show005), text(display, R.id.display_tv_content));

        AppDriver.click(display.findViewById(R.id.display_layout_message));
        choose(12);
        assertArrayEquals(new byte[]{4, 12, 0, 0}, (byte[]) written("OtherCmd"));
        assertEquals(s(R.string.set_display_show012), text(display, R.id.display_tv_content));
    }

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
        Activity set = settings(SWITCH_LCD_II, "RT_Meas", 0L, "LCD", 5L);
        Activity multiple = row(set, R.id.set_view_display);
        assertArrayEquals(new boolean[]{true, false, true, false, false, false, false, false}, checks(multiple));

        LinearLayout rows = multiple.findViewById(R.id.repeat_lin);
        rows.getChildAt(1).findViewById(R.id.repeat_layout_item).performClick();
        menu(multiple, R.id.modifyname_save);
        assertEquals(7, written("LCD"));
        assertTrue(multiple.isFinishing());
        assertArrayEquals(new boolean[]{true, true, true, false, false, false, false, false}, checks(row(set, R.id.set_view_display)));
    }

    // ---- 8. key lock ----

    @Test
    public void keyLockTogglesAndShowsTheDevicesAnswer() {
        Activity button = row(settings(METER), R.id.set_view_button);
        report("Key_P1", false);
        assertEquals(R.drawable.open_butn, icon(button, R.id.set_button_cb_first));

        AppDriver.click(button.findViewById(R.id.set_button_cb_first));
        assertEquals(true, written("Key_P1"));
        assertEquals(R.drawable.close_butn, icon(button, R.id.set_button_cb_first));
    }

    // ---- 9. current-transformer ratio ----

    @Test
    public void ratioIsChosenFromTheListOrTypedAsPrimaryOverFive() {
        Activity ratio = row(settings(THREE_II, "RT_Meas", 0L, "Ratio", 20L), R.id.set_view_variable);
        assertEquals("100:5", text(ratio, R.id.variable_tv_content));

        AppDriver.click(ratio.findViewById(R.id.variable_layout_message));
        choose(3);
        assertEquals(30, written("Ratio"));
        assertEquals("150:5", text(ratio, R.id.variable_tv_content));

        ratio.findViewById(R.id.variable_layout_message).performLongClick();
        AppDriver.idle();
        enter("200/4");
        assertEquals(s(R.string.set_variable_show), AppDriver.toast());
        assertEquals(30, written("Ratio"));
        ratio.findViewById(R.id.variable_layout_message).performLongClick();
        AppDriver.idle();
        enter("200/5");
        assertEquals("200:5", text(ratio, R.id.variable_tv_content));
    }

    // ---- 10. prepay switch ----

    @Test
    public void prepayTogglesAndShowsTheDevicesAnswer() {
        Activity prepay = row(settings(SWITCH), R.id.set_view_prepay);
        report("PrepayEnable_P1", false);
        assertEquals(R.drawable.close_butn, icon(prepay, R.id.prepay_cb_set));

        AppDriver.click(prepay.findViewById(R.id.prepay_cb_set));
        assertEquals(true, written("PrepayEnable_P1"));
        assertEquals(R.drawable.open_butn, icon(prepay, R.id.prepay_cb_set));
    }

    // ---- 11. electricity prices ----

    static void type(Activity activity, int editId, String text) {
        ((EditText) activity.findViewById(editId)).setText(text);
    }

    static void hours(Activity price, int start, int end) {
        ((NumberPicker) price.findViewById(R.id.set_price_np_start_hour)).setValue(start);
        ((NumberPicker) price.findViewById(R.id.set_price_np_end_hour)).setValue(end);
    }

    @Test
    public void peakAndValleyPricesAreWrittenInHundredthsAndTheScreenClosesOnTheAnswer() {
        Activity price = row(settings(SINGLE), R.id.set_view_price);
        type(price, R.id.set_price_et_valleys, "0.5");
        type(price, R.id.set_price_et_peaks, "70");
        assertEquals(s(R.string.set_price_max), AppDriver.toast());
        type(price, R.id.set_price_et_peaks, "");
        menu(price, R.id.modifyname_save);
        assertEquals(s(R.string.set_price_peaks_hint), AppDriver.toast());
        assertNull(written("Electricity_price"));

        type(price, R.id.set_price_et_peaks, "1.25");
        hours(price, 22, 6);
        menu(price, R.id.modifyname_save);
        assertArrayEquals(new byte[]{0, 22, 0, 6, 0, 50, 0, 125}, (byte[]) written("Electricity_price"));
        assertTrue(price.isFinishing());
    }

    @Test
    public void dualTariffPricesAreWrittenInThousandths() {
        Activity price = row(settings(METER), R.id.set_view_price);
        type(price, R.id.set_price_et_valleys, "0.5");
        type(price, R.id.set_price_et_peaks, "1.25");
        hours(price, 23, 7);
        menu(price, R.id.modifyname_save);
        assertArrayEquals(new byte[]{0, 23, 0, 7, 1, (byte) 0xF4, 4, (byte) 0xE2, 0, 0, 0, 0, 0, 0},
                (byte[]) written("Electricity_price"));
        assertTrue(price.isFinishing());
    }

    /** Taps the hour cells from first to last of the price grid with the period chosen. */
    static void tapHours(Activity price, int first, int last) {
        RecyclerView grid = price.findViewById(R.id.recycler);
        for (int hour = first; hour <= last; hour++) {
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
            grid.findViewHolderForAdapterPosition(hour).itemView.performClick();
        }
        AppDriver.idle();
    }

    @Test
    public void fourTierPricesNeedEveryHourThenAreWrittenWithTheHourPeriods() {
        Activity price = row(settings(BOX), R.id.set_view_price);
        type(price, R.id.price_edit_tip, "12");
        assertEquals(s(R.string.set_price_max), AppDriver.toast());
        type(price, R.id.price_edit_tip, "1.5");
        type(price, R.id.price_edit_peak, "1.25");
        type(price, R.id.price_edit_flat, "0.75");
        type(price, R.id.price_edit_valley, "0.5");
        tapHours(price, 0, 5);
        menu(price, R.id.modifyname_save);
        assertEquals(s(R.string.set_price_all_message), AppDriver.toast());
        assertNull(written("Electricity_price"));

        AppDriver.click(price.findViewById(R.id.price_layout_valley));
        tapHours(price, 6, 23);
        menu(price, R.id.modifyname_save);
        assertArrayEquals(new byte[]{5, (byte) 0xDC, 4, (byte) 0xE2, 2, (byte) 0xEE, 1, (byte) 0xF4, (byte) 0xFF, (byte) 0xF0, 0, 0, 0, 0},
                (byte[]) written("Electricity_price"));
        assertTrue(price.isFinishing());
    }

    /** Opens a price's edit dialog on the five-tier screen and enters the price. */
    static void price(Activity price, int fieldId, String value) {
        AppDriver.click(price.findViewById(fieldId));
        enter(value);
    }

    @Test
    public void fiveTierPricesAreWrittenInTenThousandthsWithTheHourPeriods() {
        byte[] state = new byte[37];
        Arrays.fill(state, 0, 24, (byte) 2);
        Activity price = row(settings(SWITCH_LCD_II, "RT_Meas", 0L, "Price", state), R.id.set_view_price);
        price(price, R.id.price_edit_tip, "7");
        assertEquals(s(R.string.set_price_max_6), AppDriver.toast());
        price(price, R.id.price_edit_tip, "0.5");
        price(price, R.id.price_edit_peak, "0.25");
        price(price, R.id.price_edit_flat, "0.75");
        price(price, R.id.price_edit_valley, "1.5");
        price(price, R.id.price_edit_deep, "0.125");
        AppDriver.click(price.findViewById(R.id.price_layout_deep));
        tapHours(price, 0, 1);
        menu(price, R.id.modifyname_save);

        byte[] expected = state.clone();
        expected[0] = 4;
        expected[1] = 4;
        System.arraycopy(new byte[]{0x13, (byte) 0x88, 0x09, (byte) 0xC4, 0x1D, 0x4C, 0x3A, (byte) 0x98, 0x04, (byte) 0xE2}, 0, expected, 24, 10);
        assertArrayEquals(expected, (byte[]) written("Price"));
        assertTrue(price.isFinishing());
    }

    // ---- 12. recharge ----

    @Test
    public void rechargeWritesTheAmountAndShowsTheBalanceTheDeviceAnswers() {
        Activity recharge = row(settings(SWITCH, "remaining_cost", 20.5), R.id.set_view_recharge);
        menu(recharge, R.id.modifyname_save);
        assertEquals(s(R.string.toast_empty_recharge), AppDriver.toast());
        type(recharge, R.id.set_recharge_xet, "99990");
        menu(recharge, R.id.modifyname_save);
        assertEquals(s(R.string.toast_total_recharge), AppDriver.toast());
        assertNull(written("recharge_value"));

        type(recharge, R.id.set_recharge_xet, "50");
        menu(recharge, R.id.modifyname_save);
        assertEquals("50", written("recharge_value"));
        assertEquals(String.format(s(R.string.power_recharge_value_), 20.5), text(recharge, R.id.set_recharge_xet));
        assertTrue(recharge.isFinishing());
    }

    // ---- 13. recharge records ----

    @Test
    public void rechargeRecordsAreAskedForAndListedFromTheDevicesFrame() {
        Activity records = row(settings(SWITCH), R.id.set_view_recharge_info);
        assertEquals(4, written("EnergyLog"));

        // type byte, then records of time and amount (least significant byte first); a zero time is an empty slot
        report("binary", new byte[]{4, 0x00, (byte) 0xF1, 0x53, 0x65, (byte) 0x88, 0x13, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        RecyclerView list = AppDriver.findFirst(records.getWindow().getDecorView(), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> shown = AppDriver.texts(list);
        assertEquals(s(R.string.set_recharge_payment_amount) + ":50.00" + s(R.string.yuan), shown.get(0));
        assertTrue(shown.get(1).startsWith(s(R.string.set_recharge_payment_time) + ":"));
    }
}
