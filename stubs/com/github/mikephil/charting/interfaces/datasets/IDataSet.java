// Stand-in for the chart library's data set interface: the entries of one series and how the
// charts in this stand-in colour and highlight them.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface IDataSet<E extends Entry> {
    List<E> getValues();

    /** Colour of the entry at index (the colours repeat). */
    int getColor(int index);

    boolean isHighlightEnabled();

    int getHighLightColor();
}
