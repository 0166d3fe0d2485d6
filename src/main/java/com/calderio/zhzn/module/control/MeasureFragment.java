/*
 * Shows live voltage, current and power readings for the current device as text and as three line
 * charts, in a single-route or a two-route layout chosen from the device's product key. Readings
 * arrive through updateUI, which reads ModuleConstant values, appends them with a time string to
 * the static DeviceConstant lists and redraws the charts through MPMeasureChartUtil.
 * setShowNewTime keeps a per-second axis list beside the recorded times. getIndex maps a chart X
 * position back to a recorded sample, so the selection listener can show that sample's values. The
 * lists are reset in findById and cleared each time measuring starts; when measuring stops, the
 * run is written to a spreadsheet through ExcleUtils.
 */
package com.calderio.zhzn.module.control;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.ListUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.MeasureContract;
import com.calderio.zhzn.mvp.presenter.MeasurePresenter;
import com.calderio.zhzn.util.chart.HorizontalAxisValueFormatter;
import com.calderio.zhzn.util.chart.MPMeasureChartUtil;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.excel.ExcleUtils;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;

/**
 * 实时监测
 */

public class MeasureFragment extends BaseFragment<MeasurePresenter> implements MeasureContract.MeasureView {

    /**
     * Containers for the voltage, current and power charts; MPMeasureChartUtil draws into them,
     * and updateUI empties them when a new measurement run starts.
     */
    @BindView(R.id.measure_layout_voltage)
    LinearLayout layout_voltage;
    @BindView(R.id.measure_layout_electricity)
    LinearLayout layout_electricity;
    @BindView(R.id.measure_layout_power)
    LinearLayout layout_power;
    /**
     * Legend area holding the two route toggle buttons; it is shown only for the two-route product
     * key.
     */
    @BindView(R.id.measure_chart_prompt)
    RelativeLayout chart_prompt;
    /**
     * Each button's selected state decides whether its route is drawn in showDoubleChart, and both
     * start selected.
     */
    @BindView(R.id.measure_prompt_btnleft)
    Button prompt_btnleft;
    @BindView(R.id.measure_prompt_btnright)
    Button prompt_btnright;
    /**
     * Wrapper made visible by both chart-drawing paths.
     */
    @BindView(R.id.measure_layout)
    LinearLayout measure_layout;



    /****************************单路的视图*****************************/

    @BindView(R.id.measure_layout_single)
    LinearLayout layout_single;
    @BindView(R.id.measure_single_tv_time)
    TextView single_tv_time;
    @BindView(R.id.measure_single_tv_voltage)
    TextView single_tv_voltage;
    @BindView(R.id.measure_single_tv_electricity)
    TextView single_tv_electricity;
    @BindView(R.id.measure_single_tv_power)
    TextView single_tv_power;

    /**
     * Extra text line, shown only for three of the listed product keys.
     */
    @BindView(R.id.single_tv_rt_show)
    TextView single_tv_rt_show;

    /****************************单路的视图*****************************/



    /****************************双路的视图*****************************/

    @BindView(R.id.measure_layout_double)
    LinearLayout layout_double;
    @BindView(R.id.measure_double_tv_time)
    TextView double_tv_time;
    @BindView(R.id.measure_double_tv_voltage)
    TextView double_tv_voltage;
    @BindView(R.id.measure_double_tv_electricity_first)
    TextView double_tv_electricity_first;
    @BindView(R.id.measure_double_tv_electricity_second)
    TextView double_tv_electricity_second;
    @BindView(R.id.measure_double_tv_electricity_total)
    TextView double_tv_electricity_total;
    @BindView(R.id.measure_double_tv_power_first)
    TextView double_tv_power_first;
    @BindView(R.id.measure_double_tv_power_second)
    TextView double_tv_power_second;
    @BindView(R.id.measure_double_tv_power_total)
    TextView double_tv_power_total;

    /****************************双路的视图*****************************/

    private String StrTime = "";
    @Override
    public int getLayoutId() {
        return R.layout.activity_measure;
    }

