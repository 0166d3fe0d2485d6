/*
 * Robolectric tests of a device information screen reached from one product's settings: the
 * request the screen sends, its parsed Device_Info reply, and the firmware check button against
 * firmware published on VirtualCloud. information() opens the screen and checkUpdate() taps the
 * button and returns the last toast. AppDriver.reset() in setUp clears the driver's shared state,
 * so each test builds its own screen.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.gizwits.gizwifisdk.api.VirtualCloud;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    /** The Bluetooth box, the product whose information screen offers the firmware update. */
    static final String PK = "68e84597981d48af8b36e083777f36b1";
    static final String MAC = "B0B1C2D3E4F5";

    @Before
    public void setUp() {
        AppDriver.reset();
    }

    static Activity information() {
        // RT_Meas is seeded as 0 before the settings screen opens, and the information row is then
        // opened from it.
        return AppDriver.open(SetScreens.settings(PK, MAC, "RT_Meas", 0L), R.id.set_view_infor);
    }

    /** Checks for an update, as a person taps the button, and returns what the screen says. */
    static String checkUpdate(Activity info) {
        // The toast is read right after the click, so the result is the last toast the screen
        // showed; a test that needs an earlier one uses ShadowToast.showedToast instead.
        AppDriver.click(info.findViewById(R.id.next_button));
        return AppDriver.toast();
    }

    @Test
    public void theDeviceTellsItsInformation_andANewerFirmwareIsInstalled() {
        Activity info = information();
        assertArrayEquals(new byte[]{3}, (byte[]) AppDriver.lastCommand(MAC, "Cmd"));
        // Opening the screen writes Cmd as the single byte 3. The reply is a 30-byte Device_Info
        // block with the network name at offset 6 and the address bytes at offset 22, and the
        // screen shows them among its texts.
        byte[] block = new byte[30];
        System.arraycopy("home-wifi".getBytes(), 0, block, 6, 9);
        System.arraycopy(new byte[]{(byte) 192, (byte) 168, 1, 20, 1, 5, 7}, 0, block, 22, 7);
        AppDriver.report(MAC, "Device_Info", block);
        String shown = SetScreens.texts(info);
        assertTrue(shown, shown.contains("home-wifi") && shown.contains("192.168.1.20")
                && shown.contains("DROHOO_ZHDB_003B_15") && shown.contains("100.00%"));

        // After a module firmware is published and the queue idles, the first check starts the
        // update and a second check reports the newer version as installed.
        VirtualCloud.publishFirmware(PK, GizOTAFirmwareType.GizOTAFirmareModule, "1.1.0");
        AppDriver.idle();
        checkUpdate(info);
        assertTrue(ShadowToast.showedToast(info.getString(R.string.set_infor_start_up)));
        assertEquals(info.getString(R.string.set_infor_new_version), checkUpdate(info));
    }

    @Test
    public void aSecondUpdateWaitsWhileOneIsRunning() {
        Activity info = information();
        VirtualCloud.publishFirmware(PK, GizOTAFirmwareType.GizOTAFirmareModule, "1.1.0");
        checkUpdate(info);
        assertTrue(ShadowToast.showedToast(info.getString(R.string.set_infor_start_up)));
        VirtualCloud.publishFirmware(PK, GizOTAFirmwareType.GizOTAFirmareModule, "1.2.0");
        assertEquals(info.getString(R.string.set_infor_up_version), checkUpdate(info));
    }

    @Test
    public void aFinishedUpdateIsReported() {
        Activity info = information();
        VirtualCloud.publishFirmware(PK, GizOTAFirmwareType.GizOTAFirmareModule, "1.1.0");
        assertEquals(info.getString(R.string.set_infor_success_up), checkUpdate(info));
    }
}
