/*
 * Shows live three-phase voltage, current and power readings from the connected device as text and
 * line charts. updateUI reads the latest values from ModuleConstant. It writes them into the nine
 * text views and appends them to the static history lists in DeviceConstant. setShowNewTime then
 * extends the per-second x-axis list, and showThreeChart redraws the charts for the phases picked
 * by the three toggle buttons. Tapping a chart point maps its x position back through the time
 * lists to a stored sample and shows that sample instead. findById must run before updateUI,
 * because it creates the lists that updateUI clears and fills.
 */
package com.calderio.zhzn.module.three;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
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
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;


public class ThreeMeasureFragment extends BaseFragment<MeasurePresenter> implements MeasureContract.MeasureView
{
    /**
     * Container of the three phase toggle buttons; each button's selected state decides whether
     * that phase is drawn.
     */
    @BindView(R.id.measure_chart_prompt) RelativeLayout chart_prompt;
    @BindView(R.id.measure_prompt_btnleft) Button prompt_btnleft;
    @BindView(R.id.measure_prompt_btncentre) Button prompt_btncentre;
    @BindView(R.id.measure_prompt_btnright) Button prompt_btnright;
    @BindView(R.id.measure_three_tv_time) TextView tv_time;
    @BindView(R.id.single_tv_rt_show) TextView single_tv_rt_show;
    @BindView(R.id.measure_three_tv_A_U) TextView tv_A_U;
    @BindView(R.id.measure_three_tv_B_U) TextView tv_B_U;
    @BindView(R.id.measure_three_tv_C_U) TextView tv_C_U;
    @BindView(R.id.measure_three_tv_A_I) TextView tv_A_I;
    @BindView(R.id.measure_three_tv_B_I) TextView tv_B_I;
    @BindView(R.id.measure_three_tv_C_I) TextView tv_C_I;
    @BindView(R.id.measure_three_tv_A_P) TextView tv_A_P;
    @BindView(R.id.measure_three_tv_B_P) TextView tv_B_P;
    @BindView(R.id.measure_three_tv_C_P) TextView tv_C_P;
    @BindView(R.id.measure_layout_voltage) LinearLayout layout_voltage;
    @BindView(R.id.measure_layout_electricity) LinearLayout layout_electricity;
    @BindView(R.id.measure_layout_power) LinearLayout layout_power;
    @BindView(R.id.measure_layout) LinearLayout measure_layout;
    /**
     * True while a measurement run is being shown, so the history is cleared only on the first
     * reading after measurement turns on; it is reset to false whenever a reading arrives with
     * measurement off.
     */
    private boolean isFirst = false;
    /**
     * Right-hand time string of the latest reading; it is appended to str_time_list and passed to
     * setShowNewTime so both time lists get the same label.
     */
    private String StrTime = "";

    /**
     * Asks the fragment component from ComponentUtil to inject this fragment, which is how the
     * presenter used by onGizDeviceValue is supplied.
     */
    @Override protected void initInject()
    {
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    /**
     * Order matters: findById selects the buttons and creates the history lists before initClick
     * subscribes to clicks that redraw from those lists.
     */
    @Override public void initWidget()
    {
        findById();

        initClick();
    }

    private void findById()
    {
        findByChartId();

        // The extra real-time label is shown only for the three product keys listed here; every
        // other device hides it.
        if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY_A")||DeviceConstant.device.getProductKey()
                .equals("YOUR_PRODUCT_KEY_B")||DeviceConstant.device.getProductKey()
                .equals("YOUR_PRODUCT_KEY_C"))
        {
            visible(single_tv_rt_show);
        }else {
            gone(single_tv_rt_show);
        }

        // All three phases start selected, so the first draw takes the three-line branch of
        // showThreeChart.
        prompt_btnleft.setSelected(true);
        prompt_btncentre.setSelected(true);
        prompt_btnright.setSelected(true);

        DeviceConstant.U_List = new ArrayList<>();
        DeviceConstant.U_List_Second = new ArrayList<>();
        DeviceConstant.U_List_third = new ArrayList<>();
        DeviceConstant.I_List_First = new ArrayList<>();
        DeviceConstant.I_List_Second = new ArrayList<>();
        DeviceConstant.I_List_third = new ArrayList<>();
        DeviceConstant.P_List_First = new ArrayList<>();
        DeviceConstant.P_List_Second = new ArrayList<>();
        DeviceConstant.P_List_third = new ArrayList<>();
        DeviceConstant.str_time_list = new ArrayList<>();
        DeviceConstant.now_time_list = new ArrayList<>();
    }