    @Override
    protected void initInject() {
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    @Override
    public void initWidget() {
        // Layout choice and list reset run before the click streams are subscribed, so any redraw
        // a click triggers works on lists that already exist.
        findById();
        initClick();
    }


    /**
     * 控件的初始化，单双路图表
     */
    private void findById() {
        findByChartId();
        //判断显示单路还是双路
        if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
            gone(layout_single);
            visible(layout_double);
            visible(chart_prompt);
        } else {
            visible(layout_single);
            gone(layout_double);
            gone(chart_prompt);
        }
        // Shown only for these three keys; two of them are also the keys whose measuring state
        // updateUI reads from RT_Meas.
        if (DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1") ||
                DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") ||
                DeviceConstant.device.getProductKey().equals("6e1a90ad31804dbb8b3d45c1fc506e78")) {
            visible(single_tv_rt_show);
        } else {
            gone(single_tv_rt_show);
        }
        // Both routes start selected, so the first two-route chart draws both lines.
        prompt_btnleft.setSelected(true);
        prompt_btnright.setSelected(true);

        //初始化全部的数据
        DeviceConstant.U_List = new ArrayList<>();
        DeviceConstant.I_List_First = new ArrayList<>();
        DeviceConstant.I_List_Second = new ArrayList<>();
        DeviceConstant.P_List_First = new ArrayList<>();
        DeviceConstant.P_List_Second = new ArrayList<>();
        DeviceConstant.str_time_list = new ArrayList<>();

        // now_time_list is the chart's X axis with one slot per second; str_time_list holds only
        // the times actually recorded.
        DeviceConstant.now_time_list = new ArrayList<>();

    }

    private void findByChartId() {
    }

