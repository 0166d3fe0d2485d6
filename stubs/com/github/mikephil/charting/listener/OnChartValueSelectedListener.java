// Stand-in for MPAndroidChart's selection callback: told when a tap (or Chart.highlightValue) selects
// an entry, or when a tap selects nothing.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
