/*
 * Device-control tests for the find-device LED, the current-limit task screen and the protection
 * prompt. Each test opens a control screen with Devices.open, makes the device report with
 * Devices.report and reads the app's writes back with Devices.lastCommand. Limit tasks are built
 * by task as a bit string of seconds, hundredths of an ampere, action and state, then turned into
 * bytes. Devices.reset runs before each test to restore a fresh cloud and the static fields of
 * ModuleConstant.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.module.control.LimitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The find-device LED, the current limit screen and the protection prompt. */
@RunWith(RobolectricTestRunner.class)
public class ControlJobsTest {

    /**
     * Product key of the device used by the limit and protection tests.
     */
    private static final String SINGLE = "93dc4922c86a435ea6b19317e696eed4";

    @Before
    public void setUp() {
        Devices.reset();
    }

    @Test
    public void threePhaseFindDeviceButtonTogglesTheLed() {
        Activity control = Devices.open("fbc6906fa7d3478d9e19db420de1fdfe");
        Devices.report("FindDeviceLED", false);
        // A reported false LED state shows phase_off on three_btn_switch.
        assertEquals(R.drawable.phase_off, AppDriver.icon(control, R.id.three_btn_switch));

        AppDriver.click(control.findViewById(R.id.three_btn_switch));
        // The click writes the inverse of the reported state, and the icon is checked right after,
        // with no further report from the test.
        assertEquals(true, Devices.lastCommand("FindDeviceLED"));
        assertEquals(R.drawable.phase_on, AppDriver.icon(control, R.id.three_btn_switch));
    }

    @Test
    public void phaseMeterFindDeviceButtonTogglesTheLed() {
        Activity control = Devices.open("58fa5b6b938d4d22a1f5253c8060e2d9");
        Devices.report("FindDeviceLED", true);
        // On this screen the LED state is drawn on phase_img_switch, while the tap goes to
        // phase_btn_switch.
        assertEquals(R.drawable.phase_open, AppDriver.icon(control, R.id.phase_img_switch));

        AppDriver.click(control.findViewById(R.id.phase_btn_switch));
        assertEquals(false, Devices.lastCommand("FindDeviceLED"));
        assertEquals(R.drawable.phase_close, AppDriver.icon(control, R.id.phase_img_switch));
        assertEquals(R.drawable.phase_off, AppDriver.icon(control, R.id.phase_btn_switch));
    }

    /** 12 bits of seconds, 16 of hundredths of an ampere, 2 of action, 2 of state ("01" on). */
    private static String task(int seconds, int hundredths, String action, String state) {
        // %12s and %16s pad on the left with spaces that become zeros; task(60, 1050, "00", "01")
        // gives 000000111100 + 0000010000011010 + 00 + 01, 32 bits or four bytes. Seconds above
        // 4095 or hundredths above 65535 are not cut, so the string grows past 32 bits.
        return String.format("%12s%16s", Integer.toBinaryString(seconds), Integer.toBinaryString(hundredths))
                .replace(' ', '0') + action + state;
    }

    private static void send(Activity limit, String value) {
        // Tapping limit_iv_state sends the typed value.
        AppDriver.type(limit, R.id.limit_et_value, value);
        AppDriver.click(limit.findViewById(R.id.limit_iv_state));
    }