    /**
     * 点击事件
     */
    private void initClick() {

        // throttleFirst keeps only the first click in each 500 ms window, and bindToLifecycle ends
        // the stream with the fragment's lifecycle.
        RxView.clicks(prompt_btnleft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The selection is flipped before redrawing, so showDoubleChart reads the
                        // new state. Single-route keys redraw unchanged, because showSingleChart
                        // ignores the buttons. Keys in neither list, including the extra
                        // single-route key that updateUI handles, do nothing here.
                        prompt_btnleft.setSelected(!prompt_btnleft.isSelected());
                        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") ||
                                DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
                                DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") ||
                                DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") ||
                                DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1") ||
            				    DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
                                DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                                DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") ||
                                DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")){

                            showSingleChart();
                        } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                            showDoubleChart();
                        }
                    }
                });


        RxView.clicks(prompt_btnright)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Same handling as the left button, applied to the second route.
                        prompt_btnright.setSelected(!prompt_btnright.isSelected());
                        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") ||
                                DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
                                    DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") ||
                                    DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") ||
                                    DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1") ||
            				    	DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
                                    DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                                    DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") ||
                                    DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")){

                            showSingleChart();
                        } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                            showDoubleChart();
                        }
                    }
                });

    }

    /**
     * 为布局中的图表设置选中数据的监听
     *
     * @param chartLL
     */
    private void initClicks(LinearLayout chartLL) {
        // Expects the chart container's first child to be a LinearLayout whose own first child is
        // the LineChart. If either child is missing, no listener is attached; a different view
        // type there fails the cast.
        LinearLayout linearLayout = (LinearLayout) chartLL.getChildAt(0);
        if (linearLayout != null) {
            LineChart chart = (LineChart) linearLayout.getChildAt(0);
            if (chart != null) {
                // The listener keeps this chart so it can change the chart's axis formatter and
                // redraw it on selection; it is attached again after each redraw.
                chart.setOnChartValueSelectedListener(new OnChartValueListener(chart));
            }
        }
    }



    /**
     * 更新页面的UI，图表显示的同时，更新当前的 数据以及 显示控件
     */
    private boolean isFirst = false;
    /**
     * Called for each incoming reading. isFirst remembers whether the previous call saw measuring
     * on, so the method can tell a start (off to on), a running update and a stop (on to off).
     * Example: calls that see on, on, off clear the lists on the first, append on the first two
     * and export on the third; a further off call does nothing.
     */
    public void updateUI() {
        // Any loading dialog is dismissed whenever a reading arrives, whether or not measuring is
        // on.
        DialogLoding.cancel();
        boolean isFindDate = false;
        // Two keys report measuring as the RT_Meas number, where non-zero means on; all other keys
        // use the RT_Measurement_P1 flag.
        if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey()) ||
                "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey()) ) {
            if (ModuleConstant.RT_Meas != 0) {
                isFindDate = true;
            }
        }  else{
            if (ModuleConstant.RT_Measurement_P1) {
                isFindDate = true;
            }
        }

            if (isFindDate) {
                // Start of a run: every sample and drawn chart from the last run is dropped, so
                // list positions count from zero again.
                if (!isFirst) {
                    if (isFindDate) {
                        LogUtils.e("start===========================" + TimeUtils.getCurrentTimeStr());
                        DeviceConstant.U_List.clear();
                        DeviceConstant.I_List_First.clear();
                        DeviceConstant.I_List_Second.clear();
                        DeviceConstant.P_List_First.clear();
                        DeviceConstant.P_List_Second.clear();
                        DeviceConstant.str_time_list.clear();
                        DeviceConstant.now_time_list.clear();

                        layout_voltage.removeAllViews();
                        layout_electricity.removeAllViews();
                        layout_power.removeAllViews();
                    }
                }
                // From here isFirst is true, so later readings in this run only append.
                isFirst = isFindDate;


                // Single-route keys: time, voltage, first-route current and power are shown and
                // appended, and the second-route lists stay empty.
                if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") ||
                        DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
                        DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") ||
                        DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") ||
                        DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1") ||
    					DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
                        DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                        DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") ||
                        DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4") ||
						DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")) {
                    //单路设备
                    //显示单路，隐藏双路
                    visible(layout_single);
                    gone(layout_double);

                    // One time string serves the label, str_time_list and setShowNewTime, so
                    // getIndex can later match axis slots to samples by equality.
                    StrTime = TimeUtils.getNowTimeStrRight();
                    single_tv_time.setText(TimeUtils.getNowTimeStrLeft() + "\n" + StrTime);

                    single_tv_voltage.setText(String.format(getString(R.string.voltage_value_format), ModuleConstant.U_value));
                    single_tv_electricity.setText(String.format(getString(R.string.electricity_value_format), ModuleConstant.I_value_P1));
                    //此设备的电流使用另一种格式显示
                    if (DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")) {
                        // Overwrites the text set just above with a different format, for this one
                        // key only.
                        single_tv_electricity.setText(String.format(getString(R.string.electricity_value_format3), ModuleConstant.I_value_P1));

                    }
                    single_tv_power.setText(String.format(getString(R.string.power_value_format), ModuleConstant.P_value_P1));

                    // All four lists get one entry per reading through the same call and the same
                    // limit of 1000 that setShowNewTime receives as showNumber. A position in
                    // str_time_list therefore addresses the matching value in each list.
                    ListUtils.addListMap(DeviceConstant.U_List, (float) ModuleConstant.U_value, 1000);
                    ListUtils.addListMap(DeviceConstant.I_List_First, (float) ModuleConstant.I_value_P1, 1000);
                    ListUtils.addListMap(DeviceConstant.P_List_First, (float) ModuleConstant.P_value_P1, 1000);
                    ListUtils.addListMap(DeviceConstant.str_time_list, StrTime, 1000);
                    // Must follow the str_time_list append, because setShowNewTime trims
                    // now_time_list to start at that list's first time.
                    setShowNewTime(StrTime, 1000);
                    showSingleChart();
                } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                    //双路设备
                    //显示双路，隐藏单路
                    gone(layout_single);
                    visible(layout_double);
                    visible(measure_layout);
                    //显示双路的数据
                    StrTime = TimeUtils.getNowTimeStrRight();
                    // Totals are the sums of the two routes' current and power at this reading.
                    double_tv_time.setText(TimeUtils.getNowTimeStrLeft() + "\n" + StrTime);
                    double_tv_voltage.setText(String.format(getString(R.string.voltage_value_format), ModuleConstant.U_value));
                    double_tv_electricity_first.setText(String.format(getString(R.string.electricity_value_format), ModuleConstant.I_value_P1));
                    double_tv_electricity_second.setText(String.format(getString(R.string.electricity_value_format), ModuleConstant.I_value_P2));
                    double_tv_electricity_total.setText(String.format(getString(R.string.electricity_value_format), ModuleConstant.I_value_P1 + ModuleConstant.I_value_P2));
                    double_tv_power_first.setText(String.format(getString(R.string.power_value_format), ModuleConstant.P_value_P1));
                    double_tv_power_second.setText(String.format(getString(R.string.power_value_format), ModuleConstant.P_value_P2));
                    double_tv_power_total.setText(String.format(getString(R.string.power_value_format), ModuleConstant.P_value_P1 + ModuleConstant.P_value_P2));

                    // Both routes' lists are appended, so all five value lists stay aligned with
                    // str_time_list.
                    ListUtils.addListMap(DeviceConstant.U_List, (float) ModuleConstant.U_value, 1000);
                    ListUtils.addListMap(DeviceConstant.I_List_First, (float) ModuleConstant.I_value_P1, 1000);
                    ListUtils.addListMap(DeviceConstant.I_List_Second, (float) ModuleConstant.I_value_P2, 1000);
                    ListUtils.addListMap(DeviceConstant.P_List_First, (float) ModuleConstant.P_value_P1, 1000);
                    ListUtils.addListMap(DeviceConstant.P_List_Second, (float) ModuleConstant.P_value_P2, 1000);
                    ListUtils.addListMap(DeviceConstant.str_time_list, StrTime, 1000);

                    setShowNewTime(StrTime, 1000);
                    showDoubleChart();
                }
                // Once 1000 or more times are recorded, onGizDeviceValue sends the command that
                // flips the device's measuring state.
                if (DeviceConstant.str_time_list != null) {
                    if (DeviceConstant.str_time_list.size() >= 1000) {
                        onGizDeviceValue();
                    }
                }
            } else {
                // Stop of a run: only the first off reading after an on one acts. The charts are
                // redrawn from the kept lists and the run is written to a spreadsheet. Write
                // errors are only printed, so the shown data stays.
                if (isFirst) {
                    isFirst = isFindDate;
                    if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") ||
                            DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
                            DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") ||
                            DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") ||
                            DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1") ||
							DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
                            DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                            DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") ||
                            DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4") ||
						    DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")) {
                        showSingleChart();
                    } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                        showDoubleChart();
                    }
                    try {
                        ExcleUtils.writeMeasureExcle(mContext);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (WriteException e) {
                        e.printStackTrace();
                    } catch (BiffException e) {
                        e.printStackTrace();
                    }
                }
            }

    }

    /**
     * 显示双路的UI
     */
    private void showDoubleChart() {

        // Voltage is drawn as one line in every case. Current and power show route one in blue,
        // route two in green, or both, following the two buttons. With both buttons off, route
        // one's data is drawn in transparent colour, so the axes stay but no line shows.
        visible(layout_voltage);
        visible(layout_electricity);
        visible(layout_power);
        //默认都显示，那么默认 P1 蓝色，p2的绿色
        if (prompt_btnleft.isSelected() && prompt_btnright.isSelected()) {
            //左右都显示
            MPMeasureChartUtil.showHorizontalChart(layout_voltage
                    , DeviceConstant.U_List
                    , getResources().getColor(R.color.blue_color)
                    , DeviceConstant.now_time_list, "V");
            MPMeasureChartUtil.showHorizontalChart(layout_electricity
                    , DeviceConstant.I_List_First
                    , getResources().getColor(R.color.blue_color)
                    , DeviceConstant.I_List_Second
                    , getResources().getColor(R.color.green_font_color)
                    , DeviceConstant.now_time_list, "A");
            MPMeasureChartUtil.showHorizontalChart(layout_power
                    , DeviceConstant.P_List_First
                    , getResources().getColor(R.color.blue_color)
                    , DeviceConstant.P_List_Second
                    , getResources().getColor(R.color.green_font_color)
                    , DeviceConstant.now_time_list, "W");
        } else if (prompt_btnleft.isSelected() && !prompt_btnright.isSelected()) {
            //左显示右不显示
            MPMeasureChartUtil.showHorizontalChart(layout_voltage
                    , DeviceConstant.U_List
                    , getResources().getColor(R.color.blue_color)
                    , DeviceConstant.now_time_list, "V");
            MPMeasureChartUtil.showHorizontalChart(layout_electricity
                    , DeviceConstant.I_List_First
                    , getResources().getColor(R.color.blue_color)
                    , DeviceConstant.now_time_list, "A");
            MPMeasureChartUtil.showHorizontalChart(layout_power
                    , DeviceConstant.P_List_First
                    , getResources().getColor(R.color.blue_color)
                    , DeviceConstant.now_time_list, "W");
        } else if (!prompt_btnleft.isSelected() && prompt_btnright.isSelected()) {
            //右显示左不显示
            MPMeasureChartUtil.showHorizontalChart(layout_voltage
                    , DeviceConstant.U_List
                    , getResources().getColor(R.color.green_font_color)
                    , DeviceConstant.now_time_list, "V");
            MPMeasureChartUtil.showHorizontalChart(layout_electricity
                    , DeviceConstant.I_List_Second
                    , getResources().getColor(R.color.green_font_color)
                    , DeviceConstant.now_time_list, "A");
            MPMeasureChartUtil.showHorizontalChart(layout_power
                    , DeviceConstant.P_List_Second
                    , getResources().getColor(R.color.green_font_color)
                    , DeviceConstant.now_time_list, "W");
        } else {
            //左右都不显示
            MPMeasureChartUtil.showHorizontalChart(layout_voltage,
                    DeviceConstant.U_List,
                    Color.TRANSPARENT,
                    DeviceConstant.now_time_list,
                    "V"
            );
            MPMeasureChartUtil.showHorizontalChart(layout_electricity,
                    DeviceConstant.I_List_First,
                    Color.TRANSPARENT,
                    DeviceConstant.now_time_list,
                    "A"
            );
            MPMeasureChartUtil.showHorizontalChart(layout_power,
                    DeviceConstant.P_List_First,
                    Color.TRANSPARENT,
                    DeviceConstant.now_time_list,
                    "W"
            );
        }

        // Listeners are attached after drawing, so they reach the charts just drawn.
        initClicks(layout_voltage);
        initClicks(layout_electricity);
        initClicks(layout_power);
    }

    /**
     * 显示单路的UI
     */
    private void showSingleChart() {

        // Draws all three charts from the first-route lists in blue; the route buttons play no
        // part here.
        visible(layout_voltage);
        visible(measure_layout);
        //电压
        MPMeasureChartUtil.showHorizontalChart(layout_voltage,
                DeviceConstant.U_List,
                getResources().getColor(R.color.blue_color),
                DeviceConstant.now_time_list,
                "V"
        );

        visible(layout_electricity);
        //电流
        MPMeasureChartUtil.showHorizontalChart(layout_electricity,
                DeviceConstant.I_List_First,
                getResources().getColor(R.color.blue_color),
                DeviceConstant.now_time_list,
                "A"
        );

        visible(layout_power);
        //功率
        MPMeasureChartUtil.showHorizontalChart(layout_power,
                DeviceConstant.P_List_First,
                getResources().getColor(R.color.blue_color),
                DeviceConstant.now_time_list,
                "W"
        );

        // Attaches the selection listeners in the same way as showDoubleChart.
        initClicks(layout_voltage);
        initClicks(layout_electricity);
        initClicks(layout_power);
    }

    public void onGizDeviceValue() {
        // Builds a one-entry map from attribute name to new value for mPresenter.sendCommand. For
        // the two RT_Meas keys the value toggles: 5 becomes 0, and 0 or any other value becomes 5.
        // Other keys send the negation of the RT_measurement_P1 flag.
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") ||
                DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")
                ) {
            map.put("RT_Meas", ModuleConstant.RT_Meas == 5 ? 0 : 5);
        }else{
            map.put("RT_measurement_P1", !ModuleConstant.RT_measurement_P1);
        }
        mPresenter.sendCommand(map, DeviceConstant.device);
    }


    /**
     * 按秒补齐显示用的时间集合，再从头部移除早于 str_time_list 第一个时间的项
     */
    private void setShowNewTime(String index, int showNumber) {
        //首先初始化
        if (DeviceConstant.now_time_list == null) {
            DeviceConstant.now_time_list = new ArrayList<>();
        }
        if (DeviceConstant.now_time_list.size() == 0) {
            DeviceConstant.now_time_list.add(index);
        } else {
            try {
                // Example: the head is at time T and index is T+3 s, so c = 3. With one entry
                // present, slots 1 and 2 get blanks and slot 3 gets index, giving each second its
                // own X position. The loop only adds slots past the current end, so a repeated or
                // earlier time adds nothing.
                long c = (TimeUtils.getNowTimeLongRight(index) - TimeUtils.getNowTimeLongRight(DeviceConstant.now_time_list.get(0))) / 1000;
                for (int i = 0; i <= c; i++) {
                    //最新的数据加入中间集合
                    if (DeviceConstant.now_time_list.size() <= i) {
                        if (i == c) {
                            DeviceConstant.now_time_list.add(index);
                        } else {
                            DeviceConstant.now_time_list.add("");
                        }

                    }
                }
            } catch (ParseException e) {
                // A time that cannot be parsed adds no slot, but the trimming below still runs.
                e.printStackTrace();
            }

        }

        // Drops leading slots, at most showNumber of them, until the head equals the oldest
        // recorded time, so the axis starts at the same moment as the first stored sample. Expects
        // str_time_list to be non-empty, since updateUI appends to it just before the call.
        String check = DeviceConstant.str_time_list.get(0);

        for (int i = 0; i < showNumber; i++) {
            if (DeviceConstant.now_time_list.get(0).equals(check)) {
                break;
            }
            DeviceConstant.now_time_list.remove(0);
        }
        // Debug output of the last slot's sample index, the axis head and the oldest recorded
        // time.
        LogUtils.e("dex", getIndex(DeviceConstant.now_time_list.size() - 1) + " " + DeviceConstant.now_time_list.get(0) + " " + DeviceConstant.str_time_list.get(0));
    }

    /**
     * 根据图表的X坐标，找到对应时间在 str_time_list 中的位置
     *
     * @param pos 图表X坐标
     */
    private int getIndex(float pos) {
        // Returns the last position in str_time_list whose time equals the now_time_list slot at
        // pos, cut to an int, or 0 when nothing matches. Blank padding slots normally have no
        // match, so selecting one shows the first sample.
        int in = 0;

        for (int i = 0; i < DeviceConstant.str_time_list.size(); i++) {
            if (DeviceConstant.str_time_list.get(i).equals(DeviceConstant.now_time_list.get((int) pos))) {
                in = i;
            }
        }
        return in;
    }

    private void tofinish() {
        // Clears the stored double_child preference before closing the hosting activity.
        SPUtils.getInstance().putString("double_child", "");
        mActivity.finish();
    }

    /**
     * 点击 chart 对应的 view，展示此时的  item 的数据
     */

    private class OnChartValueListener implements OnChartValueSelectedListener {
        /**
         * The chart this listener belongs to; its X-axis formatter is updated on each selection.
         */
        private LineChart chart;

        public OnChartValueListener(LineChart chart) {
            this.chart = chart;
        }

        @Override
        public void onValueSelected(Entry e, Highlight h) {

            // The X value is an axis slot in now_time_list, not a sample position, so it is mapped
            // through getIndex before the value lists are read.
            int index = getIndex(h.getX());

            if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") ||
                    DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
                    DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") ||
                    DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") ||
                    DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1") ||
					DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
                    DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                    DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") ||
                    DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")) {

                // Shows the selected sample's time and values in place of the live ones, until the
                // next reading overwrites them.
                single_tv_time.setText(TimeUtils.getNowTimeStrLeft() + "\n" + DeviceConstant.str_time_list.get(index));

                single_tv_voltage.setText(String.format(getString(R.string.voltage_value_format), DeviceConstant.U_List.get(index)));
                single_tv_electricity.setText(String.format(getString(R.string.electricity_value_format), DeviceConstant.I_List_First.get(index)));
                single_tv_power.setText(String.format(getString(R.string.power_value_format), DeviceConstant.P_List_First.get(index)));

            } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {

                // Totals are summed from the stored per-route values of the selected sample.
                double_tv_time.setText(TimeUtils.getNowTimeStrLeft() + "\n" + DeviceConstant.str_time_list.get(index));
                double_tv_voltage.setText(String.format(getString(R.string.voltage_value_format), DeviceConstant.U_List.get(index)));
                double_tv_electricity_first.setText(String.format(getString(R.string.electricity_value_format), DeviceConstant.I_List_First.get(index)));
                double_tv_electricity_second.setText(String.format(getString(R.string.electricity_value_format), DeviceConstant.I_List_Second.get(index)));
                double_tv_electricity_total.setText(String.format(getString(R.string.electricity_value_format), DeviceConstant.I_List_First.get(index) + DeviceConstant.I_List_Second.get(index)));
                double_tv_power_first.setText(String.format(getString(R.string.power_value_format), DeviceConstant.P_List_First.get(index)));
                double_tv_power_second.setText(String.format(getString(R.string.power_value_format), DeviceConstant.P_List_Second.get(index)));
                double_tv_power_total.setText(String.format(getString(R.string.power_value_format), DeviceConstant.P_List_First.get(index) + DeviceConstant.P_List_Second.get(index)));
            }
            // Assumes MPMeasureChartUtil gave the axis a HorizontalAxisValueFormatter. setShowTime
            // receives the selected time, and invalidate redraws the chart with it.
            HorizontalAxisValueFormatter formatter = (HorizontalAxisValueFormatter) chart.getXAxis().getValueFormatter();
            formatter.setShowTime(DeviceConstant.str_time_list.get(index));
            chart.invalidate();
        }

        /**
         * Clearing a selection leaves the shown values unchanged.
         */
        @Override
        public void onNothingSelected() {

        }
    }


}
