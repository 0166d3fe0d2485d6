/*
 * Builds bar charts from lists of floats. showChart either inflates a chart layout into a
 * container or styles a given BarChart. setLinChartView then applies shared styling, a click
 * listener, a marker and an X-axis formatter, and one or two bar data sets are attached after it.
 * The two-series path must run after setLinChartView because it replaces that formatter and
 * listener and re-sets the axis limits for grouped bars. Each click listener casts the X-axis
 * formatter to its own formatter type and hands that formatter's label list to the chart's
 * ElectricityMarker, so formatter and listener must be swapped together.
 */
package com.calderio.zhzn.util.chart;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.calderio.zhzn.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class MPElectricityChartUtil {

    /**
     * Uses black bars when no colour is given.
     */
    public static void showChart(LinearLayout root_layout, List<Float> list) {
        showChart(root_layout, list,  Color.BLACK);
    }

    public static void showChart(LinearLayout root_layout, List<Float> list, int color) {
        // Inflates a fresh layout with no parent on every call, so calling this twice on the same
        // container adds a second chart rather than replacing the first.
        View inflate = LayoutInflater.from(root_layout.getContext()).inflate(R.layout.activity_malinechart, null);
        BarChart mLinChart = inflate.findViewById(R.id.electricity_chart);
        showChart(mLinChart, list, color);
        // The view is added only after its data is set, so it appears already populated.
        root_layout.addView(inflate);
    }

    /**
     * Draws two series as grouped bars; list and list2 are grouped pairwise, so they are expected
     * to hold the same number of values. Centred axis labels sit in the middle of each
     * one-unit-wide group rather than on its left edge.
     */
    public static void showChart(BarChart mLinChart, List<Float> list, int color, List<Float> list2, int color2) {
        //设置属性
        setLinChartView(mLinChart, list);
        //设置CenterAxisLabels为true
        mLinChart.getXAxis().setCenterAxisLabels(true);
        //设置数据
        setLinChartValue(mLinChart, list, color, list2, color2);
    }

    /**
     * Single-series path; labels stay uncentred because each bar is centred on its own integer x.
     */
    public static void showChart(BarChart mLinChart, List<Float> list, int color) {
        //设置属性
        setLinChartView(mLinChart, list);
        //设置CenterAxisLabels为false
        mLinChart.getXAxis().setCenterAxisLabels(false);
        //设置数据
        setLinChartValue(mLinChart, list, color);
    }

    /**
     * 设置图表数据
     */
    private static void setLinChartValue(BarChart mLinChart, List<Float> list) {
        setLinChartValue(mLinChart, list,  Color.BLACK);
    }

    /**
     * 设置图表信息
     *
     */
    private static void setLinChartView(BarChart mLinChart, List<Float> list) {

        // no description text 不使用描述文字
        mLinChart.getDescription().setEnabled(false);

        // 不绘制网格背景
        mLinChart.setDrawGridBackground(false);
        // 禁用缩放
        mLinChart.setScaleEnabled(false);

        // 设置启用/禁用对图表的拖动
        mLinChart.setDragEnabled(true);
        mLinChart.setPinchZoom(true);

        //显示标记
        mLinChart.setDrawMarkers(true);
        // Extra bottom space keeps the bottom X labels from being clipped.
        mLinChart.setExtraBottomOffset(10);
        //设置点击事件
        mLinChart.setOnChartValueSelectedListener(new OnChartValueListener(mLinChart));
        // 设置标记的图像文件
        ElectricityMarker electricityMarker = new ElectricityMarker(mLinChart.getContext(), R.layout.marker_hight);
        // The marker needs the chart reference to keep itself inside the chart's bounds when
        // drawn.
        electricityMarker.setChartView(mLinChart); // 重要!
        mLinChart.setMarker(electricityMarker);

        // 得到图例Legend
        Legend legend = mLinChart.getLegend();
        // 将图例设为不可见
        legend.setEnabled(false);

        //X轴样式
        XAxis mXAxis = mLinChart.getXAxis();
        // Below, the label count is one fewer than the number of values, which the two-series path
        // overrides with list.size(). With bars at x 0, 1, 2, … an axis minimum of -0.5 leaves
        // half a unit before the first bar so it is not cut off. OnChartValueListener later casts
        // the formatter set here back to MyAxisValueFormatter.
        mXAxis.setDrawAxisLine(true);
        //设置此轴或父轴的所有垂直网格线是否应分开绘制
        mXAxis.setDrawGridLines(false);
        //设置label的个数
        mXAxis.setLabelCount(list.size()-1);
        // 设置 x-axis 的显示位置
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //固定第一个点的位置偏移，设置那个点竖直时能显示完即可：
        mXAxis.setAxisMinimum(-0.5f);
        // 设置X轴标签格式
        mXAxis.setValueFormatter(new MyAxisValueFormatter(mLinChart, list));

        //Y轴样式
        YAxis mAxisRightY = mLinChart.getAxisRight();
        // 设置是否绘制Y轴轴线
        mAxisRightY.setDrawAxisLine(false);
        // 设置是否绘制Y轴上的标签文本
        mAxisRightY.setDrawLabels(false);
        // 设置是否绘制网格线
        mAxisRightY.setDrawGridLines(false);

        YAxis mAxisLeftY = mLinChart.getAxisLeft();
        // 设置是否绘制网格线
        mAxisLeftY.setDrawGridLines(true);
        // Left axis starts at 0 so bar heights are measured from zero.
        mAxisLeftY.setAxisMinimum(0);

    }

    /**
     * 设置图表数据
     */
    private static void setLinChartValue(BarChart mLinChart, List<Float> list, int color) {
        // Single series: addDataSet places value i at x = i.
        ArrayList<IBarDataSet> mDataSets = new ArrayList<>();
        mDataSets.add(addDataSet(mLinChart, list, color, 0));
        BarData mLineData = new BarData(mDataSets);
        mLinChart.setData(mLineData);
        mLinChart.invalidate();
    }

    /**
     * 设置图表数据
     */
    private static void setLinChartValue(BarChart mLinChart, List<Float> list, int color, List<Float> list2, int color2) {
        ArrayList<IBarDataSet> mDataSets = new ArrayList<>();
        // Sets 0 and 1 are reused by index when the chart already holds data, so repeated calls
        // update them instead of restyling new ones.
        mDataSets.add(addDataBarSet(mLinChart, list, color, 0));
        mDataSets.add(addDataBarSet(mLinChart, list2, color2, 1));
        BarData mLineData = new BarData(mDataSets);
        // Group width math: with n values, groupCount = n - 1 and barWidth = 0.44 / groupCount.
        // Each bar is barWidth × (n - 2) wide, so bar plus bar space is barWidth × groupCount =
        // 0.44, and a group of two is 0.44 × 2 + 0.12 = 1.0 unit. Example, n = 13: barWidth ≈
        // 0.0367, bars ≈ 0.4033 wide, group = (0.4033 + 0.0367) × 2 + 0.12 = 1.0.
        int groupCount = list.size() - 1;
        double barWidth = (0.88d / 2.0d) / groupCount;
        mLineData.setBarWidth((float) (barWidth * ((double) (groupCount - 1))));
        // groupBars lays both sets out as groups starting at x 0, replacing the x values 1..n
        // given in addDataBarSet; the 0.12 group space and barWidth bar space are what make each
        // group total 1.0.
        mLineData.groupBars(0f, 0.12f, (float) barWidth);
        mLinChart.setData(mLineData);
        BarDFormatter barFormatter = new BarDFormatter(mLinChart, list);
        // Replaces the listener and formatter set by setLinChartView, because this listener
        // expects a BarDFormatter on the X axis.
        mLinChart.setOnChartValueSelectedListener(new OnBarChartValueListener(mLinChart));
        mLinChart.getXAxis().setValueFormatter(barFormatter);
        // With one-unit groups starting at 0, the n groups fill exactly 0 to n.
        mLinChart.getXAxis().setAxisMinimum(0);
        mLinChart.getXAxis().setAxisMaximum(list.size());
        mLinChart.getXAxis().setLabelCount(list.size());
        mLinChart.invalidate();
    }


    /**
     * Puts value i - 1 at x = i; groupBars later moves these entries. When a set already exists at
     * index, only its values and colour change and the chart is told its data changed, so the
     * styling from first creation is kept.
     */
    private static IBarDataSet addDataBarSet(BarChart mLinChart, List<Float> list, int color, int index) {
        ArrayList<BarEntry> mValue = new ArrayList<>();
        for (int i = 1; i <= list.size(); i++) {
            mValue.add(new BarEntry(i, list.get(i - 1)));
        }
        //创建柱状数据集
        BarDataSet mBarDataSet;
        // getDataSetByIndex returns null when the chart holds fewer sets than index + 1, such as
        // after a single-series call, and then a new set is built instead.
        if (mLinChart.getData() != null && mLinChart.getData().getDataSetCount() > 0 && mLinChart.getData().getDataSetByIndex(index) != null) {
            mBarDataSet = (BarDataSet) mLinChart.getData().getDataSetByIndex(index);
            mBarDataSet.setValues(mValue);
            mBarDataSet.setColors(new int[]{color});
            mLinChart.getData().notifyDataChanged();
            mLinChart.notifyDataSetChanged();
        } else {
            // Empty label; the legend is disabled in setLinChartView.
            mBarDataSet = new BarDataSet(mValue, "");

            mBarDataSet.setDrawIcons(false);
            //设置选中时是否高亮
            mBarDataSet.setHighlightEnabled(true);
            mBarDataSet.setHighLightColor(Color.parseColor("#fff8b500"));
            mBarDataSet.setDrawValues(false);
            mBarDataSet.setColors(new int[]{color});
            mBarDataSet.setFormLineWidth(1f);
            mBarDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            mBarDataSet.setFormSize(15.f);
        }

        return mBarDataSet;
    }


    /**
     * Same as addDataBarSet, but value i goes to x = i, matching the -0.5 axis minimum.
     */
    private static IBarDataSet addDataSet(BarChart mLinChart, List<Float> list, int color, int index) {

        //构建一个类型为BarEntry的ArrayList,作为图表的 x,y 轴数据输入源
        ArrayList<BarEntry> mValue = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            mValue.add(new BarEntry(i, list.get(i)));
        }
        //创建柱状数据集
        BarDataSet mBarDataSet;
        // No null check on the set is needed here because both callers pass index 0, which exists
        // whenever the count is above 0.
        if (mLinChart.getData() != null && mLinChart.getData().getDataSetCount() > 0) {
            mBarDataSet = (BarDataSet) mLinChart.getData().getDataSetByIndex(index);
            mBarDataSet.setValues(mValue);
            mBarDataSet.setColor(color);
            mLinChart.getData().notifyDataChanged();
            mLinChart.notifyDataSetChanged();
        } else {
            mBarDataSet = new BarDataSet(mValue, "");

            mBarDataSet.setDrawIcons(false);
            //设置选中时是否高亮
            mBarDataSet.setHighlightEnabled(true);
            mBarDataSet.setHighLightColor(Color.parseColor("#fff8b500"));
            mBarDataSet.setDrawValues(false);
            mBarDataSet.setColors(new int[]{color});
            mBarDataSet.setFormLineWidth(1f);
            mBarDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            mBarDataSet.setFormSize(15.f);
        }
        return mBarDataSet;
    }

    /**
     * 点击监听
     */
    private static class OnChartValueListener implements OnChartValueSelectedListener {
        /**
         * Installed by setLinChartView; on selection it passes MyAxisValueFormatter's label list
         * to the marker and redraws so the marker can show it.
         */
        private BarChart chart;

        public OnChartValueListener(BarChart mChart) {
            chart = mChart;
        }

        /**
         * getListStr is filled only when the axis formats its labels, so the list is available
         * once the chart has been drawn.
         */
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            //圆点的x值
            int xindex = (int) h.getX();
            //拿到自定义的格式化类
            MyAxisValueFormatter formatter = (MyAxisValueFormatter) chart.getXAxis().getValueFormatter();
            //设置markerView展示数据
            ((ElectricityMarker) chart.getMarker()).setList(formatter.getListStr());
            chart.invalidate();
        }

        @Override
        public void onNothingSelected() {

        }
    }

    /**
     * 点击监听
     */
    private static class OnBarChartValueListener implements OnChartValueSelectedListener {
        /**
         * Twin of OnChartValueListener for the grouped-bar path, reading labels from BarDFormatter
         * instead.
         */
        private BarChart chart;

        public OnBarChartValueListener(BarChart mChart) {
            chart = mChart;
        }

        @Override
        public void onValueSelected(Entry e, Highlight h) {
            //圆点的x值
            int xindex = (int) h.getX();
            //拿到自定义的格式化类
            BarDFormatter formatter = (BarDFormatter) chart.getXAxis().getValueFormatter();
            //设置markerView展示数据
            ((ElectricityMarker) chart.getMarker()).setList(formatter.getListStr());
            chart.invalidate();
        }

        @Override
        public void onNothingSelected() {

        }
    }
}
