/*
 * Supplies x-axis labels for a bar chart. It picks a label list from TimeUtils based on the number
 * of bar values and maps a 1-based axis index onto that list. As the list grows, it blanks all but
 * every second, fourth or sixth axis value. The list built by the latest label request is kept for
 * getListStr.
 */
package com.calderio.zhzn.util.chart;

import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class BarDFormatter implements IAxisValueFormatter {
    private BarChart mChart;
    private List<Float> listfloat_p;
    private List<String> strlist;

    public BarDFormatter(BarChart Barchart, List<Float> listfloat) {

        this.mChart = Barchart;
        this.listfloat_p = listfloat;
    }

    @Override
    public String getFormattedValue(float value, int index, AxisBase axis) {
        strlist = getDayTimeList(listfloat_p.size());
        // Index 0, and any index past the value count, gets an empty label. A valid index N reads
        // strlist at N - 1.
        if (strlist.size() > 0 && index <= listfloat_p.size() && index > 0) {
            // Thinning tests the axis value, not the index. With 30 labels, only values divisible
            // by 4 keep their text, so value 8 is shown and value 9 is blank.
            if (strlist.size() > 20 && strlist.size() < 30) {
                return (int) value % 2 == 0 ? strlist.get(index - 1) : "";
            } else if (strlist.size() >= 30 && strlist.size() < 40) {
                return (int) value % 4 == 0 ? strlist.get(index - 1) : "";
            } else if (strlist.size() >= 40) {
                return (int) value % 6 == 0 ? strlist.get(index - 1) : "";
            } else {
                return strlist.get(index - 1);
            }
        } else {
            return "";
        }
    }

    /**
     * Returns null until getFormattedValue has run at least once.
     */
    public List<String> getListStr() {
        return strlist;
    }


    /**
     * 时间刻度显示
     */
    private List<String> getDayTimeList(int count) {
        // Starts from TimeUtils.getLastHour() and replaces it only for counts 24, 7, 28 to 31 and
        // 12, so any other count, such as 10, keeps that default.
        List<String> lastHour = TimeUtils.getLastHour();
        if (count == 24) {
            lastHour = TimeUtils.getNowHour();
        } else if (count == 7) {
            lastHour = TimeUtils.getNewYearWeek();
        } else if (count <= 31 && count >= 28) {
            lastHour = TimeUtils.getNowDayMonth(count);
        } else if (count == 12) {
            lastHour = TimeUtils.getNowMonthYear();
        }
        return lastHour;
    }

}
