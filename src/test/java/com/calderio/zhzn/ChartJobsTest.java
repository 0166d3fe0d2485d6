/*
 * Tests the control screen's measurement page and electricity chart page for several meter
 * products, using the Devices and AppDriver helpers. Each test opens a device, switches pages with
 * the bottom tab bar and reports data points as the device would. It then checks what the app
 * writes back (start and stop flags, binary chart requests), what the pages show and, where
 * exporting is on, the .xls workbook written under the app's external files directory. Chart
 * readings are four-byte big-endian values in thousandths of a kWh. Depending on the product, the
 * request is either echoed at the head of the reply or reported back under Cmd beside the
 * readings.
 */
package com.calderio.zhzn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.di.constant.DeviceConstant;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.gizwits.gizwifisdk.api.VirtualCloud;

import java.io.File;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live measurement chart and the electricity charts, each exported to Excel. */
@RunWith(RobolectricTestRunner.class)
public class ChartJobsTest {

    /**
     * Product keys of the single-phase meter and the prepaid meter.
     */
    private static final String SINGLE = "93dc4922c86a435ea6b19317e696eed4";
    private static final String PREPAID = "7707605c7f584e4d8f30ed74d1260296";

    @Before
    public void setUp() {
        Devices.reset();
    }

    /** Opens the single-phase meter with exporting switched on, as the export setting leaves it. */
    private static Activity openExporting() {
        Activity control = Devices.open(SINGLE);
        // Exporting is turned on through the device's custom info. The idle lets the app handle
        // the change before any page is opened.
        DeviceConstant.device.setCustomInfo("::true", null);
        AppDriver.idle();
        return control;
    }

