// Stand-in for MPAndroidChart's YAxis: fixes the value range's minimum and says whether grid lines
// and the zero line are drawn. Only the left axis is drawn (grid lines, no labels).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private boolean drawZeroLine;

    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void setPosition(YAxisLabelPosition position) {
    }
}
