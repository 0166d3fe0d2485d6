/*
 * Drives the control screens of several products through Devices: each test opens a device, plays
 * reported data points into it, and checks both the commands sent back and the texts shown. It
 * covers single-line switching and switching guarded by prepayment and a confirm dialog. It also
 * covers the prepaid switch's SW point and protection prompt, and the dual device's both-line
 * buttons, protection acknowledgement and per-line screen. Task labels, and the balance and
 * switch-on figures read from a binary status packet, complete it. Devices.reset() runs before
 * each test, so no device or command carries over.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.module.dual.DualDeviceActivity;
import com.calderio.zhzn.module.set.SetReChargeActivity;
import com.calderio.zhzn.module.task.TimeTaskActivity;
import com.gizwits.gizwifisdk.api.VirtualCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switching lines, the dual device's line screen, task status, balance and the switch-on figures. */
@RunWith(RobolectricTestRunner.class)
public class SwitchJobsTest {

    /**
     * Product key of the prepaid switch, which is powered on the virtual cloud before its state is
     * reported and its screen opened.
     */
    private static final String PREPAID = "7707605c7f584e4d8f30ed74d1260296";

    @Before
    public void setUp() {
        Devices.reset();
    }

    @Test
    public void meterSwitchesLineOneAtOnceAndShowsTheDevicesState() {
        Activity control = Devices.open("93dc4922c86a435ea6b19317e696eed4");
        Devices.report("Switch_P1", false);
        assertEquals(control.getString(R.string.off), AppDriver.text(control, R.id.single_tv_switch));

        // This product switches at once: one click sends Switch_P1 true with no confirm dialog,
        // and the label turns on straight away.
        AppDriver.click(control.findViewById(R.id.single_btn_switch));
        assertEquals(true, Devices.lastCommand("Switch_P1"));
        assertEquals(control.getString(R.string.on), AppDriver.text(control, R.id.single_tv_switch));
    }

    @Test
    public void switchAsksFirst_andRefusesToSwitchOnWithPrepayOnAndANegativeBalance() {
        Activity control = Devices.open("24a83747784e44cd9a36151c0c5c449c");
        // The device counts the balance as an unsigned number: 10.00 below zero.
        Devices.report("Switch_P1", false, "PrepayEnable_P1", true, "remaining_cost", 4.294967296E6 - 10);
        Dialog before = AppDriver.dialog();
        AppDriver.click(control.findViewById(R.id.single_btn_switch));
        // The latest dialog is still the one from before the click, and no Switch_P1 went out:
        // with prepay on and a negative balance the switch is refused outright.
        assertSame(before, AppDriver.dialog());
        assertNull(Devices.lastCommand("Switch_P1"));
        // The balance text is read only after idleFor(1); it shows -10.00, the unsigned count
        // turned back into a signed amount.
        AppDriver.idleFor(1);
        assertEquals("Balance: -10.00 yuan", AppDriver.text(control, R.id.single_tv_remoney));

        // With a positive balance the same click asks first, and only confirming the dialog sends
        // the command.
        Devices.report("remaining_cost", 5.0);
        AppDriver.click(control.findViewById(R.id.single_btn_switch));
        Dialog ask = AppDriver.dialog();
        assertEquals(control.getString(R.string.action_on) + " the switch now?",
                AppDriver.text(ask.getWindow().getDecorView(), R.id.alert_delete_tv_content));
        AppDriver.confirm(null);
        assertEquals(true, Devices.lastCommand("Switch_P1"));
        assertEquals(control.getString(R.string.on), AppDriver.text(control, R.id.single_tv_switch));
    }

    @Test
    public void prepaidSwitchTogglesSW_butNotWhileTheDevicePromptsProtection() {
        VirtualCloud.powerOnDevice(PREPAID, "Prepaid switch", Devices.MAC);
        Devices.report("RT_Meas", 0L, "SW", 0L);
        Activity control = Devices.open(PREPAID);

        AppDriver.click(control.findViewById(R.id.single_btn_switch));
        // This product switches through SW as a number, 1 for on, rather than a Switch_P1 boolean.
        assertEquals(1, Devices.lastCommand("SW"));
        assertEquals(control.getString(R.string.on), AppDriver.text(control, R.id.single_tv_switch));

        // A Prompt of {0, 0, 2, 0} blocks switching: the click yields only the protection toast,
        // and SW still holds the 1 sent before.
        Devices.report("Prompt", new byte[]{0, 0, 2, 0});
        AppDriver.click(control.findViewById(R.id.single_btn_switch));
        assertEquals(control.getString(R.string.alarm_protect_message), AppDriver.toast());
        assertEquals(1, Devices.lastCommand("SW"));
    }

    @Test
    public void dualSwitchesBothLinesOnAndOff() {
        Activity control = Devices.open("9d927f707687495a8c9bb9a7af423f7c");
        // One button drives both lines, sending Switch_P1 and Switch_P2 together.
        AppDriver.click(control.findViewById(R.id.double_btn_open));
        assertEquals(true, Devices.lastCommand("Switch_P1"));
        assertEquals(true, Devices.lastCommand("Switch_P2"));
        assertEquals(control.getString(R.string.on), AppDriver.text(control, R.id.double_second_tv_status));

        AppDriver.click(control.findViewById(R.id.double_btn_close));
        assertEquals(false, Devices.lastCommand("Switch_P1"));
        assertEquals(false, Devices.lastCommand("Switch_P2"));
        assertEquals(control.getString(R.string.off), AppDriver.text(control, R.id.double_first_tv_status));
    }

