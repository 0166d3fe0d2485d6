// Stand-in for MPAndroidChart's MarkerView: a RelativeLayout holding an inflated layout that the
// chart draws at the selected entry. refreshContent measures it for its new content; getOffset
// places it relative to the entry; with setChartView it is kept inside the chart.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    private Chart<?> chart;

    public MarkerView(Context context) {
        super(context);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkerView(Context context, @LayoutRes int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    public void setChartView(Chart<?> chart) {
        this.chart = chart;
    }

    /** Where the marker's top-left corner goes relative to the entry; (0, 0) by default. */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }

    public void refreshContent(Entry e, Highlight highlight) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Draws the marker for an entry at pixel (posX, posY) of the chart. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float x = posX + offset.x;
        float y = posY + offset.y;
        if (chart != null) {
            x = Math.max(0f, Math.min(x, chart.getWidth() - getWidth()));
            y = Math.max(0f, Math.min(y, chart.getHeight() - getHeight()));
        }
        int count = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(count);
    }
}
