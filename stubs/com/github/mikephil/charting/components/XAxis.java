// Stand-in for MPAndroidChart's XAxis; its labels are always drawn under the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * Ignored, unlike MPAndroidChart, which defaults to TOP.
     */
    public void setPosition(XAxisPosition position) {
    }
}