    @Test
    public void dualAcknowledgesProtectionOnce_01With02And03With04() {
        Activity control = Devices.open("9d927f707687495a8c9bb9a7af423f7c");
        Devices.report("Protect_P1", new byte[]{0x01, 0x00, 0x0E, 0x10});
        assertEquals(control.getString(R.string.protect), AppDriver.text(control, R.id.double_first_tv_status));
        assertArrayEquals(new byte[]{0x02, 0x00, 0x0E, 0x10}, (byte[]) Devices.lastCommand("Protect_P1"));
        Devices.report("Protect_P2", new byte[]{0x03, 0x00, 0x00, 0x05});
        // The device then reads 04 (and 02 on line 1), which is not answered again.
        assertArrayEquals(new byte[]{0x04, 0x00, 0x00, 0x05}, (byte[]) Devices.lastCommand("Protect_P2"));
    }

    @Test
    public void dualLineRowOpensThatLinesScreen() {
        Activity control = Devices.open("9d927f707687495a8c9bb9a7af423f7c");
        Devices.report("U_value", 221.0, "I_value_P1", 0.5, "I_value_P2", 1.25, "P_value_P1", 110.0,
                "P_value_P2", 275.0, "Switch_P1", true, "Switch_P2", false);
        AppDriver.click(control.findViewById(R.id.double_layout_second));
        Activity line = AppDriver.next();
        assertTrue(line instanceof DualDeviceActivity);
        assertEquals(line.getString(R.string.double_name), ((AppCompatActivity) line).getSupportActionBar().getTitle().toString());
        // Current shows with three decimals: 1.25 becomes 1.250A.
        assertEquals("1.250A", AppDriver.text(line, R.id.single_tv_dl));
        assertEquals(line.getString(R.string.off), AppDriver.text(line, R.id.single_tv_switch));

        AppDriver.click(line.findViewById(R.id.single_btn_switch));
        assertEquals(true, Devices.lastCommand("Switch_P2"));
        assertEquals(line.getString(R.string.on), AppDriver.text(line, R.id.single_tv_switch));

        // Back goes straight to onKeyDown; it finishes the line screen and leaves "p0" stored
        // under double_child.
        line.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(line.isFinishing());
        assertEquals("p0", SPUtils.getInstance().getString("double_child"));
    }

    @Test
    public void runningTaskIsHighlightedAndItsScreenOpens() {
        Activity control = Devices.open("93dc4922c86a435ea6b19317e696eed4");
        // OpenTask_P1 reported as 3 is expected to highlight the delay task, while the timed-task
        // label reads as not running.
        Devices.report("OpenTask_P1", 3);
        assertEquals(control.getString(R.string.delay_task), AppDriver.text(control, R.id.single_tv_delay));
        assertEquals(control.getString(R.string.time_task_not), AppDriver.text(control, R.id.single_tv_time));

        AppDriver.click(control.findViewById(R.id.single_layout_time));
        // Only the started intent is checked: it must name TimeTaskActivity.
        assertEquals(TimeTaskActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
    }

    @Test
    public void balanceAndTheFiguresSinceSwitchOnShow_balanceOpensRecharge() {
        Activity control = Devices.open("24a83747784e44cd9a36151c0c5c449c");
        // Switch-on time in seconds, one hour ago, so the elapsed time shown begins with 01:00:0
        // even if a few seconds pass.
        long on = TimeUtils.getTimeFormatLong() / 1000 - 3600;
        Devices.report("Switch_P1", true, "PrepayEnable_P1", true, "remaining_cost", 12.5);
        // Status packet 0A: switch-on time, energy and charge since then, each low byte first.
        byte[] packet = new byte[13];
        // 13 bytes in all: the type byte 0x0A, then three 4-byte counters at offsets 1, 5 and 9.
        packet[0] = 0x0A;
        System.arraycopy(littleEndian(on), 0, packet, 1, 4);
        // Both counters are read in thousandths: 12345 shows as 12.345 kWh and 1500 as 1.50 yuan.
        System.arraycopy(littleEndian(12345), 0, packet, 5, 4);
        System.arraycopy(littleEndian(1500), 0, packet, 9, 4);
        Devices.report("binary", packet);
        AppDriver.idleFor(1);
        assertEquals("Balance: 12.50 yuan", AppDriver.text(control, R.id.single_tv_remoney));
        assertTrue(AppDriver.text(control, R.id.single_tv_switchtime).startsWith("01:00:0"));
        assertEquals("12.345 kWh", AppDriver.text(control, R.id.single_tv_switchvalue));
        assertEquals("1.50 yuan", AppDriver.text(control, R.id.single_tv_switchmoney));

        // Tapping the balance row opens the recharge screen.
        AppDriver.click(control.findViewById(R.id.single_layout_remoney));
        assertTrue(AppDriver.next() instanceof SetReChargeActivity);
    }

    /** Four bytes, least significant first, as the device sends its counters. */
    private static byte[] littleEndian(long value) {
        // Each cast keeps the low 8 bits of its shift: 1500 (0x05DC) gives {0xDC, 0x05, 0, 0}, and
        // bits above 31 are dropped.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