    /**
     * Wires the same toggle-and-redraw behaviour to each of the three phase buttons.
     */
    private void initClick()
    {
        // throttleFirst passes the first tap and drops further taps within 500 ms; bindToLifecycle
        // ends the subscription with the fragment's lifecycle, so no redraw runs against a
        // destroyed view.
        RxView.clicks(prompt_btnleft).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>()
                {
                    @Override public void accept(Object o) throws Exception
                    {
                        // Flips this phase's selection and redraws at once. A button deselected
                        // this way stays off until tapped again, even while new readings arrive.
                        prompt_btnleft.setSelected(!prompt_btnleft.isSelected());
                        showThreeChart();
                    }
                });
        RxView.clicks(prompt_btncentre).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>()
                {
                    @Override public void accept(Object o) throws Exception
                    {
                        prompt_btncentre.setSelected(!prompt_btncentre.isSelected());
                        showThreeChart();
                    }
                });
        RxView.clicks(prompt_btnright).throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>()
                {
                    @Override public void accept(Object o) throws Exception
                    {
                        prompt_btnright.setSelected(!prompt_btnright.isSelected());
                        showThreeChart();
                    }
                });
    }

    /**
     * Attaches the tap listener to the chart inside a container. This expects the container's
     * first child to be a LinearLayout whose first child is the LineChart; an empty container is
     * skipped by the null checks.
     */
    private void initClicks(LinearLayout linear){
        LinearLayout linearLayout0 = (LinearLayout) linear.getChildAt(0);
        if (linearLayout0!=null){
            LineChart chart = (LineChart) linearLayout0.getChildAt(0);
            if (chart!=null){
                chart.setOnChartValueSelectedListener(new OnChartValueListener(chart));
            }
        }
    }

    /**
     * Handles one reading: it closes the loading dialog, decides whether measurement is on and, if
     * so, updates text, history lists and charts.
     */
    public void updateUI()
    {
        DialogLoding.cancel();

        // The measurement flag differs by product: the third product key uses the integer RT_Meas,
        // where any non-zero value counts as on, and all other keys use the boolean
        // RT_Measurement_P1.
        boolean isTest = false;
        if ("YOUR_PRODUCT_KEY_C".equals(DeviceConstant.device.getProductKey())){
            isTest = ModuleConstant.RT_Meas!=0;
        }else {
            isTest = ModuleConstant.RT_Measurement_P1;
        }
        if (isTest)
        {
            visible(measure_layout);
            // First reading of a new run: every history list and every chart container is emptied,
            // so the new run does not continue the previous curve.
            if (!isFirst&&isTest){
                DeviceConstant.U_List.clear();
                DeviceConstant.U_List_Second.clear();
                DeviceConstant.U_List_third.clear();
                DeviceConstant.I_List_First.clear();
                DeviceConstant.I_List_Second.clear();
                DeviceConstant.I_List_third.clear();
                DeviceConstant.P_List_First.clear();
                DeviceConstant.P_List_Second.clear();
                DeviceConstant.P_List_third.clear();
                DeviceConstant.str_time_list.clear();
                DeviceConstant.now_time_list.clear();
                layout_voltage.removeAllViews();
                layout_electricity.removeAllViews();
                layout_power.removeAllViews();
            }
            // isFirst follows the measurement state here and is reset once measurement is seen off.
            if ("YOUR_PRODUCT_KEY_C".equals(DeviceConstant.device.getProductKey())){
                 isFirst = (ModuleConstant.RT_Meas!=0);
            }else {
                 isFirst = ModuleConstant.RT_Measurement_P1;
            }
            // The timestamp is taken once and reused for the label, the time list and the x-axis,
            // so all three agree for this sample.
            StrTime = TimeUtils.getNowTimeStrRight();

            tv_time.setText(TimeUtils.getNowTimeStrLeft()+"\n"+StrTime);
            // Voltage and current are shown through string resources with the raw ModuleConstant
            // values as format arguments.
            tv_A_U.setText(String.format(getString(R.string.voltage_value_format),
                    ModuleConstant.Ua_value));
            tv_B_U.setText(String.format(getString(R.string.voltage_value_format),
                    ModuleConstant.Ub_value));
            tv_C_U.setText(String.format(getString(R.string.voltage_value_format),
                    ModuleConstant.Uc_value));

            tv_A_I.setText(String.format(getString(R.string.electricity_value_format3),
                    ModuleConstant.Ia_value));
            tv_B_I.setText(String.format(getString(R.string.electricity_value_format3),
                    ModuleConstant.Ib_value));
            tv_C_I.setText(String.format(getString(R.string.electricity_value_format3),
                    ModuleConstant.Ic_value));

            // Power goes through StringFormat, which divides by 1000 and picks the decimal places
            // from the size of the value.
            tv_A_P.setText(StringFormat(ModuleConstant.Pa_value));
            tv_B_P.setText(StringFormat(ModuleConstant.Pb_value));
            tv_C_P.setText(StringFormat(ModuleConstant.Pc_value));

            // Each phase value is cast to float and appended to its own list with the same limit
            // argument of 1000. The lists must grow in step, because a single index read from
            // str_time_list is used to look up all of them.
            ListUtils.addListMap(DeviceConstant.U_List,(float)ModuleConstant.Ua_value,1000);
            ListUtils.addListMap(DeviceConstant.U_List_Second,(float)ModuleConstant.Ub_value,1000);
            ListUtils.addListMap(DeviceConstant.U_List_third,(float)ModuleConstant.Uc_value,1000);

            ListUtils.addListMap(DeviceConstant.I_List_First,(float)ModuleConstant.Ia_value,1000);
            ListUtils.addListMap(DeviceConstant.I_List_Second,(float)ModuleConstant.Ib_value,1000);
            ListUtils.addListMap(DeviceConstant.I_List_third,(float)ModuleConstant.Ic_value,1000);

            // Power is stored divided by 1000 so the power chart's axis reads in kW; the tap
            // listener multiplies by 1000 again before formatting. For example, 2500 is stored as
            // 2.5 and shown as "2.500kW".
            ListUtils.addListMap(DeviceConstant.P_List_First,(float)(ModuleConstant.Pa_value/1000.0),1000);
            ListUtils.addListMap(DeviceConstant.P_List_Second,(float)(ModuleConstant.Pb_value/1000.0),1000);
            ListUtils.addListMap(DeviceConstant.P_List_third,(float)(ModuleConstant.Pc_value/1000.0),1000);

            ListUtils.addListMap(DeviceConstant.str_time_list,StrTime,1000);
            // Runs after the time is appended to str_time_list, because setShowNewTime trims
            // now_time_list against the first entry of that list.
            setShowNewTime(StrTime,1000);
            showThreeChart();

        } else {
            // Measurement is off, so the next reading with measurement on is treated as the start
            // of a new run and clears the history.
            isFirst = false;
        }
        // Once 1000 time entries are held, the measurement state is flipped on the device. This
        // check runs only while measurement is on.
        if (isTest&&DeviceConstant.str_time_list!=null&&DeviceConstant.str_time_list.size()>=1000){
            onGizDeviceValue();
        }

    }

    /**
     * Redraws the voltage, current and power charts for the selected phases. Three selected draws
     * three lines, two selected draws the matching pair and one selected draws a single line.
     * Phase A always uses three_color_A, B uses three_color_B and C uses three_color_C.
     * now_time_list supplies the x-axis in every case.
     */
    private void showThreeChart()
    {
        visible(layout_voltage);
        visible(layout_electricity);
        visible(layout_power);

        // Each branch tests all three buttons, so exactly one of the seven non-empty combinations
        // matches. With nothing selected no chart is drawn, although the containers are still made
        // visible.
        if (prompt_btnleft.isSelected()&&prompt_btncentre.isSelected()&&prompt_btnright.isSelected()){
            MPMeasureChartUtil.showThreeChart(layout_voltage, DeviceConstant.now_time_list, "V",
                    DeviceConstant.U_List,DeviceConstant.U_List_Second,DeviceConstant.U_List_third,
                    getResources()
                    .getColor(R.color.three_color_A), getResources().getColor(R.color.three_color_B),
                    getResources().getColor(R.color.three_color_C));
            MPMeasureChartUtil.showThreeChart(layout_electricity, DeviceConstant.now_time_list, "A",
                    DeviceConstant.I_List_First,DeviceConstant.I_List_Second,DeviceConstant
                            .I_List_third,
                    getResources()
                    .getColor(R.color.three_color_A), getResources().getColor(R.color.three_color_B),
                    getResources().getColor(R.color.three_color_C));
            MPMeasureChartUtil.showThreeChart(layout_power, DeviceConstant.now_time_list, "kW",
                    DeviceConstant.P_List_First,DeviceConstant.P_List_Second,DeviceConstant.P_List_third,
                    getResources()
                    .getColor(R.color.three_color_A), getResources().getColor(R.color.three_color_B),
                    getResources().getColor(R.color.three_color_C));
        }else if (prompt_btnleft.isSelected()&&prompt_btncentre.isSelected()&&!prompt_btnright.isSelected()){
            MPMeasureChartUtil.showHorizontalChart(layout_voltage, DeviceConstant.U_List,
                    getResources()
                            .getColor(R.color.three_color_A), DeviceConstant.U_List_Second,
                    getResources()
                            .getColor(R.color.three_color_B), DeviceConstant.now_time_list, "V");
            MPMeasureChartUtil.showHorizontalChart(layout_electricity, DeviceConstant.I_List_First,
                    getResources()
                            .getColor(R.color.three_color_A), DeviceConstant.I_List_Second,
                    getResources()
                            .getColor(R.color.three_color_B), DeviceConstant.now_time_list, "A");
            MPMeasureChartUtil.showHorizontalChart(layout_power, DeviceConstant.P_List_First,
                    getResources()
                            .getColor(R.color.three_color_A), DeviceConstant.P_List_Second,
                    getResources()
                            .getColor(R.color.three_color_B), DeviceConstant.now_time_list, "kW");
        }else if (prompt_btnleft.isSelected()&&!prompt_btncentre.isSelected()&&prompt_btnright.isSelected()){
            MPMeasureChartUtil.showHorizontalChart(layout_voltage, DeviceConstant.U_List,
                    getResources()
                            .getColor(R.color.three_color_A), DeviceConstant.U_List_third,
                    getResources()
                            .getColor(R.color.three_color_C), DeviceConstant.now_time_list, "V");
            MPMeasureChartUtil.showHorizontalChart(layout_electricity, DeviceConstant.I_List_First,
                    getResources()
                            .getColor(R.color.three_color_A), DeviceConstant.I_List_third,
                    getResources()
                            .getColor(R.color.three_color_C), DeviceConstant.now_time_list, "A");
            MPMeasureChartUtil.showHorizontalChart(layout_power, DeviceConstant.P_List_First,
                    getResources()
                            .getColor(R.color.three_color_A), DeviceConstant.P_List_third,
                    getResources()
                            .getColor(R.color.three_color_C), DeviceConstant.now_time_list, "kW");
        }else if (!prompt_btnleft.isSelected()&&prompt_btncentre.isSelected()&&prompt_btnright.isSelected()){
            MPMeasureChartUtil.showHorizontalChart(layout_voltage, DeviceConstant.U_List_Second,
                    getResources()
                            .getColor(R.color.three_color_B), DeviceConstant.U_List_third,
                    getResources()
                            .getColor(R.color.three_color_C), DeviceConstant.now_time_list, "V");
            MPMeasureChartUtil.showHorizontalChart(layout_electricity, DeviceConstant.I_List_Second,
                    getResources()
                            .getColor(R.color.three_color_B), DeviceConstant.I_List_third,
                    getResources()
                            .getColor(R.color.three_color_C), DeviceConstant.now_time_list, "A");
            MPMeasureChartUtil.showHorizontalChart(layout_power, DeviceConstant.P_List_Second,
                    getResources()
                            .getColor(R.color.three_color_B), DeviceConstant.P_List_third,
                    getResources()
                            .getColor(R.color.three_color_C), DeviceConstant.now_time_list, "kW");
        }else if (prompt_btnleft.isSelected()&&!prompt_btncentre.isSelected()&&!prompt_btnright.isSelected()){
            // From here on only one phase is selected, so each call passes a single series and
            // colour.
            MPMeasureChartUtil.showHorizontalChart(layout_voltage, DeviceConstant.U_List,
                    getResources()
                            .getColor(R.color.three_color_A), DeviceConstant.now_time_list, "V");
            MPMeasureChartUtil.showHorizontalChart(layout_electricity, DeviceConstant.I_List_First,
                    getResources()
                            .getColor(R.color.three_color_A), DeviceConstant.now_time_list, "A");
            MPMeasureChartUtil.showHorizontalChart(layout_power, DeviceConstant.P_List_First,
                    getResources()
                            .getColor(R.color.three_color_A), DeviceConstant.now_time_list, "kW");
        }else if (!prompt_btnleft.isSelected()&&prompt_btncentre.isSelected()&&!prompt_btnright.isSelected()){
            MPMeasureChartUtil.showHorizontalChart(layout_voltage, DeviceConstant.U_List_Second,
                    getResources()
                            .getColor(R.color.three_color_B), DeviceConstant.now_time_list, "V");
            MPMeasureChartUtil.showHorizontalChart(layout_electricity, DeviceConstant.I_List_Second,
                    getResources()
                            .getColor(R.color.three_color_B), DeviceConstant.now_time_list, "A");
            MPMeasureChartUtil.showHorizontalChart(layout_power, DeviceConstant.P_List_Second,
                    getResources()
                            .getColor(R.color.three_color_B), DeviceConstant.now_time_list, "kW");
        }else if (!prompt_btnleft.isSelected()&&!prompt_btncentre.isSelected()&&prompt_btnright.isSelected()){
            MPMeasureChartUtil.showHorizontalChart(layout_voltage, DeviceConstant.U_List_third,
                    getResources()
                            .getColor(R.color.three_color_C), DeviceConstant.now_time_list, "V");
            MPMeasureChartUtil.showHorizontalChart(layout_electricity, DeviceConstant.I_List_third,
                    getResources()
                            .getColor(R.color.three_color_C), DeviceConstant.now_time_list, "A");
            MPMeasureChartUtil.showHorizontalChart(layout_power, DeviceConstant.P_List_third,
                    getResources()
                            .getColor(R.color.three_color_C), DeviceConstant.now_time_list, "kW");
        }

        // Runs after every redraw, so whatever chart each container now holds gets the tap
        // listener.
        initClicks(layout_voltage);
        initClicks(layout_electricity);
        initClicks(layout_power);
    }

    /**
     * Builds a command holding one attribute that flips the current measurement state and sends it
     * through the presenter to the current device.
     */
    public void onGizDeviceValue()
    {

        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        if ("YOUR_PRODUCT_KEY_C".equals(DeviceConstant.device.getProductKey())){
            // For the third product key RT_Meas goes from 0 to 5, and any other value goes to 0.
            // Other devices get RT_Measurement_P1 negated.
            map.put("RT_Meas",ModuleConstant.RT_Meas==0?5:0);
        }else {
            map.put("RT_Measurement_P1", !ModuleConstant.RT_Measurement_P1);
        }
        mPresenter.sendCommand(map, DeviceConstant.device);
    }



    // Pads the x-axis time list with one slot per second up to the new time, then drops entries older than the first stored time
    private void setShowNewTime(String str, int rawMaxCount)
    {
        // Creates the list if it is missing. The first time seen becomes slot 0, and every later
        // time is placed by its offset in seconds from that slot.
        if (DeviceConstant.now_time_list == null)
        {
            DeviceConstant.now_time_list = new ArrayList<>();
        }
        if (DeviceConstant.now_time_list.size() == 0)
        {
            DeviceConstant.now_time_list.add(str);
        } else
        {
            try
            {
                // n is the difference between the two parsed times divided by 1000, rounded toward
                // zero by long division. It is the slot index the new time belongs in.
                long n = (TimeUtils.getNowTimeLongRight(str) - TimeUtils
                        .getNowTimeLongRight(DeviceConstant.now_time_list.get(0))) / 1000;
                // Only slots past the current end are filled: gaps get "" and slot n gets the
                // time. For example, with ["10:00:00"] and a new time three seconds later, slots 1
                // and 2 become "" and slot 3 becomes the new time. If n is below the current size,
                // such as a second reading in the same second, nothing is added.
                for (long i = 0; i <= n; i++)
                {
                    if (DeviceConstant.now_time_list.size() <= i)
                    {
                        if (i==n){
                            DeviceConstant.now_time_list.add(str);
                        }else {
                            DeviceConstant.now_time_list.add("");
                        }
                    }
                }
            } catch (ParseException e)
            {
                // If either time fails to parse, the list stays as it was and the trimming below
                // still runs.
                e.printStackTrace();
            }
        }
        // Drops leading slots until the head matches the oldest entry of str_time_list. This keeps
        // slot 0 aligned with the oldest stored sample after older samples leave that list.
        String str_first = DeviceConstant.str_time_list.get(0);
        // At most rawMaxCount slots are removed, and the loop stops at the first match. If the
        // oldest time is already at the head, nothing is removed.
        for (int l = 0; l < rawMaxCount; l++)
        {
            if (!DeviceConstant.now_time_list.get(0).equals(str_first))
            {
                DeviceConstant.now_time_list.remove(0);
            } else
            {
                break;
            }
        }
    }

    /**
     * Tap listener bound to one chart. A selection replaces the live values in the text views with
     * the stored sample at the tapped time, and marks that time on the chart's x-axis.
     */
    private class OnChartValueListener implements OnChartValueSelectedListener{
        private LineChart chart;
        public OnChartValueListener(LineChart chart) {
            this.chart = chart;
        }
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            // The highlight's x is a slot in now_time_list; getIndex turns it into the matching
            // position in str_time_list. That position is used for every phase list.
            int index =  getIndex(h.getX());
            tv_time.setText(TimeUtils.getNowTimeStrLeft()+"\n"+DeviceConstant.str_time_list.get(index));

            tv_A_U.setText(String.format(getString(R.string.voltage_value_format),DeviceConstant.U_List.get(index)));
            tv_B_U.setText(String.format(getString(R.string.voltage_value_format),DeviceConstant.U_List_Second.get(index)));
            tv_C_U.setText(String.format(getString(R.string.voltage_value_format),DeviceConstant.U_List_third.get(index)));

            tv_A_I.setText(String.format(getString(R.string.electricity_value_format3),DeviceConstant.I_List_First.get(index)));
            tv_B_I.setText(String.format(getString(R.string.electricity_value_format3),DeviceConstant.I_List_Second.get(index)));
            tv_C_I.setText(String.format(getString(R.string.electricity_value_format3),DeviceConstant.I_List_third.get(index)));

            // Stored power is in kW, so it is multiplied back by 1000 to give StringFormat the
            // same scale as a live reading.
            tv_A_P.setText(StringFormat(DeviceConstant.P_List_First.get(index) * 1000));
            tv_B_P.setText(StringFormat(DeviceConstant.P_List_Second.get(index) * 1000));
            tv_C_P.setText(StringFormat(DeviceConstant.P_List_third.get(index) * 1000));

            // The cast needs the chart's x-axis formatter to be a HorizontalAxisValueFormatter.
            // invalidate redraws the chart so the chosen time label shows.
            HorizontalAxisValueFormatter formatter = (HorizontalAxisValueFormatter) chart.getXAxis().getValueFormatter();
            formatter.setShowTime(DeviceConstant.str_time_list.get(index));
            chart.invalidate();
        }

        @Override
        public void onNothingSelected() {

        }
    }


    /**
     * Looks up the time label at slot x of now_time_list and finds the position in str_time_list
     * with the same label. With duplicates the last match wins; with no match, for example a blank
     * padding slot, it returns 0.
     */
    private int getIndex(float x){
        int index_ = 0;
        for (int k = 0; k < DeviceConstant.str_time_list.size(); k++) {
            if (DeviceConstant.str_time_list.get(k).equals(DeviceConstant.now_time_list.get((int) x)))
            {
                index_ = k;
            }
        }
        return index_;
    }

    /**
     * Formats a power value as kW with fewer decimals as the value grows: 523 gives "0.5230kW",
     * 2500 gives "2.500kW", 45000 gives "45.00kW" and 250000 gives "250.0kW". Negative values take
     * the first branch. String.format uses the default locale, so the decimal separator follows
     * the device settings.
     */
    private String StringFormat(double aDouble){
        String string;
        if (aDouble<1000) {
            string  =String.format("%.4fkW", (aDouble / 1000.0));
        }else if (aDouble>=1000 && aDouble<10000){
            string  =String.format("%.3fkW", (aDouble / 1000.0));
        }else if (aDouble>=10000 && aDouble<100000){
            string  =String.format("%.2fkW", (aDouble / 1000.0));
        }else {
            string  =String.format("%.1fkW", (aDouble / 1000.0));
        }
        return string;
    }
    private void tofinish(){
        SPUtils.getInstance().putString("double_child", "");
        mActivity.finish();
    }

    private void findByChartId(){

    }



    @Override public int getLayoutId()
    {
        return R.layout.activity_measure_three;
    }
}