    /** The page's own view: the pages share view ids. */
    private static View tab(Activity control, int position) {
        ((ViewGroup) control.findViewById(R.id.bottomTabView)).getChildAt(position).performClick();
        // Idling lets the pager switch to the tapped page before that page's fragment view is
        // read.
        AppDriver.idle();
        ViewPager pager = control.findViewById(R.id.viewpage);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static Sheet exported(Activity control, int title, int sheet) throws Exception {
        // Exports go to ACMEPLUG under the external files directory, one workbook per device and
        // screen, named MAC-title.xls; the sheet argument picks the page inside it.
        File file = new File(control.getExternalFilesDir(null), "ACMEPLUG/" + Devices.MAC + "-" + control.getString(title) + ".xls");
        assertTrue(file.getPath(), file.isFile());
        return Workbook.getWorkbook(file).getSheet(sheet);
    }

    @Test
    public void measuringCollectsSamplesIntoTheChart_stopExportsThem() throws Exception {
        Activity control = openExporting();
        // Values reported before start become the first sample once measuring starts, so U_List
        // holds 220 and then, after the next report, 221.
        Devices.report("U_value", 220.0, "I_value_P1", 1.0, "P_value_P1", 220.0);
        View page = tab(control, 1);
        // Before measuring starts, the start menu item is shown.
        assertTrue(Devices.withText(control.getWindow().getDecorView(), control.getString(R.string.menu_real_start)).isShown());

        AppDriver.menu(control, R.id.control_real_star);
        assertEquals(true, Devices.lastCommand("RT_measurement_P1"));
        // The app stamps samples with the wall clock, to the second.
        Thread.sleep(1000);
        Devices.report("U_value", 221.0, "I_value_P1", 2.0, "P_value_P1", 442.0);
        assertEquals(Arrays.asList(220f, 221f), DeviceConstant.U_List);
        assertEquals("221.0V", AppDriver.text(page, R.id.measure_single_tv_voltage));
        LineChart voltage = AppDriver.findFirst(page.findViewById(R.id.measure_layout_voltage), LineChart.class);
        // Set 0 is the chart's hidden baseline; set 1 holds the samples.
        assertEquals(2, voltage.getData().getDataSetByIndex(1).getValues().size());
        // Highlighting entry 0 of set 1 shows that sample's value, 220.0V, instead of the latest
        // one.
        voltage.highlightValue(0, 1);
        assertEquals("220.0V", AppDriver.text(page, R.id.measure_single_tv_voltage));

        AppDriver.menu(control, R.id.control_real_end);
        assertEquals(false, Devices.lastCommand("RT_measurement_P1"));
        Sheet sheet = exported(control, R.string.measure_title, 0);
        // The sheet has three rows; row 2 holds the second sample, with its voltage in column 1
        // and its power in column 3.
        assertEquals(3, sheet.getRows());
        assertEquals("221.0", sheet.getCell(1, 2).getContents());
        assertEquals("442.0", sheet.getCell(3, 2).getContents());
    }

    @Test
    public void dualMeasuringCollectsSamplesIntoTheChart() {
        Activity control = Devices.open("9d927f707687495a8c9bb9a7af423f7c");
        Devices.report("U_value", 220.0, "I_value_P1", 1.0, "I_value_P2", 0.5, "P_value_P1", 220.0);
        View page = tab(control, 1);
        AppDriver.menu(control, R.id.control_real_star);
        assertEquals(true, Devices.lastCommand("RT_measurement_P1"));
        assertEquals(Arrays.asList(220f), DeviceConstant.U_List);
        // The total current is the sum of both channels: 1.0 + 0.5 = 1.50A.
        assertEquals("1.50A", AppDriver.text(page, R.id.measure_double_tv_electricity_total));
        LineChart voltage = AppDriver.findFirst(page.findViewById(R.id.measure_layout_voltage), LineChart.class);
        // There is one sample so far, taken from the values reported before start.
        assertEquals(1, voltage.getData().getDataSetByIndex(1).getValues().size());
    }

    @Test
    public void dayChartAsksTheDevice_drawsItsReply_andExportsIt() throws Exception {
        Activity control = openExporting();
        View page = tab(control, 2);
        // Opening the page sends a 4-byte day request under binary: 0x01, then 0x20.
        byte[] request = (byte[]) Devices.lastCommand("binary");
        assertEquals(4, request.length);
        assertEquals(0x01, request[0]);
        assertEquals(0x20, request[1]);

        // The reply repeats the request, then 24 hourly readings in thousandths of a kWh.
        byte[] reply = new byte[4 + 24 * 4];
        System.arraycopy(request, 0, reply, 0, 4);
        // Hour 0 reads 0x05DC = 1500 (1.5 kWh) and hour 23 reads 0xFA = 250 (0.25 kWh); the rest
        // are 0, so the total shows 1.750.
        reply[4 + 3] = (byte) 0xDC;
        reply[4 + 2] = 0x05;
        reply[4 + 23 * 4 + 3] = (byte) 0xFA;
        Devices.report("binary", reply);
        BarChart chart = page.findViewById(R.id.electricity_chart);
        assertEquals(24, chart.getData().getEntryCount());
        assertTrue(AppDriver.text(page, R.id.electricity_single_tv_all), AppDriver.text(page, R.id.electricity_single_tv_all).contains("1.750"));
        // Sheet 2 holds the day readings in column 0, with hour h in row h + 1.
        Sheet day = exported(control, R.string.electricity_title, 2);
        assertEquals("1.5", day.getCell(0, 1).getContents());
        assertEquals("0.25", day.getCell(0, 24).getContents());

        // Cost instead of energy asks again with the unit bit set (a second after the last tap, by
        // the wall clock, which is what the screen waits for).
        Thread.sleep(1000);
        AppDriver.click(page.findViewById(R.id.electricity_cb_chose));
        byte[] cost = request.clone();
        cost[1] = 0x21;
        assertArrayEquals(cost, (byte[]) Devices.lastCommand("binary"));

        // Its reply is exported into the same workbook again.
        byte[] costReply = reply.clone();
        costReply[1] = 0x21;
        Devices.report("binary", costReply);
        // The cost reply carries the same numbers, so the rewritten sheet reads 1.5 again.
        assertEquals("1.5", exported(control, R.string.electricity_title, 2).getCell(0, 1).getContents());
    }

    /** 24 hourly readings of 0.5 kWh, in thousandths, most significant byte first. */
    private static byte[] halfKwhHours(int offset) {
        // offset leaves room for a request echoed at the head. Each reading is 0x01F4 = 500, so a
        // day totals 24 × 0.5 = 12.000 kWh.
        byte[] data = new byte[offset + 24 * 4];
        for (int hour = 0; hour < 24; hour++) {
            data[offset + hour * 4 + 2] = 0x01;
            data[offset + hour * 4 + 3] = (byte) 0xF4;
        }
        return data;
    }

    @Test
    public void threePhaseDayChartAsksUnderBatteryLeftAndDrawsTheBigDataReply() {
        Activity control = Devices.open("fbc6906fa7d3478d9e19db420de1fdfe");
        View page = tab(control, 2);
        // This product sends its chart requests under BatteryLeft and gets its replies under
        // Bigdata, with the request echoed in the first four bytes.
        byte[] request = (byte[]) Devices.lastCommand("BatteryLeft");
        assertEquals(0x20, request[1]);
        byte[] reply = halfKwhHours(4);
        System.arraycopy(request, 0, reply, 0, 4);
        Devices.report("Bigdata", reply);
        BarChart chart = page.findViewById(R.id.electricity_chart);
        assertEquals(24, chart.getData().getEntryCount());
        assertTrue(AppDriver.text(page, R.id.electricity_single_tv_all).contains("12.000"));

        // The month chart asks for this month and keeps one bar a day of the 31 the reply holds.
        AppDriver.click(page.findViewById(R.id.electricity_btn_month));
        byte[] month = (byte[]) Devices.lastCommand("BatteryLeft");
        assertEquals(0x10, month[1]);
        // Byte 2 carries the current month number, 1 to 12.
        assertEquals(LocalDate.now().getMonthValue(), month[2]);
        reply = new byte[4 + 31 * 4];
        System.arraycopy(month, 0, reply, 0, 4);
        Devices.report("Bigdata", reply);
        // Of the 31 zero readings, the chart keeps as many as the current month has days, for
        // example 30 in a 30-day month.
        assertEquals(YearMonth.now().lengthOfMonth(), chart.getData().getEntryCount());
    }

    /** The device's day chart answers the Cmd request it was sent; returns the chart page. */
    private static View dayChartAnsweringCmd(String productKey) {
        VirtualCloud.powerOnDevice(productKey, "Meter", Devices.MAC);
        Devices.report("RT_Meas", 0L, "SW", 0L);
        View page = tab(Devices.open(productKey), 2);
        // The request goes out under Cmd with 2 in byte 2 for the day chart. The reply returns
        // that request under Cmd, with the readings under Bigdata starting at offset 0, with no
        // echoed header.
        byte[] request = (byte[]) Devices.lastCommand("Cmd");
        assertEquals(2, request[2]);
        Devices.report("Cmd", request, "Bigdata", halfKwhHours(0));
        return page;
    }

    private static void assertDrawsTwelveKwh(View page) {
        assertEquals(24, ((BarChart) page.findViewById(R.id.electricity_chart)).getData().getEntryCount());
        assertTrue(AppDriver.text(page, R.id.electricity_single_tv_all).contains("12.000"));
    }

    @Test
    public void prepaidDayChartAsksWithCmdAndDrawsTheReplyToThatCmd() {
        assertDrawsTwelveKwh(dayChartAnsweringCmd(PREPAID));
    }

    @Test
    public void threePhaseIIDayChartAsksWithCmdAndDrawsTheReplyToThatCmd() {
        View page = dayChartAnsweringCmd("6e1a90ad31804dbb8b3d45c1fc506e78");
        assertDrawsTwelveKwh(page);

        // The week button asks for the current week of this year.
        AppDriver.click(page.findViewById(R.id.electricity_btn_week));
        byte[] week = (byte[]) Devices.lastCommand("Cmd");
        // The week request carries 3 in byte 2, and byte 6 must equal TimeUtils.getWeekMaximum for
        // the current year.
        assertEquals(3, week[2]);
        assertEquals(TimeUtils.getWeekMaximum("" + LocalDate.now().getYear()), week[6]);
    }

    @Test
    public void threePhaseMeasuringChartsEachPhase() {
        Activity control = Devices.open("fbc6906fa7d3478d9e19db420de1fdfe");
        View page = tab(control, 1);
        AppDriver.menu(control, R.id.control_real_star);
        // The key differs in case from the single-phase RT_measurement_P1.
        assertEquals(true, Devices.lastCommand("RT_Measurement_P1"));
        // The device confirms measuring and reports voltage, current and power for phases A, B and
        // C in one report.
        Devices.report("RT_Measurement_P1", true, "Ua_value", 230.0, "Ub_value", 231.0, "Uc_value", 232.0,
                "Ia_value", 1.0, "Ib_value", 2.0, "Ic_value", 3.0, "Pa_value", 230.0, "Pb_value", 462.0, "Pc_value", 696.0);
        assertEquals("231.0V", AppDriver.text(page, R.id.measure_three_tv_B_U));
        // I_List_third collects phase C's current, 3.
        assertEquals(Arrays.asList(3f), DeviceConstant.I_List_third);
        LineChart current = AppDriver.findFirst(page.findViewById(R.id.measure_layout_electricity), LineChart.class);
        // Besides the hidden baseline set, the current chart holds one set for each phase.
        assertEquals(3, current.getData().getDataSetCount() - 1);
    }
}
