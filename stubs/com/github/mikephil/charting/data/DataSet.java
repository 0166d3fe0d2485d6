// Stand-in for MPAndroidChart's DataSet: the entries of one series with its colours and highlight
// settings. The label is not kept and icons, value texts and legend forms are not drawn by the
// charts of this stand-in, so their setters have no effect.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class DataSet<E extends Entry> implements IDataSet<E> {
    private List<E> values;
    private int[] colors = {Color.rgb(64, 128, 255)};
    private boolean highlightEnabled = true;
    private int highLightColor = Color.rgb(255, 187, 0);

    public DataSet(List<E> values, String label) {
        this.values = values;
    }

    @Override
    public List<E> getValues() {
        return values;
    }

    public void setValues(List<E> values) {
        this.values = values;
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public void setColor(int color) {
        colors = new int[]{color};
    }

    public void setColors(int... colors) {
        this.colors = colors.length > 0 ? colors.clone() : new int[]{Color.BLACK};
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public void setDrawIcons(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setFormLineDashEffect(DashPathEffect dashPathEffect) {
    }

    public void setFormLineWidth(float formLineWidth) {
    }

    public void setFormSize(float formSize) {
    }
}
