/*
 * Builds bar charts from lists of floats, either one series or two series grouped side by side.
 * Each public showChart first calls setLinChartView to set the look, axes, marker and selection
 * listener, then a setLinChartValue variant builds the data sets and attaches them. The selection
 * listeners read the label list back from the x-axis formatter and hand it to the
 * ElectricityMarker, so each listener must be paired with the formatter type installed on the same
 * path. If the chart already holds data, its data sets are reused and their values replaced rather
 * than recreated.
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

public class ThreeElectricityChartUtil {

    public static void showChart(LinearLayout linearLayout, List<Float> data) {
        showChart(linearLayout,data,Color.BLACK);
    }

    /**
     * 绘制图标到指定容器
     *
     * @param linearLayout
     * @param data
     * @param color
     */
    public static void showChart(LinearLayout linearLayout, List<Float> data, int color) {

        // Inflated with no parent and added to the container at the end, so each call appends one
        // more chart view to the layout.
        View inflate = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.activity_malinechart, null);
        BarChart aBarchat2 = (BarChart) inflate.findViewById(R.id.electricity_chart);
        showChart(aBarchat2, data, color);

        linearLayout.addView(inflate);
    }

    public static void showChart(BarChart aBarchat2, List<Float> chartData1, int color1, List<Float> chartData2, int color2) {
        // The style setup must come first, because the grouped-value step below overrides the axis
        // minimum, label count, formatter and listener that it installs.
        setLinChartView(aBarchat2, chartData1);

        // Grouped bars put one group per x unit, so labels are centered inside each unit instead
        // of sitting on the integer ticks.
        aBarchat2.getXAxis().setCenterAxisLabels(true);

        setLinChartValue(aBarchat2, chartData1, color1, chartData2, color2);
    }


    public static void showChart(BarChart aBarchat, List<Float> chartData1, int color1) {

        // In this single-series path each bar sits on an integer x, so labels stay on the ticks
        // beneath the bars.
        setLinChartView(aBarchat, chartData1);

        aBarchat.getXAxis().setCenterAxisLabels(false);

        setLinChartValue(aBarchat, chartData1, color1);
    }

    private static void setLinChartValue(BarChart aBarchat, List<Float> data1) {
        setLinChartValue(aBarchat, data1,Color.BLACK);
    }


    /**
     * 设置图标信
     *
     * @param aBarchat
     * @param data1
     */
    private static void setLinChartView(BarChart aBarchat, List<Float> data1) {
        aBarchat.getDescription().setEnabled(false);
        aBarchat.setDrawGridBackground(false);

        aBarchat.setScaleEnabled(false); // 设置是否可以缩放
        aBarchat.setDragEnabled(true);

        aBarchat.setPinchZoom(true);

        aBarchat.setDrawMarkers(true);

        aBarchat.setExtraBottomOffset(10f);


        // The two-series path replaces this listener, because it installs a different formatter
        // type.
        aBarchat.setOnChartValueSelectedListener(new OnChartValueListener(aBarchat));

        //提示框设置
        ElectricityMarker mv = new ElectricityMarker(aBarchat.getContext(), R.layout.marker_hight);
        mv.setChartView(aBarchat); // For bounds control
        aBarchat.setMarker(mv); // Set the marker to the chart

        Legend legend = aBarchat.getLegend();
        legend.setEnabled(false);

        XAxis xAxis2 = aBarchat.getXAxis();
        xAxis2.setDrawAxisLine(true);
        xAxis2.setDrawGridLines(false);
        //设置x轴长度，前后各偏移0.5f
        xAxis2.setLabelCount(data1.size() - 1);
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Single-series bars sit at x 0 to n-1, so starting at -0.5 leaves half a unit before the
        // first bar.
        xAxis2.setAxisMinimum(-0.5f);
        // OnChartValueListener casts the x-axis formatter back to MyAxisValueFormatter, so another
        // formatter type here would make selection throw.
        xAxis2.setValueFormatter(new MyAxisValueFormatter(aBarchat, data1));

        YAxis rightAxis2 = aBarchat.getAxisRight();
        rightAxis2.setDrawAxisLine(false);
        rightAxis2.setDrawLabels(false);
        rightAxis2.setDrawGridLines(false);
        YAxis leftAxis2 = aBarchat.getAxisLeft();

        leftAxis2.setDrawGridLines(true);
        // Bars are measured from zero, so values below zero fall outside the drawn range.
        leftAxis2.setAxisMinimum(0);

    }


    private static void setLinChartValue(BarChart aBarchat, List<Float> data1, int color) {

        ArrayList<IBarDataSet> dataSets1 = new ArrayList<>();
        dataSets1.add(addDataSet(aBarchat, data1, color, 0));

        BarData barData = new BarData(dataSets1);
        aBarchat.setData(barData);
        // Forces a redraw so the new or updated data appears at once.
        aBarchat.invalidate();
    }


    private static class OnChartValueListener implements OnChartValueSelectedListener {
        private BarChart aBarchat;

        public OnChartValueListener(BarChart aBarchat) {
            this.aBarchat = aBarchat;
        }

        @Override
        public void onValueSelected(Entry e, Highlight h) {
            // The x of the highlighted bar is read but not used further; the marker gets the whole
            // label list.
            int highY = (int) h.getX();
            // Both casts require the formatter and marker that setLinChartView installed on this
            // chart.
            MyAxisValueFormatter mv = (MyAxisValueFormatter) this.aBarchat.getXAxis().getValueFormatter();
            ElectricityMarker mMarker = (ElectricityMarker) this.aBarchat.getMarker();
            mMarker.setList(mv.getListStr());
            this.aBarchat.invalidate();
        }

        @Override
        public void onNothingSelected() {
        }
    }

    /**
     * 设置实际传入数据
     *
     * @param aBarchat
     * @param data1
     * @param color1
     * @param data2
     * @param color2
     */
    private static void setLinChartValue(BarChart aBarchat, List<Float> data1, int color1, List<Float> data2, int color2) {
        ArrayList<IBarDataSet> dataSets1 = new ArrayList<>();
        dataSets1.add(addDataBarSet(aBarchat, data1, color1, 0));
        dataSets1.add(addDataBarSet(aBarchat, data2, color2, 1));

        BarData barData = new BarData(dataSets1);
        float groupSpace = 0.12f;
        float barSpace = 0.0f;
        int groupCount = 2;
        // share of one group left after the group space (1 - 0.12)
        double barWidth = (0.88 / groupCount) / (data1.size() - 1);

        // With n = 5 values, the base width is 0.44 / 4 = 0.11 and the bar width is 0.11 * 3 =
        // 0.33. Each group then spans 2 * (0.33 + 0.11) + 0.12 = 1.0, and in general 2w(n-1) +
        // 0.12 = 1, so every group fills exactly one x unit.
        barData.setBarWidth((float) (barWidth * (data1.size() - 2)));

        // The library's groupBars takes fromX, groupSpace and barSpace, so groups start at x 0
        // with 0.12 between groups and the computed base width as the space between bars. It also
        // rewrites each entry's x position.
        barData.groupBars(barSpace, groupSpace, (float) barWidth);
        aBarchat.setData(barData);
        BarDFormatter formatter = new BarDFormatter(aBarchat, data1);
        aBarchat.setOnChartValueSelectedListener(new OnBarChartValueListener(aBarchat));
        aBarchat.getXAxis().setValueFormatter(formatter);
        aBarchat.getXAxis().setAxisMinimum(0);
        // There are n groups of width 1 starting at 0, so the range 0 to n holds them all with no
        // blank margin, and n labels give one label per group.
        aBarchat.getXAxis().setAxisMaximum(data1.size());

        aBarchat.getXAxis().setLabelCount(data1.size());


        aBarchat.invalidate();

    }

    private static class OnBarChartValueListener implements OnChartValueSelectedListener {

        private BarChart aBarchat;

        public OnBarChartValueListener(BarChart aBarchat) {
            this.aBarchat = aBarchat;
        }

        @Override
        public void onValueSelected(Entry e, Highlight h) {
            int highY = (int) h.getX();
            // This mirrors OnChartValueListener but casts to BarDFormatter, matching the formatter
            // set in the grouped path.
            BarDFormatter mv = (BarDFormatter) this.aBarchat.getXAxis().getValueFormatter();
            ElectricityMarker mMarker = (ElectricityMarker) this.aBarchat.getMarker();
            mMarker.setList(mv.getListStr());
            this.aBarchat.invalidate();
        }

        @Override
        public void onNothingSelected() {
        }
    }

    private static IBarDataSet addDataBarSet(BarChart aBarchat, List<Float> data, int color, int index) {
        ArrayList<BarEntry> bal1 = new ArrayList<>();
        // Entries start at x 1, but groupBars later moves them to their grouped positions.
        for (int i = 1; i <= data.size(); i++) {
            bal1.add(new BarEntry(i, data.get(i - 1)));
        }

        BarDataSet dataSet;

        // The set is reused only if one exists at this exact index. getDataSetByIndex returns null
        // when the index is out of range, so the second series is created fresh if the chart held
        // only one set before.
        if (aBarchat.getData() != null && aBarchat.getData().getDataSetCount() > 0 && aBarchat.getData().getDataSetByIndex(index) != null) {
            dataSet = (BarDataSet) aBarchat.getData().getDataSetByIndex(index);
            dataSet.setValues(bal1);
            dataSet.setColors(new int[]{color});
            // After the values are replaced in place, both the data and the chart must be told, or
            // the cached bounds stay stale.
            aBarchat.getData().notifyDataChanged();
            aBarchat.notifyDataSetChanged();
        } else {
            // The empty label is never seen, because the legend is turned off in setLinChartView.
            dataSet = new BarDataSet(bal1, "");
            dataSet.setDrawIcons(false);
            dataSet.setHighlightEnabled(true);
            dataSet.setHighLightColor(Color.parseColor("#fff8b500"));
            dataSet.setDrawValues(false);

            dataSet.setColors(new int[]{color});

            dataSet.setFormLineWidth(1f);
            dataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            dataSet.setFormSize(15f);
        }
        return dataSet;
    }


    private static IBarDataSet addDataSet(BarChart aBarchat, List<Float> data1, int color, int index) {
        ArrayList<BarEntry> bal1 = new ArrayList<>();
        for (int i = 0; i < data1.size(); i++) {
            bal1.add(new BarEntry(i, data1.get(i)));
        }
        BarDataSet dataSet;

        // This reuse check tests only that some data set exists, so the index must point to an
        // existing set. Entries here sit at x 0 to n-1, to match the axis minimum of -0.5.
        if (aBarchat.getData() != null && aBarchat.getData().getDataSetCount() > 0) {
            dataSet = (BarDataSet) aBarchat.getData().getDataSetByIndex(index);
            dataSet.setValues(bal1);
            dataSet.setColor(color);
            aBarchat.getData().notifyDataChanged();
            aBarchat.notifyDataSetChanged();
        } else {
            dataSet = new BarDataSet(bal1, "");
            dataSet.setDrawIcons(false);
            dataSet.setHighlightEnabled(true);
            dataSet.setHighLightColor(Color.parseColor("#fff8b500"));
            dataSet.setDrawValues(false);

            dataSet.setColors(new int[]{color});

            dataSet.setFormLineWidth(1f);
            dataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            dataSet.setFormSize(15f);
        }
        return dataSet;
    }
}
