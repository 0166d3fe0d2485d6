/*
 * Each test opens one product kind's control screen through Devices, feeds it reports and checks
 * the formatted text, which pins down units, decimals and rounding for that kind. Devices.reset()
 * in setUp gives each test fresh state. Reports go through Devices.report as key-value pairs, and
 * a binary status packet is checked alongside them. Two tests switch the default locale to German
 * around a report and restore it in finally.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gizwits.gizwifisdk.api.VirtualCloud;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live readings: the device reports, ModuleConstant parses, the control page shows them. */
@RunWith(RobolectricTestRunner.class)
public class ReadingsJobsTest {

    @Before
    public void setUp() {
        Devices.reset();
    }

    @Test
    public void singlePhaseReadingsAndStatusPacketShow_pullAsksTheDeviceAgain() {
        Activity control = Devices.open("93dc4922c86a435ea6b19317e696eed4");
        Devices.report("U_value", 220.5, "I_value_P1", 1.25, "P_value_P1", 275.6);
        assertEquals("220.5V", AppDriver.text(control, R.id.single_tv_dy));
        assertEquals("1.25A", AppDriver.text(control, R.id.single_tv_dl));
        assertEquals("275.6W", AppDriver.text(control, R.id.single_tv_gl));
        // The fourth value is voltage times current rounded to whole watts: 220.5 × 1.25 =
        // 275.625, shown as 276W.
        assertEquals("276W", AppDriver.text(control, R.id.single_tv_sz));

        // Status packet 03: power factor 0x62, reactive power 0x1234 and frequency 0x1388, low byte first.
        byte[] packet = new byte[18];
        packet[0] = 0x03;
        packet[1] = 0x62;
        packet[2] = 0x34;
        packet[3] = 0x12;
        packet[4] = (byte) 0x88;
        packet[5] = 0x13;
        Devices.report("binary", packet);
        // 0x62 is 98, shown as 0.98; 0x1234 is 4660, shown as 466.0Var; 0x1388 is 5000, shown as
        // 50.00Hz.
        assertEquals("0.98", AppDriver.text(control, R.id.single_tv_ys));
        assertEquals("466.0Var", AppDriver.text(control, R.id.single_tv_wg));
        assertEquals("50.00Hz", AppDriver.text(control, R.id.single_tv_pl));

        // A pull to refresh writes RT_measurement_P1 as false to ask for fresh readings, and the
        // spinner has stopped again afterwards.
        Devices.pull(control.getWindow().getDecorView());
        assertEquals(false, Devices.lastCommand("RT_measurement_P1"));
        SwipeRefreshLayout swipe = control.findViewById(R.id.cyht_swipe);
        assertFalse(swipe.isRefreshing());

        // Where a comma is the decimal separator the readings still show.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // With only the voltage reported, the current stays 1.25, so 230.0 × 1.25 = 287.5 is
            // shown as 288W. The locale is restored in finally so later tests are not affected.
            Devices.report("U_value", 230.0);
            assertEquals("288W", AppDriver.text(control, R.id.single_tv_sz));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void threePhaseReadingsShowPerPhaseAndTotal() {
        Activity control = Devices.open("fbc6906fa7d3478d9e19db420de1fdfe");
        Devices.report("Ua_value", 230.1, "Ub_value", 231.2, "Uc_value", 229.3,
                "Ia_value", 1.5, "Ib_value", 2.5, "Ic_value", 3.5,
                "Pa_value", 500.0, "Pb_value", 2500.0, "Pc_value", 25000.0, "Pt_value", 28000.0,
                "PFa_value", 0.95, "PFt_value", 0.9, "Qa_value", 150000.0, "Ea_value", 42.5, "Et_value", 123.456);
        // Values show with four significant figures: 1.5 gives 1.500A, 500 W gives 0.5000kW,
        // 150000 Var gives 150.0kVar and 123.456 gives 123.5kWh. Power factors show with three
        // decimals.
        List<String> texts = AppDriver.texts(control);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("230.1V", "231.2V", "229.3V",
                "1.500A", "2.500A", "3.500A", "0.5000kW", "2.500kW", "25.00kW", "28.00kW",
                "0.950", "0.900", "150.0kVar", "42.50kWh", "123.5kWh")));
    }

    @Test
    public void switchReadingsShowWithTheSignalFromDeviceInfo() {
        // The device is powered on and reports RT_Meas and SW before its control screen opens.
        VirtualCloud.powerOnDevice("7707605c7f584e4d8f30ed74d1260296", "Prepaid switch", Devices.MAC);
        Devices.report("RT_Meas", 0L, "SW", 0L);
        Activity control = Devices.open("7707605c7f584e4d8f30ed74d1260296");
        byte[] info = new byte[29];
        info[28] = 7;
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // All readings, Device_Info included, arrive in one report under a German default
            // locale.
            Devices.report("U_value", 219.9, "I_value_P1", 2.0, "P_value_P1", 12345.6, "Device_Info", info);
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("219.9V", AppDriver.text(control, R.id.single_tv_dy));
        assertEquals("2.00A", AppDriver.text(control, R.id.single_tv_dl));
        // 12345.6 shows as 12345W, so the fraction is dropped rather than rounded. Device_Info is
        // zero apart from offset 28, and the signal shows 100.00%.
        assertEquals("12345W", AppDriver.text(control, R.id.single_tv_gl));
        assertEquals("100.00%", AppDriver.text(control, R.id.single_tv_xh));
        assertTrue(control.findViewById(R.id.single_layout_three).isShown());
    }

    @Test
    public void dualReadingsShowBothLines() {
        Activity control = Devices.open("9d927f707687495a8c9bb9a7af423f7c");
        Devices.report("U_value", 221.0, "I_value_P1", 0.5, "I_value_P2", 1.25,
                "P_value_P1", 110.0, "P_value_P2", 275.0, "Switch_P1", true, "Switch_P2", false);
        // Each line's current shows with three decimals and its power with one, so 0.5 gives
        // 0.500A and 110 gives 110.0W. Switch_P1 true and Switch_P2 false show as on and off.
        assertEquals("221.0V", AppDriver.text(control, R.id.single_tv_dy));
        assertEquals("0.500A", AppDriver.text(control, R.id.double_first_tv_electricity));
        assertEquals("1.250A", AppDriver.text(control, R.id.double_second_tv_electricity));
        assertEquals("110.0W", AppDriver.text(control, R.id.double_first_tv_power));
        assertEquals("275.0W", AppDriver.text(control, R.id.double_second_tv_power));
        assertEquals(control.getString(R.string.on), AppDriver.text(control, R.id.double_first_tv_status));
        assertEquals(control.getString(R.string.off), AppDriver.text(control, R.id.double_second_tv_status));
    }
}
