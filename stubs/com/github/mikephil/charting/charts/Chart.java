// Stand-in for MPAndroidChart's chart base (BarChart and LineChart extend it): a plain View that
// holds the data, axes, legend, description, marker and selection listener, and in onDraw draws the
// left axis's grid lines, the x-axis labels made by the axis's formatter under the data, the series
// (subclass), the selected entry and the marker. A tap selects the nearest entry of a data set whose
// highlight is enabled, which is what highlightValue does (a test can call it). A horizontal drag
// scrolls when setVisibleXRangeMaximum narrows the shown x range. There is no zooming, so the scale,
// pinch-zoom and grid-background setters have no effect.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class Chart<D extends ChartData<?>> extends View {
    protected D mData;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private MarkerView marker;
    private boolean drawMarkers = true;
    private OnChartValueSelectedListener listener;
    private Highlight highlight;
    /**
     * With no text set, a chart without data shows nothing here, unlike MPAndroidChart, which
     * shows its own no-data message.
     */
    private String noDataText = "";
    private boolean touchEnabled = true;
    private boolean dragXEnabled = true;
    private float extraBottomOffset;
    private float visibleXRangeMaximum;
    private float requestedLeft = -Float.MAX_VALUE;

    /** Pixel rectangle of the data area, set by prepare() with the shown x range and the y range. */
    protected final RectF content = new RectF();
    private float left, width, yMin, yMax;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, lastX;
    private boolean dragging;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(10f * dp());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public D getData() {
        return mData;
    }

    public void setData(D data) {
        mData = data;
        highlight = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setNoDataText(String text) {
        noDataText = text == null ? "" : text;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragXEnabled = enabled;
    }

    public void setDragXEnabled(boolean enabled) {
        dragXEnabled = enabled;
    }

    /** The y range always fits the data, so there is nothing to drag vertically. */
    public void setDragYEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    /** Extra space under the x-axis labels, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    /** At most this wide an x range is shown at once; the rest is reached by dragging. */
    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    /** Scrolls so that the shown x range starts at xValue, as far as the data reaches. */
    public void moveViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        // yValue and axis are ignored here; the library also scrolls vertically to bring yValue
        // into view.
        requestedLeft = xValue;
        invalidate();
    }

    /**
     * Selects the entry of data set dataSetIndex whose x is nearest to x, as a tap on it does: the
     * listener's onValueSelected gets the entry and a Highlight with its x, y and set index, then
     * the marker (when markers are drawn) is refreshed for it. Without such an entry the selection
     * is cleared and the listener's onNothingSelected is called.
     */
    public void highlightValue(float x, int dataSetIndex) {
        IDataSet<? extends Entry> set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        Entry entry = null;
        if (set != null) {
            for (Entry e : set.getValues()) {
                if (entry == null || Math.abs(e.getX() - x) < Math.abs(entry.getX() - x)) {
                    entry = e;
                }
            }
        }
        if (entry == null) {
            highlight = null;
            if (listener != null) {
                listener.onNothingSelected();
            }
            invalidate();
            return;
        }
        highlight = new Highlight(entry.getX(), entry.getY(), dataSetIndex);
        // A tap follows a drawing of the chart, by which the formatter has made the axis labels.
        prepare();
        formatXLabels(new ArrayList<Float>());
        if (listener != null) {
            listener.onValueSelected(entry, highlight);
        }
        if (marker != null && drawMarkers) {
            marker.refreshContent(entry, highlight);
        }
        invalidate();
    }

    /** Half the room an entry takes at each end of the x range; bars need half their width. */
    protected float getXPadding() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlight(Canvas canvas, Highlight highlight, int color);

    protected float dp() {
        return getResources().getDisplayMetrics().density;
    }

    protected float px(float x) {
        return content.left + (x - left) / width * content.width();
    }

    protected float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private void prepare() {
        float dp = dp();
        float labelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? textPaint.getTextSize() * 1.5f : 0f;
        content.set(getPaddingLeft() + 8f * dp, getPaddingTop() + 8f * dp, getWidth() - getPaddingRight() - 8f * dp,
                getHeight() - getPaddingBottom() - 4f * dp - labelHeight - extraBottomOffset * dp);
        float xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : mData.getXMin() - getXPadding();
        float xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : mData.getXMax() + getXPadding();
        if (xMax - xMin <= 0f) {
            xMin -= 0.5f;
            xMax = xMin + 1f;
        }
        width = visibleXRangeMaximum > 0f ? Math.min(xMax - xMin, visibleXRangeMaximum) : xMax - xMin;
        left = Math.max(xMin, Math.min(requestedLeft, xMax - width));
        // No room is added below the lowest value here, unlike the library, which leaves 10% of
        // the range below it unless the minimum is fixed.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : mData.getYMin();
        float top = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : mData.getYMax();
        if (top <= yMin) {
            top = yMin + 1f;
        }
        // 10% room above the highest value unless the top is fixed
        yMax = axisLeft.isAxisMaxCustom() ? top : top + (top - yMin) * 0.1f;
    }

    /**
     * Lays the x-axis labels out across the shown range, one per interval (the range divided by
     * the label count, in whole units when that is at least 1, and no less than the granularity
     * when that is enabled). Fills positions with their x and returns their texts; the formatter
     * gets each label's value and its index in the row, which with centred labels starts one
     * interval before the range and shows each label half an interval to the right of its value.
     */
    private List<String> formatXLabels(List<Float> positions) {
        List<String> texts = new ArrayList<>();
        float right = left + width;
        float interval = width / xAxis.getLabelCount();
        if (interval >= 1f) {
            interval = Math.round(interval);
        }
        if (xAxis.isGranularityEnabled()) {
            interval = Math.max(interval, xAxis.getGranularity());
        }
        if (interval <= 0f) {
            return texts;
        }
        float first = (float) Math.ceil(left / interval) * interval;
        float shift = 0f;
        if (xAxis.isCenterAxisLabelsEnabled()) {
            first -= interval;
            shift = interval / 2f;
        }
        IAxisValueFormatter formatter = xAxis.getValueFormatter();
        for (int i = 0; first + i * interval <= right + 1e-4f; i++) {
            float value = first + i * interval;
            float position = value + shift;
            if (position < left - 1e-4f || position > right + 1e-4f) {
                continue;
            }
            positions.add(position);
            texts.add(formatter != null ? formatter.getFormattedValue(value, i, xAxis) : new DecimalFormat("0.##").format(value));
        }
        return texts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            textPaint.setColor(Color.GRAY);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        prepare();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        // Only grid lines are drawn for the y axes. The library also draws the left and right
        // axes' labels while those axes are enabled.
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            paint.setColor(Color.LTGRAY);
            for (int i = 0; i <= 4; i++) {
                float y = content.top + i * content.height() / 4f;
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
        }
        if (axisLeft.isDrawZeroLineEnabled() && yMin <= 0f && yMax >= 0f) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(content.left, py(0f), content.right, py(0f), paint);
        }
        if (xAxis.isEnabled()) {
            List<Float> positions = new ArrayList<>();
            List<String> labels = formatXLabels(positions);
            textPaint.setColor(xAxis.getTextColor());
            paint.setColor(Color.LTGRAY);
            for (int i = 0; i < labels.size(); i++) {
                float x = px(positions.get(i));
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                }
                if (xAxis.isDrawLabelsEnabled()) {
                    // Labels always go under the data here, whereas the library's x axis sits at
                    // the top until its position is set.
                    canvas.drawText(labels.get(i), x, content.bottom + textPaint.getTextSize() * 1.2f, textPaint);
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(Color.GRAY);
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
        }
        int count = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        IDataSet<? extends Entry> selectedSet = highlight == null ? null : mData.getDataSetByIndex(highlight.getDataSetIndex());
        if (selectedSet != null) {
            drawHighlight(canvas, highlight, selectedSet.getHighLightColor());
        }
        canvas.restoreToCount(count);
        if (selectedSet != null && drawMarkers && marker != null) {
            marker.draw(canvas, px(highlight.getX()), py(highlight.getY()));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || mData == null || mData.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                prepare();
                if (dragging && dragXEnabled && content.width() > 0f) {
                    requestedLeft = left + (lastX - event.getX()) / content.width() * width;
                    invalidate();
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the entry already selected keeps it selected here; the library clears
                // the selection instead.
                if (!dragging) {
                    selectAt(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Selects the entry drawn nearest to a tap: nearest in x, and of those nearest in y. */
    private void selectAt(float touchX, float touchY) {
        prepare();
        int bestSet = -1;
        float bestX = 0f, bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getValues()) {
                float dx = Math.abs(px(e.getX()) - touchX);
                float dy = Math.abs(py(e.getY()) - touchY);
                if (dx < bestDx - 0.5f || (dx <= bestDx + 0.5f && dy < bestDy)) {
                    bestSet = i;
                    bestX = e.getX();
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        highlightValue(bestX, bestSet);
    }
}
