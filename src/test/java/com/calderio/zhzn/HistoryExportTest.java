/*
 * Robolectric tests for the energy history screen, its Excel export and the storage permission
 * around export. Tests turn export on through exportOn, which stores it in the device remark, open
 * the history screen, and answer the app's EnergyLog or Cmd request by reporting bigdata frames
 * built by history or by hand. The listed text and the workbook at ExcleUtils.getPath are then
 * checked, and answer feeds the permission result back to the screen for the permission tests.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.StrictMode;
import android.provider.OpenableColumns;
import android.provider.Settings;

import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.util.excel.ExcleUtils;

import java.io.File;
import java.nio.file.Files;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HistoryExportTest {

    static final String PK = "205272d7e4904d5c85de0a472a639212";
    static final String MAC = "A0B1C2D3E4F5";

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    /** The type byte 08, then ten 16-byte records: start, duration, energy, cost, each least significant byte first. */
    static byte[] history(long[]... records) {
        byte[] frame = new byte[161];
        frame[0] = 0x08;
        for (int r = 0; r < records.length; r++) {
            for (int b = 0; b < 16; b++) {
                frame[1 + 16 * r + b] = (byte) (records[r][b / 4] >> (8 * (b % 4)));
            }
        }
        return frame;
    }

    /** Ticks the export switch: it becomes the third field of the device's remark. */
    static Activity exportOn(Activity set) {
        Activity export = AppDriver.open(set, R.id.set_view_export);
        AppDriver.click(export.findViewById(R.id.set_export_cb_first));
        // The remark holds colon-separated fields; export on makes it two empty fields then true.
        assertEquals("::true", DeviceConstant.device.getRemark());
        return export;
    }

    /** Answers the storage permission the screen asked for. */
    static void answer(Activity activity, boolean grant) {
        // The app's last permission request supplies the request code and permissions echoed back.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            // Granting in the shadow application first makes a later permission check agree with
            // the result passed in.
            shadowOf(AppDriver.app()).grantPermissions(asked.requestedPermissions);
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        AppDriver.idle();
    }

    @Test
    public void historyIsListedAndWrittenToItsWorkbook() throws Exception {
        Activity set = SetScreens.settings(PK, MAC);
        exportOn(set).finish();

        Activity history = AppDriver.open(set, R.id.set_view_history);
        // For this product, opening history asks for channel 1 through EnergyLog.
        assertEquals(1, AppDriver.lastCommand(MAC, "EnergyLog"));
        AppDriver.report(MAC, "bigdata", history(new long[]{1700000000L, 3600, 1234, 567}, new long[]{1700003600L, 60, 5, 1}));

        String shown = SetScreens.texts(history);
        // The record that starts later is listed first: 60 s is 00:01:00, and 5 and 1 show as
        // 0.005 kWh and 0.567-style thousandths, 0.001 yuan.
        assertTrue(shown, shown.indexOf("Duration:00:01:00 Energy:0.005 kWh Cost:0.001 yuan")
                < shown.indexOf("Duration:01:00:00 Energy:1.234 kWh Cost:0.567 yuan"));
        Sheet sheet = Workbook.getWorkbook(new File(ExcleUtils.getPath(history, 2))).getSheet(0);
        // One header row plus the two records; row 2 holds the older record, 1234 and 567 shown as
        // 1.234 and 0.567 with unit suffixes.
        assertEquals(3, sheet.getRows());
        assertEquals("1.234度", sheet.getCell(2, 2).getContents());
        assertEquals("0.567元", sheet.getCell(3, 2).getContents());
    }

    @Test
    public void theThreePhaseMetersHistoryIsReadPageByPage() {
        Activity history = AppDriver.open(SetScreens.settings("68e84597981d48af8b36e083777f36b1", MAC), R.id.set_view_history);
        // The three-phase history is requested one page at a time through Cmd, starting at page 0.
        assertArrayEquals(new byte[]{9, 0}, (byte[]) AppDriver.lastCommand(MAC, "Cmd"));
        // Page count, page index, then twelve-byte records of start, end and energy, least significant byte first.
        byte[] page = new byte[122];
        page[0] = 2;
        // Start 0x6553F100 and end 0x6553FF10 differ by 0xE10 = 3600 seconds; the energy bytes D2
        // 04 make 1234.
        System.arraycopy(new byte[]{0, (byte) 0xF1, 0x53, 0x65, 0x10, (byte) 0xFF, 0x53, 0x65, (byte) 0xD2, 0x04, 0, 0}, 0, page, 2, 12);
        AppDriver.report(MAC, "bigdata", page);
        // After page 0 of 2 the app asks for page 1 by itself.
        assertArrayEquals(new byte[]{9, 1}, (byte[]) AppDriver.lastCommand(MAC, "Cmd"));
        page[1] = 1;
        AppDriver.report(MAC, "bigdata", page);
        // Page 1 carries the same record again, and both copies are listed.
        assertEquals(2, AppDriver.list(history).getAdapter().getItemCount());
    }

    @Test
    public void theSecondChannelsHistoryIsListedAndWrittenWithItsOwnHeader() throws Exception {
        Activity set = SetScreens.settings(SetJobsTest.DUAL, MAC);
        exportOn(set).finish();
        Activity history = AppDriver.open(set, R.id.set_view_history);
        // Ticking history_cb_chose switches to the second channel, requested with EnergyLog 2.
        AppDriver.click(history.findViewById(R.id.history_cb_chose));
        assertEquals(2, AppDriver.lastCommand(MAC, "EnergyLog"));
        byte[] second = history(new long[]{1700000000L, 3600, 1234, 567});
        // Type byte 0x0B marks a second-channel frame; the records keep the same layout.
        second[0] = 0x0B;
        AppDriver.report(MAC, "bigdata", second);

        assertTrue(SetScreens.texts(history).contains("Duration:01:00:00 Energy:1.234 kWh Cost:0.567 yuan"));
        // Channel two writes to path index 3, with a header row and the one record.
        Sheet sheet = Workbook.getWorkbook(new File(ExcleUtils.getPath(history, 3))).getSheet(0);
        assertEquals(2, sheet.getRows());
        assertTrue(sheet.getCell(3, 0).getContents().startsWith(history.getString(R.string.electricity_prices)));
        assertEquals("0.567元", sheet.getCell(3, 1).getContents());
    }

    @Test
    public void theChooserOpensTheWorkbookInAnotherAppAfterTheStoragePermission() throws Exception {
        Activity set = SetScreens.settings(PK, MAC);
        Activity export = exportOn(set);
        AppDriver.click(export.findViewById(R.id.set_export_btn_confirm));
        AppDriver.confirm(null);
        answer(export, true);
        Activity chose = AppDriver.next();

        File workbook = new File(ExcleUtils.getPath(chose, 2));
        // Three known bytes let the size read back through the content Uri be checked.
        Files.write(workbook.toPath(), new byte[]{1, 2, 3});
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null); // as Android does for targetSdk 24+
        try {
            AppDriver.click(chose.findViewById(R.id.set_layout_history));
        } finally {
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
        }
        Intent open = AppDriver.nextIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.ms-excel", open.getType());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The Uri must resolve through the content resolver to the workbook's name and its size of
        // 3.
        try (Cursor file = AppDriver.app().getContentResolver().query(open.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(workbook.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(3, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void withoutTheStoragePermissionNothingIsExported() {
        Activity export = AppDriver.open(SetScreens.settings(PK, MAC), R.id.set_view_export);
        AppDriver.click(export.findViewById(R.id.set_export_btn_confirm));
        // Cancelling the app's own explanation dialog shows permission_refuse and asks for no
        // permission.
        AppDriver.dialog().findViewById(R.id.alert_delete_btn_cancel).performClick();
        assertEquals(export.getString(R.string.permission_refuse), AppDriver.toast());

        AppDriver.click(export.findViewById(R.id.set_export_btn_confirm));
        AppDriver.confirm(null);
        answer(export, false);
        // A denial here shows this fixed toast and then opens the app's details page in system
        // settings.
        assertEquals("被永久拒绝授权，请手动授予权限", AppDriver.toast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, AppDriver.nextIntent().getAction());
    }
}
