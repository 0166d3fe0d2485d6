// Stand-in for the chart library's axis label formatter, in the form this project's formatters
// implement: value is the label's axis value and index its position among the labels that the
// chart lays out across the visible range (with centred labels the first one lies before the range).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, int index, AxisBase axis);
}
