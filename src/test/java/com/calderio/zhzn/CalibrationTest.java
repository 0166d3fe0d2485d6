/*
 * Tests the hidden calibration screen of several meter products through AppDriver and SetScreens.
 * Each test opens the settings screen with a factor byte array that the device reports, unlocks
 * the hidden rows by tapping the title, then opens calibration. It checks both the texts shown and
 * the bytes the app writes back to the device. The factor arrays hold two-byte values, most
 * significant byte first, followed by one flag byte per value; their length depends on the product
 * (18, 33 or 66 bytes here).
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;

import cn.invincible.rui.apputil.utils.storge.SPUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalibrationTest {

    /**
     * Product keys of the single-phase box and the three-phase meter, and the MAC that every test
     * here reports for.
     */
    static final String BOX = "58fa5b6b938d4d22a1f5253c8060e2d9";
    static final String THREE = "fbc6906fa7d3478d9e19db420de1fdfe";
    static final String MAC = "C0B1C2D3E4F5";

    /** U 220.5, I 5.000, P 220.0, λ 0.95, Q 1.6, E 1.234, then their flags: 0, 1, 0, 2 (clear), 0, 0. */
    static final byte[] FACTORS = {0x08, (byte) 0x9D, 0x13, (byte) 0x88, 0x08, (byte) 0x98, 0x00, 0x5F, 0x00, 0x10, 0x04,
            (byte) 0xD2, 0, 1, 0, 2, 0, 0};

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    /** Taps the settings title ten times and once more: the hidden calibration rows show. */
    static Activity unlocked(Activity set) {
        // Each tap goes through AppDriver.menu, which runs the main looper afterwards, so whatever
        // a tap posts has run before the next tap.
        for (int i = 0; i <= 10; i++) {
            AppDriver.menu(set, R.id.empty_click);
        }
        return set;
    }

    /**
     * The single-phase box's settings with FACTORS reported under calibrationfactor, unlocked,
     * with the calibration screen opened from its row.
     */
    static Activity boxCalibration() {
        return AppDriver.open(unlocked(SetScreens.settings(BOX, MAC, "calibrationfactor", FACTORS)), R.id.set_view_calibration);
    }

    @Test
    public void factorsAreReadFromTheDevice_editedAndWrittenBack() {
        Activity calibration = boxCalibration();
        String shown = SetScreens.texts(calibration);
        assertTrue(shown, shown.contains("U, 220.5, Not calibrated, Channel 1, I, 5.000, Calibrated, P, 220.0, Not calibrated, λ, 0.95, Clear"));

        AppDriver.click(calibration.findViewById(R.id.set_cb_u));
        // The state list for U opens with the current flag checked: 0, Not calibrated.
        assertEquals(0, ((AlertDialog) AppDriver.dialog()).getListView().getCheckedItemPosition());
        // Picking item 1 sets the U flag to 1, which is later shown as Calibrated.
        AppDriver.choose(1);
        AppDriver.type(calibration, R.id.set_xet_u, "230.5");
        AppDriver.menu(calibration, R.id.modifyname_save);

        // Expected write: U 230.5 as 2305 = 0x0901 in bytes 0–1, the U flag in byte 12 set to 1,
        // and the λ flag in byte 15 changed from 2 to 20; every other byte stays as read.
        byte[] written = FACTORS.clone();
        written[0] = 0x09;
        written[1] = 0x01;
        written[12] = 1;
        written[15] = 20;
        assertArrayEquals(written, (byte[]) AppDriver.lastCommand(MAC, "calibrationfactor"));
        assertTrue(SetScreens.texts(calibration).contains("U, 230.5, Calibrated"));
    }

    @Test
    public void dualSocketFlagsAreReadAfterItsElevenValues_andWrittenBackThere() {
        // Dual-socket layout: U, then five values for each channel, so eleven two-byte values fill
        // bytes 0–21 and the eleven flags start at byte 22. copyOf leaves FACTORS' flag bytes at
        // 12–17 until the arraycopy overwrites them.
        byte[] factors = Arrays.copyOf(FACTORS, 33);
        System.arraycopy(FACTORS, 2, factors, 12, 10); // channel 2: I, P, λ, Q, E as channel 1's
        factors[22] = 1; // U calibrated, the other flags 0
        Activity set = unlocked(SetScreens.settings(SetJobsTest.DUAL, MAC, "CalibrationFactor", factors));
        Activity calibration = AppDriver.open(set, R.id.set_view_calibration);
        // Byte 22 is the only flag set, so U showing Calibrated means the flags are read from
        // there.
        assertTrue(SetScreens.texts(calibration).contains("U, 220.5, Calibrated"));

        // Saving without edits must write the same 33 bytes back, with the flags still in place.
        AppDriver.menu(calibration, R.id.modifyname_save);
        assertArrayEquals(factors, (byte[]) AppDriver.lastCommand(MAC, "calibrationfactor"));
    }

    @Test
    public void calibrationRefusesTooLargeValuesAndTooFrequentSaves() {
        Activity calibration = boxCalibration();
        // 1000 is over the screen's maximum for U, so a toast says so and the field resets to 0 as
        // soon as it is typed, before any save.
        AppDriver.type(calibration, R.id.set_xet_u, "1000");
        assertEquals(calibration.getString(R.string.set_calibration_function_max_u), AppDriver.toast());
        assertEquals("0", AppDriver.text(calibration, R.id.set_xet_u));

        // The save then writes U as 0, so byte 1, its low byte, is 0; a second save straight after
        // it is refused with the too-frequent toast.
        AppDriver.menu(calibration, R.id.modifyname_save);
        assertEquals(0, ((byte[]) AppDriver.lastCommand(MAC, "calibrationfactor"))[1]);
        AppDriver.menu(calibration, R.id.modifyname_save);
        assertEquals(calibration.getString(R.string.toast_calibration_continuous), AppDriver.toast());
    }

    @Test
    public void threePhaseCalibrationKeepsPresets_andSendsPhaseAForAllPhases() throws Exception {
        // Three-phase layout: 22 two-byte values, then 22 flag bytes. Value v holds 10 + v in its
        // low byte, so u_A is raw 10 and reads 1.0.
        byte[] factors = new byte[66];
        for (int v = 0; v < 22; v++) {
            factors[2 * v + 1] = (byte) (10 + v);
        }
        Activity set = unlocked(SetScreens.settings(THREE, MAC, "CalibrationFactor", factors));
        Activity calibration = AppDriver.open(set, R.id.set_view_calibration);
        ((ViewGroup) calibration.findViewById(R.id.ll_other)).getChildAt(0).findViewById(R.id.btn_save).performClick();
        // The first preset row's save button stores the current values as a JSON array in shared
        // preferences under calibration_three, with u_A as 1.0.
        assertEquals("1.0", new JSONArray(SPUtils.getInstance().getString("calibration_three")).getJSONObject(0)
                .getJSONObject("u_A").getString("value"));
        // Finishing and reopening from the same settings screen checks that the preset is still
        // there on a new calibration screen.
        calibration.finish();

        calibration = AppDriver.open(set, R.id.set_view_calibration);
        ViewGroup presets = calibration.findViewById(R.id.ll_other);
        // The preset list shows the stored record, and showing it replaces the typed 230.5 with
        // its 1.0.
        assertTrue(SetScreens.texts(calibration).contains("1记录"));
        AppDriver.type(calibration, R.id.set_xet_u_A, "230.5");
        presets.getChildAt(0).findViewById(R.id.btn_show).performClick();
        assertEquals("1.0", AppDriver.text(calibration, R.id.set_xet_u_A));

        // On save each phase gets phase A's value. U 230.5 (0x0901) fills bytes 0–5, and the next
        // quantity's phase A value 13 (v = 3) replaces its B and C values 14 and 15 in bytes 6–11.
        AppDriver.type(calibration, R.id.set_xet_u_A, "230.5");
        AppDriver.menu(calibration, R.id.modifyname_save);
        byte[] written = (byte[]) AppDriver.lastCommand(MAC, "CalibrationFactor");
        assertEquals(66, written.length);
        assertArrayEquals(new byte[]{0x09, 0x01, 0x09, 0x01, 0x09, 0x01, 0, 13, 0, 13, 0, 13}, java.util.Arrays.copyOf(written, 12));
    }

    @Test
    public void energyCalibrationWritesTheTypedEnergy() {
        // The administrator account (DeployConstant) sees the energy calibration row.
        Activity set = SetScreens.settingsAs("YOUR_ADMIN_ACCOUNT", BOX, MAC);
        // The energy row opens its own screen. Typed 12.34 is written under reserve2 as 1234 =
        // 0x04D2 in the last two bytes, most significant first, after two leading bytes the test
        // expects to be 3 and 0.
        Activity calibration = AppDriver.open(set, R.id.set_view_calibration_e);
        AppDriver.type(calibration, R.id.set_xet_e, "12.34");
        AppDriver.menu(calibration, R.id.modifyname_save);
        assertArrayEquals(new byte[]{3, 0, 0x04, (byte) 0xD2}, (byte[]) AppDriver.lastCommand(MAC, "reserve2"));
    }
}
