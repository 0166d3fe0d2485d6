// Stand-in for MPAndroidChart's LineChart: draws each line set as straight segments through its
// entries, with circles on them when enabled; a selected entry gets a vertical line in its set's
// highlight colour. Everything else is in Chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws line sets and a selected entry's marker line.
 */
public class LineChart extends Chart<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float dp = dp();
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                float x = px(values.get(i).getX());
                float y = py(values.get(i).getY());
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * dp);
            // One colour for the whole line; MPAndroidChart colours segments separately when a set
            // has several colours.
            paint.setColor(set.getColor(0));
            canvas.drawPath(path, paint);
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                float radius = set.getCircleRadius() * dp;
                for (Entry e : values) {
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(px(e.getX()), py(e.getY()), radius, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(px(e.getX()), py(e.getY()), radius / 2f, paint);
                    }
                }
            }
        }
    }

    /**
     * Only a vertical line; MPAndroidChart also draws a horizontal one by default.
     */
    @Override
    protected void drawHighlight(Canvas canvas, Highlight highlight, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp());
        paint.setColor(color);
        float x = px(highlight.getX());
        canvas.drawLine(x, content.top, x, content.bottom, paint);
    }
}
