/*
 * Shows measurement curves as line charts keyed by time labels. Each public method reuses the
 * chart already in the container (the first child's first child) or inflates one, styles it in
 * setHorizontalLinChartView, and builds its data sets. With more than five values it also scrolls
 * to the newest data after layout. Data set 0 is always an invisible zero line from getDataSet0
 * that stretches the x range, and real curves follow at indexes 1, 2 and 3. Each curve takes its y
 * values in order and places them at the positions of non-empty time labels.
 */
package com.calderio.zhzn.util.chart;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.invincible.rui.apputil.utils.text.TextUtils;

import com.calderio.zhzn.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class MPMeasureChartUtil {

    /**
     * Single-curve shortcut: passes null for the second series, so only the invisible line and one
     * curve are built.
     */
    public static void showHorizontalChart(LinearLayout root_layout, List<Float> hight, int rgbl_blue, List<String> list, String title) {
        showHorizontalChart(root_layout, hight, rgbl_blue, null, 0, list, title);
    }

    /**
     * 展示三条曲线的图表
     */
    public static void showThreeChart(LinearLayout root_layout, List<String> time, String title, List<Float> hight, List<Float> low,
                                          List<Float> arverage, int color1, int color2, int color3) {
        // The container's first child must be either absent or the layout inflated below, a
        // LinearLayout whose first child is the LineChart.
        LinearLayout linearLayout = (LinearLayout) root_layout.getChildAt(0);
        LineChart mLinChart;
        if (linearLayout != null) {
            mLinChart = (LineChart) linearLayout.getChildAt(0);
        } else {
            View inflate = LayoutInflater.from(root_layout.getContext()).inflate(R.layout.activity_malinechart, null);
            mLinChart = inflate.findViewById(R.id.electricity_chart);
            root_layout.addView(inflate);
        }
        //设置属性
        setHorizontalLinChartView(mLinChart, time, title);
        //设置数据
        setHorizontalLinChartValue(mLinChart, time, hight, color1, low, color2, arverage, color3);
        // Scrolling happens only with more than five values; shorter series stay at the start.
        if (hight.size() > 5) {
            post(mLinChart, time);
        }
        mLinChart.invalidate();
    }

    /**
     * 展示图表
     */
    public static void showHorizontalChart(LinearLayout root_layout, List<Float> hight, int color1, List<Float> low,
                                          int color2, List<String> time, String title) {
        LinearLayout linearLayout = (LinearLayout) root_layout.getChildAt(0);
        LineChart mLinChart;
        if (linearLayout != null) {
            mLinChart = (LineChart) linearLayout.getChildAt(0);
        } else {
            View inflate = LayoutInflater.from(root_layout.getContext()).inflate(R.layout.activity_malinechart, null);
            mLinChart = inflate.findViewById(R.id.electricity_chart);
            root_layout.addView(inflate);
        }
        //设置属性
        setHorizontalLinChartView(mLinChart, time, title);
        //设置数据
        setHorizontalLinChartValue(mLinChart, time, hight, color1, low, color2);
        if (hight.size() > 5) {
            post(mLinChart, time);
        }
        mLinChart.invalidate();
    }

    /**
     * 滚动到最新数据
     */
    private static void post(final LineChart mChart, final List<String> str_time_list) {
        // Posted so the move runs from the view's message queue after pending layout, when the
        // chart has its size.
        mChart.post(new Runnable() {
            @Override
            public void run() {
                // Asks for the viewport's left edge at x = label count (size + 1 - 1). The library
                // keeps the 35-unit window inside the data range, so this scrolls as far right as
                // it can and shows the newest points.
                mChart.moveViewTo(str_time_list.size() + 1 - 1, 10, YAxis.AxisDependency.LEFT);
            }
        });
    }

    /**
     * 设置图表数据
     */
    private static void setHorizontalLinChartValue(LineChart mLinChart, List<String> time, List<Float> hight, int color1, List<Float> arverage, int color2) {
        // arverage receives the low series from showHorizontalChart; when it is null only sets 0
        // and 1 are built. Set 0 gets hight only to fill the signature, because getDataSet0 never
        // reads its values.
        ArrayList<ILineDataSet> mDataSets = new ArrayList<>();
        mDataSets.add(getDataSet0(mLinChart, time, hight, color1, 0));
        mDataSets.add(getDataSet(mLinChart, time, hight, color1, 1));
        if (arverage != null) {
            mDataSets.add(getDataSet(mLinChart, time, arverage, color2, 2));
        }
        LineData mLineData = new LineData(mDataSets);
        mLinChart.setData(mLineData);
        // Repeated after setData because the limit is computed from the current x range, and the
        // call in setHorizontalLinChartView runs before the new data is set.
        mLinChart.setVisibleXRangeMaximum(35);
    }

    /**
     * 设置图表数据
     */
    private static void setHorizontalLinChartValue(LineChart mLinChart, List<String> time, List<Float> hight, int color1, List<Float> low, int color2, List<Float> arverage, int color3) {
        ArrayList<ILineDataSet> mDataSets = new ArrayList<>();
        mDataSets.add(getDataSet0(mLinChart, time, hight, color1, 0));
        mDataSets.add(getDataSet(mLinChart, time, hight, color1, 1));
        mDataSets.add(getDataSet(mLinChart, time, low, color2, 2));
        // Three visible curves share the same time labels, so each list needs at least as many
        // values as there are non-empty labels.
        mDataSets.add(getDataSet(mLinChart, time, arverage, color3, 3));
        LineData mLineData = new LineData(mDataSets);
        mLinChart.setData(mLineData);
        mLinChart.setVisibleXRangeMaximum(35);
    }

    /**
     * 设置x、y轴
     *
     */
    private static void setHorizontalLinChartView(LineChart mLinChart, List<String> time, String title) {
        // no description text 不使用描述文字
        mLinChart.getDescription().setEnabled(false);
        // 无数据时显示的文字
        mLinChart.setNoDataText(mLinChart.getContext().getText(R.string.loading) + "");

        // The no-data text from the loading string resource shows until data is set.
        mLinChart.setTouchEnabled(true);
        // 不绘制网格背景
        mLinChart.setDrawGridBackground(false);

        // 只允许左右拖动
        mLinChart.setDragXEnabled(true);
        // Only horizontal dragging is allowed and scaling is off, so the 35-unit window pans but
        // never zooms.
        mLinChart.setDragYEnabled(false);

        mLinChart.setScaleXEnabled(false);
        mLinChart.setScaleYEnabled(false);

        mLinChart.setPinchZoom(false);

        //显示标记
        mLinChart.setDrawMarkers(true);
        // 一屏最多显示的X范围
        mLinChart.setVisibleXRangeMaximum(35);
        // 设置标记的图像文件
        MeasureMarker electricityMarker = new MeasureMarker(mLinChart.getContext(), R.layout.marker_low);
        electricityMarker.setChartView(mLinChart); // 重要!
        mLinChart.setMarker(electricityMarker);


        // 图例不显示形状
        Legend legend = mLinChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.parseColor("#ffffff"));

        //X轴样式
        XAxis mXAxis = mLinChart.getXAxis();
        mXAxis.setDrawAxisLine(true);
        //设置此轴或父轴的所有垂直网格线是否应分开绘制
        mXAxis.setDrawGridLines(false);
        //设置最小间隔
        mXAxis.setGranularity(1);
        // Granularity 1 keeps labels on whole x values, one per time slot.
        mXAxis.setGranularityEnabled(true);
        // 设置 x-axis 的显示位置
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置X轴标签格式
        mXAxis.setValueFormatter(new HorizontalAxisValueFormatter(mLinChart, time));

        //Y轴样式
        YAxis mAxisRightY = mLinChart.getAxisRight();
        // 设置是否绘制Y轴轴线
        mAxisRightY.setDrawAxisLine(false);
        // 设置是否绘制网格线
        mAxisRightY.setDrawGridLines(false);
        mAxisRightY.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//离坐标轴
        // Right-axis labels stay enabled but transparent, so they take up width on the right
        // without being seen.
        mAxisRightY.setTextColor(Color.TRANSPARENT);

        YAxis mAxisLeftY = mLinChart.getAxisLeft();
        // 设置是否绘制网格线
        mAxisLeftY.setDrawGridLines(true);
        // Y轴从 0 开始
        mAxisLeftY.setStartAtZero(true);
        // 绘制零线
        mAxisLeftY.setDrawZeroLine(true);

    }


    /**
     * Entry x is the label's position i, and y comes from list in order through a separate counter
     * t. Empty labels therefore leave a gap in x without using up a value. Example: time ["08:00",
     * "", "09:00"] with list [3, 5] gives entries (0, 3) and (2, 5). A new set is built on every
     * call, unlike getDataSet0.
     */
    private static ILineDataSet getDataSet(LineChart mLinChart, List<String> time, List<Float> list, int color, int index) {
        //构建一个类型为Entry的ArrayList,作为图表的 x,y 轴数据输入源
        ArrayList<Entry> mValue = new ArrayList<>();
        for (int i = 0, t = 0; i < time.size(); i++) {
            if (!TextUtils.isEmpty(time.get(i))) {
                // list needs at least as many values as non-empty labels, or get(t) throws
                // IndexOutOfBoundsException.
                mValue.add(new Entry(i, list.get(t)));
                t++;
            }
        }
        //创建折线数据集
        LineDataSet mLineDataSet;
        mLineDataSet = new LineDataSet(mValue, "");

        mLineDataSet.setDrawIcons(false);
        //设置是否绘制圆点
        mLineDataSet.setDrawCircles(true);
        mLineDataSet.setHighlightEnabled(true);
        mLineDataSet.setHighLightColor(Color.parseColor("#fff8b500"));
        mLineDataSet.setDrawFilled(false);
        //设置折线上的文字显示
        mLineDataSet.setDrawValues(false);
        mLineDataSet.setCircleColor(color);
        mLineDataSet.setColor(color);
        mLineDataSet.setLineWidth(1.5f);
        mLineDataSet.setCircleRadius(5);
        mLineDataSet.setDrawCircleHole(true);
        mLineDataSet.setFormLineWidth(1f);
        mLineDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        mLineDataSet.setFormSize(15.f);
        mLineDataSet.setFillColor(color);
        mLineDataSet.setMode(LineDataSet.Mode.LINEAR);
        return mLineDataSet;
    }

    /**
     * Builds the invisible baseline: a zero-valued entry at each non-empty label position plus one
     * extra entry. The list values are never read.
     */
    private static ILineDataSet getDataSet0(LineChart mLinChart, List<String> time, List<Float> list, int color, int index) {
        //构建一个类型为Entry的ArrayList,作为图表的 x,y 轴数据输入源
        ArrayList<Entry> mValue = new ArrayList<>();
        int size = time.size() + 1;
        // Runs one step past the labels, and that last step always adds an entry.
        for (int i = 0; i < size; i++) {
            if (i < time.size() && !TextUtils.isEmpty(time.get(i)) || i >= time.size()) {
                // On the extra step i = time.size(), x becomes time.size() + 6. Example: 10 labels
                // give entries at x 0–9 and one at x 16, so the axis runs to 16 and leaves room to
                // the right of the last real point. Every y is 0, which keeps zero inside the y
                // range.
                int y = ((i < time.size() && !TextUtils.isEmpty(time.get(i))) ? i : i + 6);
                mValue.add(new Entry(y, 0));
            }
        }
        //创建折线数据集
        LineDataSet mLineDataSet;
        // Reuses the chart's existing set at this index and updates only its values, keeping the
        // styling from first creation.
        if (mLinChart.getData() != null && mLinChart.getData().getDataSetCount() > 0 && mLinChart.getData().getDataSetByIndex(index) != null) {
            mLineDataSet = (LineDataSet) mLinChart.getData().getDataSetByIndex(index);
            mLineDataSet.setValues(mValue);
            mLinChart.getData().notifyDataChanged();
            mLinChart.notifyDataSetChanged();
        } else {
            mLineDataSet = new LineDataSet(mValue, "");

            mLineDataSet.setDrawIcons(false);
            //设置是否绘制圆点
            mLineDataSet.setDrawCircles(false);
            // Highlighting is off so taps never select this hidden line.
            mLineDataSet.setHighlightEnabled(false);
            mLineDataSet.setHighLightColor(Color.parseColor("#fff8b500"));
            mLineDataSet.setDrawFilled(false);
            //设置折线上的文字显示
            mLineDataSet.setDrawValues(false);
            mLineDataSet.setCircleColor(Color.TRANSPARENT);
            // The transparent line and circles keep the set invisible while it still shapes the
            // axis ranges.
            mLineDataSet.setColor(Color.TRANSPARENT);
            mLineDataSet.setLineWidth(1.5f);
            mLineDataSet.setCircleRadius(5);
            mLineDataSet.setDrawCircleHole(false);

        }
        return mLineDataSet;
    }

}
