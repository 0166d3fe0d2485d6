/*
 * Drives the meter and switch alarm screens under Robolectric through AppDriver, checking the
 * commands the app sends and how it shows what the device reports back. The helpers chain
 * together. alarmTypes opens the meter's type list and answers its query, and overCurrent opens
 * one type from that list. switchAlarms opens the switch's list from a preloaded Alarm block, and
 * block and limit then edit one entry. Each test starts from AppDriver.reset, and records builds
 * the fixed-size frames that the log tests feed in as bigdata reports.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    /**
     * Product keys and the device MAC used by every helper; lastCommand and report are both
     * addressed by this MAC.
     */
    static final String METER = "205272d7e4904d5c85de0a472a639212";
    static final String SWITCH = "7707605c7f584e4d8f30ed74d1260296";
    static final String MAC = "D0B1C2D3E4F5";

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    /** The meter's alarm types, opened from the alarm row of its control screen; the device tells which are on. */
    static Activity alarmTypes() {
        Activity control = SetScreens.control(Devices.EMAIL, METER, MAC);
        Activity types = AppDriver.open(control, R.id.single_layout_alarm);
        // The screen sends its query on opening, so the check comes before the answer; the
        // answer's last byte 0b101 has bits 0 and 2 set, matching the On, Off, On shown in the
        // first test.
        assertArrayEquals(new byte[]{18, 0, 0, 0}, (byte[]) AppDriver.lastCommand(MAC, "reserve1"));
        AppDriver.report(MAC, "reserve1", new byte[]{18, 0, 0, 0b101});
        return types;
    }

    /** The over-current alarm: the device answers with alarm on and 30.0 A. */
    static Activity overCurrent(Activity types) {
        Activity info = AppDriver.open(types, R.id.alarm_rl_09);
        assertArrayEquals(new byte[]{0x10, 9, 0, 0}, (byte[]) AppDriver.lastCommand(MAC, "reserve1"));
        // 0x012C is 300 and is shown as 30.0, so the meter's current limit travels in tenths.
        AppDriver.report(MAC, "reserve1", new byte[]{9, 1, 0x01, 0x2C});
        return info;
    }

    /** The switch's alarm blocks: voltage upper limit 275.0 / 250.0 V with the alarm on, current upper limit 10.0 A. */
    static Activity switchAlarms() {
        // A 32-byte Alarm block: the entry at offset 0 holds 0x6B6C = 27500 and 0x61A8 = 25000,
        // i.e. hundredths of a volt, and the entry at offset 16 holds 0x03E8 = 1000, shown as
        // 10.0; every other byte stays zero.
        byte[] alarm = new byte[32];
        System.arraycopy(new byte[]{1, 0, 0x6B, 0x6C, 0x61, (byte) 0xA8}, 0, alarm, 0, 6);
        System.arraycopy(new byte[]{1, 1, 0x03, (byte) 0xE8}, 0, alarm, 16, 4);
        return AppDriver.open(SetScreens.settings(SWITCH, MAC, "RT_Meas", 0L, "Alarm", alarm), R.id.set_view_alarm_type);
    }

    /**
     * Clicks the inner row of the list entry at this index and returns the screen that starts; the
     * tests show index 2 reading and writing the entry at byte 16.
     */
    static Activity block(Activity types, int index) {
        ((ViewGroup) types.findViewById(R.id.alarm_lin)).getChildAt(index).findViewById(R.id.alarm_log_rl).performClick();
        return AppDriver.next();
    }

    /**
     * Typing and saving happen in one step, so each call runs the screen's validation and, if it
     * passes, the write.
     */
    static void limit(Activity info, String value) {
        AppDriver.type(info, R.id.alarm_edit_limit, value);
        AppDriver.menu(info, R.id.modifyname_save);
    }

    /** A frame of 20 eight-byte records after the type byte; unused records are all 0xFF. */
    static byte[] records(int type, byte[]... records) {
        // 161 = 1 type byte + 20 records × 8 bytes; more than 20 records, or a record shorter than
        // 8 bytes, makes arraycopy throw.
        byte[] frame = new byte[161];
        Arrays.fill(frame, (byte) 0xFF);
        frame[0] = (byte) type;
        for (int r = 0; r < records.length; r++) {
            System.arraycopy(records[r], 0, frame, 1 + 8 * r, 8);
        }
        return frame;
    }

    @Test
    public void alarmTypesShowWhatIsOn_andALimitIsWritten() {
        Activity types = alarmTypes();
        assertTrue(SetScreens.texts(types).contains("Over-voltage alarm, On, Under-voltage alarm, Off, Over-current alarm, On"));

        Activity info = overCurrent(types);
        assertTrue(SetScreens.texts(info).contains("Alarm, On"));
        assertEquals("30.0", AppDriver.text(info, R.id.alarm_edit_limit));
        // 12.55 goes out as 125 in tenths; the first two bytes repeat the type and the on flag.
        limit(info, "12.55");
        assertArrayEquals(new byte[]{9, 1, 0, 125}, (byte[]) AppDriver.lastCommand(MAC, "reserve1"));
        assertEquals(info.getString(R.string.set_alarm_save_success), AppDriver.toast());
        assertTrue(info.isFinishing());
    }

    @Test
    public void alarmLimitMustBeGivenAndInRange_andTheAlarmCanBeSwitchedOff() {
        Activity info = overCurrent(alarmTypes());
        // A blank entry and a lone decimal point both get the empty-field message, while 150 fails
        // the current range check.
        limit(info, "");
        assertEquals(info.getString(R.string.alarm_edit_no_empty), AppDriver.toast());
        limit(info, "150");
        assertEquals(info.getString(R.string.alarm_edit_i), AppDriver.toast());
        limit(info, ".");
        assertEquals(info.getString(R.string.alarm_edit_no_empty), AppDriver.toast());

        // Switching the alarm off changes only the second byte of the write: 20 goes out as 200
        // tenths with flag 0.
        AppDriver.click(info.findViewById(R.id.alarm_rl_alarm));
        assertTrue(SetScreens.texts(info).contains("Alarm, Off"));
        limit(info, "20");
        assertArrayEquals(new byte[]{9, 0, 0, (byte) 200}, (byte[]) AppDriver.lastCommand(MAC, "reserve1"));
    }

    @Test
    public void switchAlarmBlocksGetDefaults_andOneIsEdited() {
        Activity types = switchAlarms();
        assertTrue(SetScreens.texts(types).contains("Alarm off Protection off， below 0.0V Alarm"));
        // Pressing alarm_btn replaces the first entry's texts with the ones checked next, with
        // alarm and protection on.
        AppDriver.click(types.findViewById(R.id.alarm_btn));
        assertTrue(SetScreens.texts(types).contains("Alarm on Protection on， below 161.0V trips protection， above 190.0V recovers"));

        Activity info = block(types, 2);
        assertEquals("10.0", AppDriver.text(info, R.id.alarm_edit_limit));
        limit(info, "12.5");
        byte[] written = (byte[]) AppDriver.lastCommand(MAC, "Alarm");
        // Only the edited entry changes: 12.5 becomes 0x04E2 = 1250 hundredths, and the two bytes
        // after it stay zero.
        assertArrayEquals(new byte[]{1, 1, 0x04, (byte) 0xE2, 0, 0}, Arrays.copyOfRange(written, 16, 22));
        assertEquals(info.getString(R.string.set_alarm_save_success), AppDriver.toast());
        assertTrue(info.isFinishing());
    }

    @Test
    public void switchAlarmThresholdMustBeGivenAndInRange() {
        Activity types = switchAlarms();
        Activity info = block(types, 2);
        limit(info, "");
        assertEquals(info.getString(R.string.set_alarm_limit_no_empty), AppDriver.toast());
        // 0.05 and 700 both fail the same range check, and the screen stays open after each
        // refusal.
        limit(info, "0.05");
        assertEquals(info.getString(R.string.set_alarm_limit_u_num), AppDriver.toast());
        limit(info, ".");
        assertEquals(info.getString(R.string.set_alarm_limit_no_empty), AppDriver.toast());
        limit(info, "700");
        assertEquals(info.getString(R.string.set_alarm_limit_u_num), AppDriver.toast());
        assertTrue(!info.isFinishing());

        // Two bytes of hundredths: a voltage limit or recovery above 655.35 is refused, not wrapped.
        Activity upper = block(types, 0);
        AppDriver.type(upper, R.id.alarm_edit_recover, "700");
        limit(upper, "280");
        assertEquals(info.getString(R.string.set_alarm_limit_max), AppDriver.toast());
        assertTrue(!upper.isFinishing());
    }

    @Test
    public void alarmLogListsWhatTheDeviceRecorded() {
        // Opening the log sends a 0x11 query, and the answer comes back as a bigdata frame of type
        // 17, which is 0x11.
        Activity log = AppDriver.open(SetScreens.settings(METER, MAC), R.id.set_view_alarm_list);
        assertArrayEquals(new byte[]{0x11, 0, 0, 0}, (byte[]) AppDriver.lastCommand(MAC, "reserve1"));
        // The two records' last four bytes differ by 0x100, i.e. 256 seconds, matching the gap
        // between the two times listed.
        AppDriver.report(MAC, "bigdata", records(17, new byte[]{0, 1, 0, 0, 0x65, 0x53, (byte) 0xF1, 0x00},
                new byte[]{2, 3, 0, 0, 0x65, 0x53, (byte) 0xF2, 0x00}));
        // The screen's texts are passed as the failure message, so a failing check prints what was
        // shown.
        assertTrue(SetScreens.texts(log), SetScreens.texts(log).contains("Over-voltage alarm, 2023-11-14 22:13:20, Alarm raised, "
                + "Over-current alarm cleared, 2023-11-14 22:17:36, Cleared"));
    }

    @Test
    public void faultLogListsWhatTheDeviceRecorded() {
        // The fault list is reached only after CalibrationTest.unlocked on the BOX product; its
        // query is five bytes long, and the frame answering it has type 0x0D.
        Activity set = CalibrationTest.unlocked(SetScreens.settings(CalibrationTest.BOX, MAC));
        Activity faults = AppDriver.open(set, R.id.set_view_error_list);
        assertArrayEquals(new byte[]{2, 0, 0, 0, 0}, (byte[]) AppDriver.lastCommand(MAC, "reserve1"));
        AppDriver.report(MAC, "bigdata", records(0x0D, new byte[]{1, 2, 0, 0, 0x65, 0x53, (byte) 0xF1, 0x00},
                new byte[]{2, 32, 0, 0, 0x65, 0x53, (byte) 0xF2, 0x00}));
        AppDriver.row(faults, 1);
        String shown = SetScreens.texts(faults);
        assertTrue(shown, shown.contains("Self-test") && shown.contains("Memory fault")
                && shown.contains("Switch action") && shown.contains("Switched off: balance used up"));
    }
}
