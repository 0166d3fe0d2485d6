/*
 * X-axis formatter for bar charts. It picks a label list by the number of values (24, 12, 7 or
 * 28–31, otherwise a default list) and returns the label at each axis index, thinning the labels
 * as the list grows. Each formatting call rebuilds and stores the list, and getListStr hands that
 * latest list to click listeners for the marker.
 */
package com.calderio.zhzn.util.chart;

import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class MyAxisValueFormatter implements IAxisValueFormatter
{
    private BarChart mChart;
    private List<Float> listfloat_p;
    private List<String> strlist;

    public MyAxisValueFormatter(BarChart mChart, List<Float> listfloat_p) {
        this.mChart = mChart;
        this.listfloat_p = listfloat_p;
    }

    @Override
    public String getFormattedValue(float value, int index, AxisBase axis) {
        // Rebuilt on every label request, so the labels follow the current time.
        strlist = getDayTimeList(listfloat_p.size());
        // Returns empty text when there are no labels or the index is past the last value.
        if (strlist.size() <= 0 || index > (listfloat_p.size() - 1)) {
            return "";
        }
        // Thinning by label count: up to 20 shows all; 21–29 every even x; 30–39 every x divisible
        // by 4; 40 or more every x divisible by 6. Example: with 31 labels, x 8 is shown and x 9
        // is blank. Thinning tests the axis value, while the lookup uses index.
        if (strlist.size() <= 20 || strlist.size() >= 30) {
            if (strlist.size() >= 30 && strlist.size() < 40) {
                if (((int) value) % 4 == 0) {
                    return strlist.get(index);
                } else {
                    return "";
                }
            } else if (strlist.size() < 40) {
                return strlist.get(index);
            } else {
                if (((int) value) % 6 == 0) {
                    return strlist.get(index);
                } else {
                    return "";
                }
            }
        } else if (((int) value) % 2 == 0) {
            return strlist.get(index);
        } else {
            return "";
        }
    }

    /**
     * Null until getFormattedValue has run at least once.
     */
    public List<String> getListStr() {
        return strlist;
    }

    /**
     * 获取生成的字符串数组
     */
    private List<String> getDayTimeList(int size) {
        List<String> str_time_list = TimeUtils.getLastHour();
        // Any size not listed keeps the getLastHour list.
        switch (size) {
            case 24:
                //一天24小时
                str_time_list = TimeUtils.getNowHour();
                break;
            case 12:
                str_time_list = TimeUtils.getNowMonthYear();
                break;
            case 7:
                str_time_list = TimeUtils.getNewYearWeek();
                break;
            case 28:
            case 29:
            case 30:
            case 31:
                str_time_list = TimeUtils.getNowDayMonth(size);
                break;
        }
        return str_time_list;
    }

}
