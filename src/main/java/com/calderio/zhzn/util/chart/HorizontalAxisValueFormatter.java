/*
 * Line-chart axis formatter that holds a list of time labels and a settable display time.
 * getFormattedValue returns an empty string for every value and index, so the axis shows no text.
 */
package com.calderio.zhzn.util.chart;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.List;

public class HorizontalAxisValueFormatter implements IAxisValueFormatter {

    private List<String> str_time_list;

    private String str_time;

    public HorizontalAxisValueFormatter(LineChart chart, List<String> strtimelist) {
        this.str_time_list = strtimelist;
    }


    public void setShowTime(String str_time) {
        this.str_time = str_time;
    }

    @Override
    public String getFormattedValue(float value, int index, AxisBase axisBase) {
        return "";
    }
}