    @Test
    public void limitScreenWritesTheTaskAndClosesOnTheReply_checksTheValueAndRefusesChangesWhileOn() {
        Activity control = Devices.open(SINGLE);
        Devices.report("CurrentLimttask_P1", HexStrUtils.binaryStr2Bytes(task(60, 0, "01", "10")));
        // A reported state of 10 is not on, so the row shows power_protect_not.
        assertEquals(control.getString(R.string.power_protect_not), AppDriver.text(control, R.id.single_tv_limit));

        AppDriver.click(control.findViewById(R.id.single_layout_limit));
        Activity limit = AppDriver.next();
        assertTrue(limit instanceof LimitActivity);
        // The reported action 01 is shown as limit_action_high.
        assertEquals(limit.getString(R.string.limit_action_high), AppDriver.text(limit, R.id.limit_tv_action));

        send(limit, "20");
        // With action 01, 20 is refused with limit_hint and nothing is written.
        assertEquals(limit.getString(R.string.limit_hint), AppDriver.toast());
        assertNull(Devices.lastCommand("CurrentLimttask_P1"));

        AppDriver.click(limit.findViewById(R.id.limit_layout_action));
        AlertDialog action = (AlertDialog) AppDriver.dialog();
        // Item 0 of the action dialog selects limit_action_low, written as action 00.
        shadowOf(action.getListView()).performItemClick(0);
        action.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(limit.getString(R.string.limit_action_low), AppDriver.text(limit, R.id.limit_tv_action));

        send(limit, "10.5");
        // 10.5 A becomes 1050 hundredths, the 60 seconds come from the reported task, and the
        // state is written as 01, on; the screen then finishes.
        assertArrayEquals(HexStrUtils.binaryStr2Bytes(task(60, 1050, "00", "01")),
                (byte[]) Devices.lastCommand("CurrentLimttask_P1"));
        assertTrue(limit.isFinishing());

        // The task is on now: the screen shows it and keeps its action.
        AppDriver.click(control.findViewById(R.id.single_layout_limit));
        limit = AppDriver.next();
        // Reopened while the task is on, the screen shows the value with two decimals.
        assertEquals("10.50", AppDriver.text(limit, R.id.limit_et_value));
        AppDriver.click(limit.findViewById(R.id.limit_layout_action));
        // While the task is on the action can't be changed; the tap only shows toast_task_error.
        assertEquals(limit.getString(R.string.toast_task_error), AppDriver.toast());
    }

    @Test
    public void limitScreenOfTheMeteredSwitchAsksForAValue() {
        Activity control = Devices.open("205272d7e4904d5c85de0a472a639212");
        Devices.report("CurrentLimttask_P1", HexStrUtils.binaryStr2Bytes(task(60, 0, "01", "10")));
        AppDriver.click(control.findViewById(R.id.single_layout_limit));
        Activity limit = AppDriver.next();
        // An empty value is refused like an out-of-range one, with limit_hint and no write.
        send(limit, "");
        assertEquals(limit.getString(R.string.limit_hint), AppDriver.toast());
        assertNull(Devices.lastCommand("CurrentLimttask_P1"));
    }

    @Test
    public void protectionReportShowsThePromptAndIsAcknowledged() {
        Activity control = Devices.open(SINGLE);
        // The first byte is a code and the next four a time read most significant first:
        // 0x65000000 seconds, times 1000 for the milliseconds getChinaDate takes.
        Devices.report("Protect_P1", new byte[]{0x01, 0x65, 0x00, 0x00, 0x00});
        assertTrue(control.findViewById(R.id.single_layout_prompt).isShown());
        assertEquals(String.format(control.getString(R.string.power_prompt), TimeUtils.getChinaDate(0x65000000L * 1000)),
                AppDriver.text(control, R.id.single_tv_prompt));
        // The app acknowledges by writing the same time bytes with code 01 replaced by 02.
        assertArrayEquals(new byte[]{0x02, 0x65, 0x00, 0x00, 0x00}, (byte[]) Devices.lastCommand("Protect_P1"));

        // Protection against over-current is acknowledged with 04.
        Devices.report("Protect_P1", new byte[]{0x03, 0x65, 0x00, 0x00, 0x00});
        // Code 03 gets a prompt naming 17A and the acknowledgement code 04.
        assertTrue(AppDriver.text(control, R.id.single_tv_prompt).contains("17A"));
        assertArrayEquals(new byte[]{0x04, 0x65, 0x00, 0x00, 0x00}, (byte[]) Devices.lastCommand("Protect_P1"));
    }
}
