// Stand-in for MPAndroidChart's LineDataSet: one series drawn as straight segments with optional
// circles on the points. Filling under the line is not drawn, so its setters have no effect.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    /** Only straight segments are drawn. */
    public enum Mode {
        LINEAR
    }

    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private int circleColor = Color.rgb(64, 128, 255);
    /**
     * 4 dp here, unlike MPAndroidChart, whose default circle radius is 8 dp.
     */
    private float circleRadius = 4f;
    private boolean drawCircleHole = true;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    @Override
    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setMode(Mode mode) {
    }

    public void setDrawFilled(boolean filled) {
    }

    public void setFillColor(int color) {
    }
}
