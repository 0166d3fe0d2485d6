/*
 * Drives the task screens opened from a device's control screen and checks the exact bits each one
 * writes. meter() and switchTimedTasks() sign in, report the device's task points and open the
 * control screen. The tests then open a task screen and play its pickers, dialogs and sub-screens
 * as a person would. They compare the last command per data point with a bit string turned into
 * bytes by bits(). The metering socket keeps one TimingTask_P1_n point per slot, while the switch
 * writes its whole 50-byte TT point and the test reads the changed record inside it.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.calderio.zhzn.di.constant.ModuleConstant;
import com.gizwits.gizwifisdk.api.VirtualCloud;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The task jobs of a device's control screen (SingeTaskFragment): timed tasks, delay task, cycle
 * task. The device reports its task data points first, as fixed-width bit fields: a timed task is
 * 24 bits (2 spare, 11 minute of day, 7 days Sun..Mon, 2 action, 2 state), the delay task 24 bits
 * (9 spare, 11 minutes, 2 action, 2 state), the cycle task 32 bits (11 off minutes, 11 on minutes,
 * 7 count, 1 order, 2 state); the newer product keeps ten timed tasks in TT, 5 bytes each.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    /**
     * Product keys of the metering socket and the switch, and the MAC under which every command is
     * read back.
     */
    private static final String METER = "93dc4922c86a435ea6b19317e696eed4";
    private static final String SWITCH = "7707605c7f584e4d8f30ed74d1260296";
    private static final String MAC = "A0B1C2D3E4F5";
    /**
     * 09:00 is 540 minutes, 01000011100 in 11 bits; 1111111 sets all seven days, then action 01
     * and state 01.
     */
    private static final String NINE_EVERY_DAY_ON = "00" + "01000011100" + "1111111" + "01" + "01";
    /**
     * 07:30 is 450 minutes, 00111000010; the day bits 1000001 set only the first and last day,
     * Sunday and Monday.
     */
    private static final String HALF_SEVEN_SUN_MON_ON = "00" + "00111000010" + "1000001" + "01" + "01";

    @Before
    public void setUp() {
        AppDriver.reset();
        // The task screens hand their task over in these statics; a fresh app starts without one.
        ModuleConstant.value = "";
        ModuleConstant.bytes = null;
    }

    // ---- the jobs ----

    @Test
    public void timedTaskListShowsTheDeviceTasksAndSwitchesOneOff() {
        Activity list = AppDriver.open(meter(NINE_EVERY_DAY_ON), R.id.single_layout_time);
        assertTrue(AppDriver.texts(list).containsAll(List.of("09:00", "On", "Every day")));

        // The row's state icon starts as open_butn; clicking it sends the same task with state 10
        // and flips the icon to close_butn.
        toggle(list, 0, R.drawable.open_butn);

        assertArrayEquals(bits("00" + "01000011100" + "1111111" + "01" + "10"),
                (byte[]) AppDriver.lastCommand(MAC, "TimingTask_P1_1"));
        assertEquals(R.drawable.close_butn, icon(list, 0));
    }

    @Test
    public void timedTaskListOfTheSwitchShowsTTAndSwitchesOneOff() {
        Activity list = switchTimedTasks();
        assertTrue(AppDriver.texts(list).containsAll(List.of("09:00", "On", "Every day")));

        toggle(list, 0, R.drawable.open_butn);

        // Byte 4 of a TT record is its state: toggling moves it from 1 to 2.
        assertEquals(2, ((byte[]) AppDriver.lastCommand(MAC, "TT"))[4]);
        assertEquals(R.drawable.close_butn, icon(list, 0));

        // With slot 0 free, the first row is slot 1, and that record is switched.
        byte[] tt = new byte[50];
        // The record sits at offset 5, which is slot 1, while slot 0 stays zero; the list shows it
        // as its first row, and the state to change is at byte 9.
        System.arraycopy(new byte[]{0x02, 0x1C, 0x7F, 1, 1}, 0, tt, 5, 5);
        AppDriver.report(MAC, "TT", tt);
        toggle(list, 0, R.drawable.open_butn);
        assertEquals(2, ((byte[]) AppDriver.lastCommand(MAC, "TT"))[9]);
    }

    @Test
    public void timedTaskIsCreatedWithItsDaysAndActionThenDeleted() {
        Activity list = AppDriver.open(meter(NINE_EVERY_DAY_ON), R.id.single_layout_time);
        Activity edit = add(list);
        fillHalfSevenSunMonOn(edit);
        // The edit screen lists the days as Mon,Sun, while the list later shows them as Sun Mon.
        assertTrue(AppDriver.texts(edit).containsAll(List.of("07", "30", "Turn on", "Mon,Sun")));

        AppDriver.menu(edit, R.id.modifyname_save);
        // With slot 1 taken, the new task is expected in TimingTask_P1_2, the next slot the meter
        // reported empty.
        assertArrayEquals(bits(HALF_SEVEN_SUN_MON_ON), (byte[]) AppDriver.lastCommand(MAC, "TimingTask_P1_2"));
        assertEquals(AppDriver.string(R.string.toast_time_task_save), AppDriver.toast());
        assertTrue(edit.isFinishing());
        AppDriver.returnTo(list);
        assertTrue(AppDriver.texts(list).containsAll(List.of("07:30", "Sun Mon")));

        deleteRow(list, 1);
        // Deleting writes three zero bytes to the task's slot.
        assertArrayEquals(new byte[3], (byte[]) AppDriver.lastCommand(MAC, "TimingTask_P1_2"));
        AppDriver.returnTo(list);
        assertFalse(AppDriver.texts(list).contains("07:30"));
    }

    @Test
    public void timedTaskOfTheSwitchIsWrittenIntoTTThenDeleted() {
        Activity list = switchTimedTasks();
        Activity edit = add(list);
        fillHalfSevenSunMonOn(edit);

        AppDriver.menu(edit, R.id.modifyname_save);
        byte[] tt = (byte[]) AppDriver.lastCommand(MAC, "TT");
        // Slot 0 holds the reported task, so the new record fills bytes 5 to 9: 0x01C2 is 450
        // minutes (07:30), 0x41 is 1000001 for Sunday and Monday, then action 1 and state 1.
        assertArrayEquals(new byte[]{0x01, (byte) 0xC2, 0x41, 1, 1}, Arrays.copyOfRange(tt, 5, 10));
        AppDriver.returnTo(list);
        assertTrue(AppDriver.texts(list).containsAll(List.of("07:30", "Sun Mon")));

        deleteRow(list, 1);
        // Deleting clears the state byte of slot 1 to 0.
        assertEquals(0, ((byte[]) AppDriver.lastCommand(MAC, "TT"))[9]);
        AppDriver.returnTo(list);
        assertFalse(AppDriver.texts(list).contains("07:30"));
    }

    @Test
    public void delayTaskStartsWithItsActionAndTime() {
        Activity delay = AppDriver.open(meter(NINE_EVERY_DAY_ON), R.id.single_layout_delay);
        AppDriver.click(delay.findViewById(R.id.delay_task_layout_action));
        AppDriver.click(AppDriver.next().findViewById(R.id.action_layout_open));
        AppDriver.returnTo(delay);
        // The pickers give 1 h 30 min, written as 90 minutes, 00001011010, after nine spare bits
        // and before action 01 and state 01.
        scroll(delay.findViewById(R.id.delay_task_np_hour), 1);
        scroll(delay.findViewById(R.id.delay_task_np_min), 30);

        AppDriver.click(delay.findViewById(R.id.delay_task_btn_start));

        assertArrayEquals(bits("000000000" + "00001011010" + "01" + "01"),
                (byte[]) AppDriver.lastCommand(MAC, "DelayTask_P1"));
        assertEquals(View.VISIBLE, delay.findViewById(R.id.delay_task_clockview_start).getVisibility());
    }

    @Test
    public void cycleTaskStartsWithTheTimesAndCountOfItsDialogs() {
        Activity cycle = AppDriver.open(meter(NINE_EVERY_DAY_ON), R.id.single_layout_circulation);
        AppDriver.click(cycle.findViewById(R.id.circulation_task_layout_close));
        // The close dialog sets the off time to 1 h 15 min (75 minutes); the open dialog then sets
        // the on time to 45 minutes.
        confirm(R.id.dialog_time_np_hour, 1, R.id.dialog_time_np_min, 15);
        AppDriver.click(cycle.findViewById(R.id.circulation_task_layout_open));
        confirm(R.id.dialog_time_np_hour, 0, R.id.dialog_time_np_min, 45);
        AppDriver.click(cycle.findViewById(R.id.circulation_task_layout_time));
        // The count dialog has a single picker, so it is named twice.
        confirm(R.id.dialog_count_np, 3, R.id.dialog_count_np, 3);
        assertTrue(AppDriver.texts(cycle).containsAll(List.of("01 h 15 min ", "00 h 45 min ", "3 times")));

        AppDriver.click(cycle.findViewById(R.id.circulation_task_btn_start));

        // Off 75 minutes, on 45, count 3, order 0 and state 01 make 32 bits, which is four bytes.
        assertArrayEquals(bits("00001001011" + "00000101101" + "0000011" + "0" + "01"),
                (byte[]) AppDriver.lastCommand(MAC, "CirculationTask_P1"));
        assertEquals(View.VISIBLE, cycle.findViewById(R.id.circulation_task_clockview_start).getVisibility());
    }

    // ---- the checks ----

    @Test
    public void aTimedTaskLikeAnExistingOneIsRefused() {
        Activity list = AppDriver.open(meter(HALF_SEVEN_SUN_MON_ON), R.id.single_layout_time);
        Activity edit = add(list);
        fillHalfSevenSunMonOn(edit);

        AppDriver.menu(edit, R.id.modifyname_save);

        assertEquals(AppDriver.string(R.string.toast_time_task_same), AppDriver.toast());
        // VirtualCloud's command map has no TimingTask_P1_2 entry, so nothing was sent for the
        // duplicate.
        assertFalse(VirtualCloud.lastCommand(MAC).containsKey("TimingTask_P1_2"));
        assertFalse(edit.isFinishing());

        // The next report does not close the screen as saved.
        AppDriver.report(MAC, "OpenTask_P1", 1);
        // The toast is still the same-task one, and the edit screen stays open.
        assertEquals(AppDriver.string(R.string.toast_time_task_same), AppDriver.toast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void anEmptyDelayOrCycleTimeIsRefused() {
        Activity control = meter(NINE_EVERY_DAY_ON);
        Activity delay = AppDriver.open(control, R.id.single_layout_delay);
        AppDriver.click(delay.findViewById(R.id.delay_task_btn_start));
        assertEquals(AppDriver.string(R.string.toast_chose_delay), AppDriver.toast());
        // DelayTask_P1 still reads as the three zero bytes the meter reported, so no delay went
        // out.
        assertArrayEquals(new byte[3], (byte[]) AppDriver.lastCommand(MAC, "DelayTask_P1"));

        // The delay screen is finished by hand so that the control screen is on top again before
        // the cycle screen opens.
        delay.finish();
        AppDriver.returnTo(control);
        Activity cycle = AppDriver.open(control, R.id.single_layout_circulation);
        AppDriver.click(cycle.findViewById(R.id.circulation_task_btn_start));
        assertEquals(AppDriver.string(R.string.toast_chose_open), AppDriver.toast());
        assertArrayEquals(new byte[4], (byte[]) AppDriver.lastCommand(MAC, "CirculationTask_P1"));
    }

    // ---- helpers ----

    /** The control screen of a metering socket whose first timed task is task1, its other tasks empty. */
    private static Activity meter(String task1) {
        // Slots 2 to 10 are reported empty, followed by slot 1 and the other tasks, as name and
        // value pairs for SetScreens.control.
        List<Object> state = new ArrayList<>();
        for (int i = 2; i <= 10; i++) {
            state.addAll(List.of("TimingTask_P1_" + i, new byte[3]));
        }
        state.addAll(List.of("TimingTask_P1_1", bits(task1), "DelayTask_P1", new byte[3], "CirculationTask_P1", new byte[4],
                "OpenTask_P1", 0, "RT_measurement_P1", false));
        return SetScreens.control(Devices.EMAIL, METER, MAC, state.toArray());
    }

    /** A switch with one timed task in TT (09:00, every day, on, enabled); opens its timed tasks. */
    private static Activity switchTimedTasks() {
        byte[] tt = new byte[50];
        // Slot 0 gets 09:00 (0x021C = 540 minutes), all days (0x7F), action 1 and state 1; the
        // other nine slots stay zero.
        System.arraycopy(new byte[]{0x02, 0x1C, 0x7F, 1, 1}, 0, tt, 0, 5);
        return AppDriver.open(SetScreens.control(Devices.EMAIL, SWITCH, MAC, "TT", tt, "RT_Meas", 0L),
                R.id.single_layout_time);
    }

    private static Activity add(Activity list) {
        // The add menu item opens an empty edit screen, which next() returns.
        AppDriver.menu(list, R.id.control_add);
        return AppDriver.next();
    }

    /** 07:30, Sunday and Monday (RepeatActivity), switch on (ActionActivity). */
    private static void fillHalfSevenSunMonOn(Activity edit) {
        scroll(edit.findViewById(R.id.edit_time_np_hour), 7);
        scroll(edit.findViewById(R.id.edit_time_np_min), 30);
        AppDriver.click(edit.findViewById(R.id.edit_time_layout_repeat));
        Activity repeat = AppDriver.next();
        // Rows 0 and 6 of the repeat screen pick the two days; the back key then closes it, and
        // the edit screen shows the choice.
        AppDriver.row(repeat, 0).performClick();
        AppDriver.row(repeat, 6).performClick();
        repeat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(repeat.isFinishing());
        AppDriver.returnTo(edit);
        AppDriver.click(edit.findViewById(R.id.edit_time_layout_action));
        AppDriver.click(AppDriver.next().findViewById(R.id.action_layout_open));
        AppDriver.returnTo(edit);
    }

    private static void deleteRow(Activity list, int position) {
        // Tapping a row opens that task's edit screen; idle() lets it start before next() reads
        // it.
        AppDriver.row(list, position).performClick();
        AppDriver.idle();
        Activity edit = AppDriver.next();
        AppDriver.click(edit.findViewById(R.id.edit_time_btn_delete));
        assertEquals(AppDriver.string(R.string.toast_time_task_delete), AppDriver.toast());
    }

    private static void toggle(Activity list, int position, int iconBefore) {
        assertEquals(iconBefore, icon(list, position));
        // Only the state icon inside the row is clicked, not the row itself, which would open the
        // edit screen.
        AppDriver.row(list, position).findViewById(R.id.time_task_item_iv_state).performClick();
        AppDriver.idle();
    }

    private static int icon(Activity list, int position) {
        ImageView state = AppDriver.row(list, position).findViewById(R.id.time_task_item_iv_state);
        // The shadow tells which drawable resource the icon was loaded from, so the tests compare
        // resource ids rather than images.
        return shadowOf(state.getDrawable()).getCreatedFromResId();
    }

    /** Scrolls a picker to value: the picker's listener hears the change, as on a swipe. */
    private static void scroll(NumberPicker picker, int value) {
        int old = picker.getValue();
        // setValue alone does not call the change listener, so the private listener field is read
        // by reflection and called with the old and new values, as a swipe would.
        picker.setValue(value);
        NumberPicker.OnValueChangeListener listener = ReflectionHelpers.getField(picker, "mOnValueChangeListener");
        listener.onValueChange(picker, old, value);
    }

    /** Sets the two pickers of the dialog on screen and confirms it. */
    private static void confirm(int picker1, int value1, int picker2, int value2) {
        AlertDialog dialog = (AlertDialog) AppDriver.dialog();
        ((NumberPicker) dialog.findViewById(picker1)).setValue(value1);
        ((NumberPicker) dialog.findViewById(picker2)).setValue(value2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    private static byte[] bits(String binary) {
        // Every 8 characters make one byte, most significant bit first: 24 bits give three bytes,
        // and any bits past the last full byte are dropped. Values above 127 wrap to negative
        // bytes in the cast.
        byte[] bytes = new byte[binary.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(binary.substring(i * 8, i * 8 + 8), 2);
        }
        return bytes;
    }
}
