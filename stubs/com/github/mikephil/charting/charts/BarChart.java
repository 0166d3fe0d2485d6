// Stand-in for MPAndroidChart's BarChart: draws each entry of each bar set as a bar of the data's
// bar width centred on its x, from 0 to its y; a selected bar is overlaid in its set's highlight
// colour. Everything else is in Chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always leaves half a bar width at each end, which the library does only after
     * setFitBars(true).
     */
    @Override
    protected float getXPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            List<BarEntry> values = set.getValues();
            for (int i = 0; i < values.size(); i++) {
                paint.setColor(set.getColor(i));
                drawBar(canvas, values.get(i).getX(), values.get(i).getY());
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight, int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha(120);
        drawBar(canvas, highlight.getX(), highlight.getY());
    }

    private void drawBar(Canvas canvas, float x, float y) {
        float half = mData.getBarWidth() / 2f;
        canvas.drawRect(px(x - half), py(Math.max(y, 0f)), px(x + half), py(Math.min(y, 0f)), paint);
    }
}
