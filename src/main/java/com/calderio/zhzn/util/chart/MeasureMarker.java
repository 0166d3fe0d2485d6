/*
 * Marker for chart taps. refreshContent writes the highlighted point's value into a TextView,
 * prefixed by a label taken from an optional list at the highlight's x. getOffset places the view
 * centred above the point.
 */
package com.calderio.zhzn.util.chart;

import android.content.Context;
import android.widget.TextView;

import com.calderio.zhzn.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class MeasureMarker extends MarkerView {
    private TextView tvContent;
    private List<String> listStr;

    public MeasureMarker(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    /**
     * Labels are looked up by highlight x, so the list needs an entry for every x that can be
     * tapped.
     */
    public void setList(List<String> listStr) {
        this.listStr = listStr;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Candle entries show their high value; all other entries show their y.
        if (e instanceof CandleEntry) {
            int index = (int) highlight.getX();
            CandleEntry ce = (CandleEntry) e;
            if (listStr != null) {
                tvContent.setText(listStr.get(index)+ "\n" + ce.getHigh());
            } else {
                tvContent.setText(ce.getHigh() + "");
            }
        } else {

            int index = (int) highlight.getX();
            if (listStr != null) {
                tvContent.setText(listStr.get(index) + "\n" + e.getY());
            } else {
                tvContent.setText(e.getY() + "");
            }
        }
        // The super call re-measures and lays out the marker for its new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts half the width left and the full height up, centring the marker above the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
