/*
 * Charts values reported by the selected device for a chosen year, month, day or week, shows their
 * total and average, and appends each reply to a spreadsheet export. All request state lives in
 * the static 32-character binary string DeviceConstant.electricityValue. The period buttons and
 * the scrolling strip entries rewrite its fields, choseValue sets the unit field from the
 * checkbox, and onGizDeviceValue sends it through the presenter. updateUI then reads the reply
 * bytes in ModuleConstant.LongByteData and acts only when their first four bytes match that
 * string, drawing one or two series. Every click path shares lastLong, so two accepted taps are
 * always at least 1000 clock units apart.
 */
package com.calderio.zhzn.module.control;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.ElectricityContract;
import com.calderio.zhzn.mvp.presenter.ElectricityPresenter;
import com.calderio.zhzn.util.chart.MPElectricityChartUtil;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.excel.ExcleUtils;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;

/**
 * Field layout of DeviceConstant.electricityValue as the code below reads and writes it, by
 * character index: 0–7 a header compared against 1 in updateUI, 8–11 the period (0 year, 1 month,
 * 2 day, 3 week), 12–15 the unit (0 or 1, written by choseValue), 16–19 the year as an offset back
 * from the current year, 20–23 the month number, and 24–31 either the day of month or the week
 * number.
 */
public class ElectricityFragment extends BaseFragment<ElectricityPresenter> implements ElectricityContract.ElectricityView {

    /**
     * Unit toggle: choseValue writes 0 into the unit field when this is unchecked and 1 when it is
     * checked, and every change re-sends the request.
     */
    @BindView(R.id.electricity_cb_chose)
    CheckBox cb_chose;
    @BindView(R.id.electricity_btn_day)
    ImageButton btn_day;
    @BindView(R.id.electricity_btn_week)
    ImageButton btn_week;
    @BindView(R.id.electricity_btn_month)
    ImageButton btn_month;
    @BindView(R.id.electricity_btn_year)
    ImageButton btn_year;
    /**
     * The first strip holds year or month entries and the second holds day or week entries; the
     * second strip is hidden in year and month modes.
     */
    @BindView(R.id.electricity_hscroll_first)
    HorizontalScrollView hscroll_first;
    @BindView(R.id.electricity_hscroll_secnd)
    HorizontalScrollView hscroll_secnd;
    @BindView(R.id.electricity_layout_first)
    LinearLayout layout_first;
    @BindView(R.id.electricity_layout_second)
    LinearLayout layout_second;
    @BindView(R.id.electricity_chart)
    BarChart chart;
    @BindView(R.id.electricity_scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.electricity_single_tv_all)
    TextView single_tv_all;
    @BindView(R.id.electricity_single_tv_aver)
    TextView single_tv_aver;
    @BindView(R.id.electricity_double_tv_all)
    TextView double_tv_all;
    @BindView(R.id.electricity_double_tv_aver)
    TextView double_tv_aver;

    /**
     * Legend area holding the two series toggles; findById shows it only for the one product key
     * whose replies carry a second series.
     */
    @BindView(R.id.electricity_chart_prompt)
    RelativeLayout chart_prompt;
    /**
     * The selected state of prompt_btnleft and prompt_btnright decides which of the two series
     * updateUI draws; with both off the chart is hidden.
     */
    @BindView(R.id.electricity_prompt_btnleft)
    TextView prompt_btnleft;
    @BindView(R.id.electricity_prompt_btnright)
    TextView prompt_btnright;

    /**
     * Clock value of the last accepted tap. It starts at 0, so the first tap passes clickInterval
     * whenever the clock value is at least 1000.
     */
    private long lastLong = 0;

    @Override
    protected void initInject() {
        // Requests injection of this fragment's members from the fragment component before the
        // widgets are set up.
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    @Override
    public void initWidget() {
        // findById must run before initClicks: it resets DeviceConstant.electricityValue, which
        // every registered click handler parses.
        findById();
        initClicks();
    }

    private void findById() {
        // Lets the bar chart keep its own drag gestures inside the vertically scrolling page.
        setTouch(chart, scrollview);

        // Resets the shared request string each time the widgets are set up, so no period, unit or
        // date carries over from an earlier visit; the day click from lazyLoadData then rebuilds
        // the header, period and date fields.
        DeviceConstant.electricityValue = HexStrUtils.bytes2BinaryStr(new byte[]{(byte) 0X01, (byte) 0X20,
                (byte) 0X00, (byte) 0X00});
        // Only the ten keys in this condition hide the legend, and only the key on the next branch
        // shows it; any other key keeps the visibility defined in the layout.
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
            gone(chart_prompt);
        } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
            visible(chart_prompt);
        }

        // Both series start enabled, so updateUI draws the two-series chart until a toggle is
        // tapped.
        prompt_btnleft.setSelected(true);
        prompt_btnright.setSelected(true);
    }

    /**
     * While a finger is down on the chart the enclosing NestedScrollView is told not to intercept
     * touches, so chart gestures are not taken over by page scrolling; ACTION_UP hands
     * interception back.
     */
    private void setTouch(BarChart chart, NestedScrollView mScrollView) {
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so the chart still receives and
                // handles it.
                return false;
            }
        });
    }

    /**
     * Every handler registered here is throttled by RxView to one emission per 500 ms, bound to
     * the fragment lifecycle, and also gated by clickInterval; each accepted tap stores the
     * current time in lastLong afterwards.
     */
    private void initClicks() {
        RxView.clicks(prompt_btnleft).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (clickInterval()) {
                    // Toggling a series only redraws from the reply already held in
                    // ModuleConstant.LongByteData; no new command is sent.
                    prompt_btnleft.setSelected(!prompt_btnleft.isSelected());
                    updateUI();
                    lastLong = TimeUtils.getTimeFormatLong();
                }
            }
        });
        RxView.clicks(prompt_btnright).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (clickInterval()) {
                    prompt_btnright.setSelected(!prompt_btnright.isSelected());
                    updateUI();
                    lastLong = TimeUtils.getTimeFormatLong();
                }
            }
        });

        // Day mode keeps the current year and month when a month is set, otherwise falls back to
        // the current month, then fills the day field if it is empty.
        RxView.clicks(btn_day).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (clickInterval()) {
                    // Parse the year offset, month and day fields of the current request; coming
                    // from week mode, the day field still holds a week number.
                    int time_year = Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20), 2);
                    int time_month = Integer.parseInt(DeviceConstant.electricityValue.substring(20, 24), 2);
                    int time_day = Integer.parseInt(DeviceConstant.electricityValue.substring(24, 32), 2);

                    // Month 0 means the previous mode was year or week, which both clear the month
                    // field, so year offset 0 and the month NowMonth(0) returns are used. Day 0
                    // means month mode, so only the day is filled in. Example: offset 1, month 3,
                    // day 0 takes the day from getActualMaximumNowDay for month 3 of the yyyy
                    // string getLastYear gives for offset 1.
                    if (time_month == 0) {
                        time_year = 0;
                        time_month = TimeUtils.NowMonth(time_year);
                        time_day = TimeUtils.getActualMaximumNowDay(TimeUtils.getLastYear("yyyy", time_year), time_month);
                    } else if (time_day == 0) {
                        time_day = TimeUtils.getActualMaximumNowDay(TimeUtils.getLastYear("yyyy", time_year), time_month);
                    }

                    // Rebuilds all 32 characters: header 1, period 2, the existing unit characters
                    // 12–15, then year, month and day widened by TextUtils.decimaSizeRight to 4, 4
                    // and 8 characters so every later substring finds its field. Example: offset
                    // 0, month 5, day 17 end the string with 0000 0101 00010001.
                    DeviceConstant.electricityValue = TextUtils.decimaSizeRight(8, Integer.toBinaryString(1)) +
                            TextUtils.decimaSizeRight(4, Integer.toBinaryString(2)) +
                            DeviceConstant.electricityValue.substring(12, 16) +
                            TextUtils.decimaSizeRight(4, Integer.toBinaryString(time_year)) +
                            TextUtils.decimaSizeRight(4, Integer.toBinaryString(time_month)) +
                            TextUtils.decimaSizeRight(8, Integer.toBinaryString(time_day));

                    // choseValue writes the checkbox unit and sends the request before the strips
                    // are rebuilt, and the strips then read the string just written.
                    choseValue();
                    layout_first.removeAllViews();
                    layout_second.removeAllViews();
                    // Day mode shows months in the first strip, at text size 12 rather than month
                    // mode's 15, and the days of the chosen month in the second.
                    addMonthView(layout_first, hscroll_first, 12.0f);
                    showMonthView(layout_first, hscroll_first);
                    addDayView(layout_second, hscroll_secnd);
                    showDayView(layout_second, hscroll_secnd);

                    lastLong = TimeUtils.getTimeFormatLong();
                }
            }
        });
        RxView.clicks(btn_week).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (clickInterval()) {
                    // time_week reads the last 8 characters, which in day mode hold a day of
                    // month.
                    int time_year = Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20), 2);
                    int time_week = Integer.parseInt(DeviceConstant.electricityValue.substring(24, 32), 2);

                    // The parsed week is kept only when the request is already in week mode
                    // (period 3); otherwise the last week getWeekMaximum reports for the chosen
                    // year is used.
                    time_week = Integer.parseInt(DeviceConstant.electricityValue.substring(8, 12), 2) != 3 ?
                            TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy", time_year)) : time_week;

                    // Week requests carry period 3, a zero month field and the week number in the
                    // last 8 characters.
                    DeviceConstant.electricityValue = TextUtils.decimaSizeRight(8, Integer.toBinaryString(1)) +
                            TextUtils.decimaSizeRight(4, Integer.toBinaryString(3)) +
                            DeviceConstant.electricityValue.substring(12, 16) +
                            TextUtils.decimaSizeRight(4, Integer.toBinaryString(time_year)) +
                            TextUtils.decimaSizeRight(4, Integer.toBinaryString(0)) +
                            TextUtils.decimaSizeRight(8, Integer.toBinaryString(time_week));

                    choseValue();
                    layout_first.removeAllViews();
                    layout_second.removeAllViews();
                    // Week mode pairs the year strip with the weeks of the selected year.
                    addYearView(layout_first, hscroll_first);
                    showYearView(layout_first);
                    addWeekView(layout_second, hscroll_secnd);
                    showWeekView(layout_second, hscroll_secnd);

                    lastLong = TimeUtils.getTimeFormatLong();
                }
            }
        });
        RxView.clicks(btn_month).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (clickInterval()) {
                    int time_year = Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20), 2);
                    int time_month = Integer.parseInt(DeviceConstant.electricityValue.substring(20, 24), 2);

                    // A zero month, left by year or week mode, resets the request to year offset 0
                    // and the month NowMonth(0) returns.
                    if (time_month == 0) {
                        time_year = 0;
                        time_month = TimeUtils.NowMonth(time_year);
                    }

                    // Month requests carry period 1 and a zero day field.
                    DeviceConstant.electricityValue = TextUtils.decimaSizeRight(8, Integer.toBinaryString(1)) +
                            TextUtils.decimaSizeRight(4, Integer.toBinaryString(1)) +
                            DeviceConstant.electricityValue.substring(12, 16) +
                            TextUtils.decimaSizeRight(4, Integer.toBinaryString(time_year)) +
                            TextUtils.decimaSizeRight(4, Integer.toBinaryString(time_month)) +
                            TextUtils.decimaSizeRight(8, Integer.toBinaryString(0));

                    choseValue();
                    layout_first.removeAllViews();
                    addMonthView(layout_first, hscroll_first, 15.0f);
                    showMonthView(layout_first, hscroll_first);
                    // Month mode has no second strip, so it is hidden; its old children stay until
                    // day or week mode clears it.
                    hscroll_secnd.setVisibility(View.GONE);

                    lastLong = TimeUtils.getTimeFormatLong();
                }
            }
        });
        RxView.clicks(btn_year).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (clickInterval()) {

                    // Keeps the header and characters 12–19 (unit and year), and zeroes the
                    // period, month and day fields, so only the year offset selects the data.
                    // Example: a day request for offset 1 becomes period 0000 with the same year
                    // characters 0001.
                    DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 8) +
                            TextUtils.decimaSizeRight(4, Integer.toBinaryString(0)) +
                            DeviceConstant.electricityValue.substring(12, 20) +
                            TextUtils.decimaSizeRight(4, Integer.toBinaryString(0)) +
                            TextUtils.decimaSizeRight(8, Integer.toBinaryString(0));

                    choseValue();
                    layout_first.removeAllViews();
                    addYearView(layout_first, hscroll_first);
                    showYearView(layout_first);
                    hscroll_secnd.setVisibility(View.GONE);

                    lastLong = TimeUtils.getTimeFormatLong();
                }
            }
        });
        // Changing the unit re-sends the same period and date with the new unit field.
        RxView.clicks(cb_chose).throttleFirst(500, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (clickInterval()) {
                    choseValue();

                    lastLong = TimeUtils.getTimeFormatLong();
                }
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        // The first load goes through the day button's listener, so it obeys the same throttle and
        // clickInterval gate and opens in day mode.
        btn_day.performClick();
    }

    /**
     * Attaches a plain click listener to one strip entry; the tag set by the add*View method that
     * created it tells which field a tap changes. After any branch, choseValue re-sends the
     * request, even when the tag does not fit the current mode and nothing was rewritten.
     */
    private void initSetClicks(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterval()) {
                    // Current period from characters 8–11; a year tap rewrites the request only in
                    // year and week modes, and a month tap only in month and day modes.
                    int time_choose = Integer.parseInt(DeviceConstant.electricityValue.substring(8, 12), 2);

                    if (view.getTag(R.id.key_tag_year) != null) {

                        // Year tags are offsets back from the current year, 0 to 2, so they go
                        // into the year field as they are.
                        int time_year = (int) view.getTag(R.id.key_tag_year);

                        if (time_choose == 0) { //年
                            // Year mode: set the year, keep the month characters (zero in this
                            // mode) and clear the day.
                            DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 16) +
                                    TextUtils.decimaSizeRight(4, Integer.toBinaryString(time_year)) +
                                    DeviceConstant.electricityValue.substring(20, 24) +
                                    TextUtils.decimaSizeRight(8, Integer.toBinaryString(0));
                            showYearView(layout_first);
                        } else if (time_choose == 3) { //周
                            // Week mode: jump to the last week of the newly chosen year, then
                            // rebuild the week strip because its range depends on the year.
                            int time_week = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy", time_year));
                            DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 16) +
                                    TextUtils.decimaSizeRight(4, Integer.toBinaryString(time_year)) +
                                    DeviceConstant.electricityValue.substring(20, 24) +
                                    TextUtils.decimaSizeRight(8, Integer.toBinaryString(time_week));
                            showYearView(layout_first);

                            layout_second.removeAllViews();
                            addWeekView(layout_second, hscroll_secnd);
                            showWeekView(layout_second, hscroll_secnd);
                        }

                    } else if (view.getTag(R.id.key_tag_month) != null) {

                        // Month tags count months back from now, 0 to 23, and are turned into a
                        // year offset plus a month number. Example: if the tagged month's yyyy is
                        // one less than the current yyyy, time_year is 1, and time_mon is that
                        // month's MM parsed as an int.
                        int time_month = (int) view.getTag(R.id.key_tag_month);
                        String time_newyear = TimeUtils.getLastMonthYear("yyyy", time_month);
                        int time_year = Integer.parseInt(TimeUtils.getLastMonthYear("yyyy", 0)) - Integer.parseInt(time_newyear);
                        int time_mon = Integer.parseInt(TimeUtils.getLastMonthYear("MM", time_month));

                        // Month mode keeps the day field at zero.
                        if (time_choose == 1) { //月
                            DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 16) +
                                    TextUtils.decimaSizeRight(4, Integer.toBinaryString(time_year)) +
                                    TextUtils.decimaSizeRight(4, Integer.toBinaryString(time_mon)) +
                                    TextUtils.decimaSizeRight(8, Integer.toBinaryString(0));
                            showMonthView(layout_first, hscroll_first);
                        } else if (time_choose == 2) { //日
                            // Day mode: default the day to getActualMaximumNowDay of the new month
                            // and rebuild the day strip, since the number of days can change with
                            // the month.
                            int time_day = TimeUtils.getActualMaximumNowDay(time_newyear, time_mon);
                            DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 16) +
                                    TextUtils.decimaSizeRight(4, Integer.toBinaryString(time_year)) +
                                    TextUtils.decimaSizeRight(4, Integer.toBinaryString(time_mon)) +
                                    TextUtils.decimaSizeRight(8, Integer.toBinaryString(time_day));
                            showMonthView(layout_first, hscroll_first);

                            layout_second.removeAllViews();
                            addDayView(layout_second, hscroll_secnd);
                            showDayView(layout_second, hscroll_secnd);
                        }

                    } else if (view.getTag(R.id.key_tag_day) != null) {
                        // Day and week taps replace only the last 8 characters; the strip is
                        // rebuilt so the selection follows the tap.
                        int time_day = (int) view.getTag(R.id.key_tag_day);
                        DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 24) +
                                TextUtils.decimaSizeRight(8, Integer.toBinaryString(time_day));

                        layout_second.removeAllViews();
                        addDayView(layout_second, hscroll_secnd);
                        showDayView(layout_second, hscroll_secnd);
                    } else if (view.getTag(R.id.key_tag_week) != null) {
                        int time_week = (int) view.getTag(R.id.key_tag_week);
                        DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 24) +
                                TextUtils.decimaSizeRight(8, Integer.toBinaryString(time_week));

                        layout_second.removeAllViews();
                        addWeekView(layout_second, hscroll_secnd);
                        showWeekView(layout_second, hscroll_secnd);
                    }

                    // Sends the updated request with the checkbox's current unit.
                    choseValue();
                }
            }
        });
    }

    /**
     * Writes the unit field, characters 12–15, as 0 when the checkbox is clear and 1 when it is
     * checked, leaving every other field unchanged, then sends through onGizDeviceValue. Every
     * period change and strip tap ends here, so each request goes out with the current unit.
     */
    private void choseValue() {
        if (!cb_chose.isChecked()) {
            DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 12) +
                    TextUtils.decimaSizeRight(4, Integer.toBinaryString(0)) +
                    DeviceConstant.electricityValue.substring(16, 32);
            onGizDeviceValue();
        } else {
            DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 12) +
                    TextUtils.decimaSizeRight(4, Integer.toBinaryString(1)) +
                    DeviceConstant.electricityValue.substring(16, 32);
            onGizDeviceValue();
        }
    }

    @Override
    public void showError(String msg) {
        // Dismisses the loading dialog that onGizDeviceValue opened before showing anything.
        DialogLoding.cancel();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        // When the message equals the no-response string resource, the hosting activity is closed
        // after the toast.
        if (getString(R.string.toast_device_no_response).equals(msg)) {
            tofinish();
        }
    }

    /**
     * 添加year
     */
    private void addYearView(LinearLayout layout, HorizontalScrollView hScrollView) {
        // Adds three entries, oldest first (i = 2, 1, 0), each labelled with the yyyy from
        // getLastYear and tagged with its offset i. The method only appends, so callers clear the
        // layout first.
        for (int i = 2; i >= 0; i--) {
            View viewSpace = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
            TextView textView = viewSpace.findViewById(R.id.layout_electricity_text);
            textView.setText(TimeUtils.getLastYear("yyyy", i));
            textView.setTag(R.id.key_tag_year, i);
            initSetClicks(textView);
            layout.addView(viewSpace);
        }
        hScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * time:year
     * 设置selected
     */
    private void showYearView(LinearLayout layout) {
        // Selects the entry whose year tag equals the request's year offset and clears the rest;
        // each label and its underline view share the selected state.
        int time_year = Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20), 2);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View viewSpace = layout.getChildAt(i);
            TextView textView = viewSpace.findViewById(R.id.layout_electricity_text);
            View line = viewSpace.findViewById(R.id.layout_electricity_line);
            if ((int) textView.getTag(R.id.key_tag_year) == time_year) {
                textView.setSelected(true);
                line.setSelected(true);
            } else {
                textView.setSelected(false);
                line.setSelected(false);
            }
        }
    }

    /**
     * 添加month
     */
    private void addMonthView(LinearLayout layout, HorizontalScrollView hScrollView, float textSize) {
        // Adds 24 entries, from 23 months back to the current month, oldest first, each tagged
        // with its months-back count; textSize lets day mode use smaller text than month mode.
        for (int i = 23; i >= 0; i--) {
            View viewSpace = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
            TextView textView = viewSpace.findViewById(R.id.layout_electricity_text);
            // Label format is yyyy, a newline, then MM; showMonthView matches entries by exactly
            // this text.
            textView.setText(TimeUtils.getLastMonthYear("yyyy", i) + "\n" + TimeUtils.getLastMonthYear("MM", i));
            textView.setTextSize(textSize);
            textView.setTag(R.id.key_tag_month, i);
            initSetClicks(textView);
            layout.addView(viewSpace);
        }
        hScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * time:month
     * 设置selected
     */
    private void showMonthView(LinearLayout layout, HorizontalScrollView hScrollView) {
        // Builds the expected label from the request's year offset and month; entries are matched
        // by label because their tags count months back rather than holding the offset and month.
        String time_year = TimeUtils.getLastYear("yyyy", Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20), 2));
        // Pads the month to two characters so it compares equal to the MM text in the labels.
        String time_month = TextUtils.decimaSizeRight(2, Integer.parseInt(DeviceConstant.electricityValue.substring(20, 24), 2) + "");
        int index = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View viewSpace = layout.getChildAt(i);
            TextView textView = viewSpace.findViewById(R.id.layout_electricity_text);
            View line = viewSpace.findViewById(R.id.layout_electricity_line);
            int month = (int) textView.getTag(R.id.key_tag_month);
            if (textView.getText().equals(time_year + "\n" + time_month)) {
                textView.setSelected(true);
                line.setSelected(true);
                index = i;
            } else {
                textView.setSelected(false);
                line.setSelected(false);
            }
        }

        // When the selected entry is the last, most recent one, the strip scrolls to its right
        // end; the scroll is posted so it runs after the new children are laid out. If nothing
        // matches, index stays 0, which triggers the scroll only for a single-child strip.
        if (index == layout.getChildCount() - 1) {
            hScrollView.post(new Runnable() {
                @Override
                public void run() {
                    hScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
        }
    }

    /**
     * 添加day
     */
    private void addDayView(LinearLayout layout, HorizontalScrollView hScrollView) {
        // The number of day entries is the value getActualMaximumNowDay gives for the request's
        // year and month.
        String electricityValueYear = DeviceConstant.electricityValue.substring(16, 20);
        String electricityValueMonth = DeviceConstant.electricityValue.substring(20, 24);
        int maxValueOfDay = TimeUtils.getActualMaximumNowDay(
                TimeUtils.getLastYear("yyyy", Integer.parseInt(electricityValueYear, 2)),
                Integer.parseInt(electricityValueMonth, 2));
        // Counting i down from max-1 to 0 yields labels and tags max-i in ascending order; for max
        // 30, i = 29 gives day 1 and i = 0 gives day 30.
        for (int i = maxValueOfDay - 1; i >= 0; i--) {
            View viewSpace = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
            TextView textView = viewSpace.findViewById(R.id.layout_electricity_text);
            textView.setText(maxValueOfDay - i + "");
            textView.setTag(R.id.key_tag_day, maxValueOfDay - i);
            initSetClicks(textView);
            layout.addView(viewSpace);
        }
        hScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * time:day
     * 设置selected
     */
    private void showDayView(LinearLayout layout, HorizontalScrollView hScrollView) {
        // Selects the entry whose day tag equals the request's last 8 characters, and scrolls
        // right when that entry is the last day shown.
        int time_day = Integer.parseInt(DeviceConstant.electricityValue.substring(24, 32), 2);
        int index = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View viewSpace = layout.getChildAt(i);
            TextView textView = viewSpace.findViewById(R.id.layout_electricity_text);
            View line = viewSpace.findViewById(R.id.layout_electricity_line);

            if ((int) textView.getTag(R.id.key_tag_day) == time_day) {
                textView.setSelected(true);
                line.setSelected(true);
                index = i;
            } else {
                textView.setSelected(false);
                line.setSelected(false);
            }
        }

        if (index == layout.getChildCount() - 1) {
            hScrollView.post(new Runnable() {
                @Override
                public void run() {
                    hScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
        }

    }

    /**
     * 添加week
     */
    private void addWeekView(LinearLayout layout, HorizontalScrollView hScrollView) {
        // Weeks run from beginWeek to the value getWeekMaximum gives for the selected year.
        int year = Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20), 2);
        int endWeek = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy", year));
        int beginWeek = 1;

        // For year offset 2, the oldest of the three listed years, the list starts at
        // getWeekMaximum of the current year instead of week 1; if that is above endWeek, the loop
        // adds nothing.
        if (year == 2) {
            beginWeek = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy", 0));
        }

        for (int i = beginWeek; i <= endWeek; i++) {
            View viewSpace = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
            TextView textView = viewSpace.findViewById(R.id.layout_electricity_text);
            textView.setText(i + "");
            textView.setTag(R.id.key_tag_week, i);
            initSetClicks(textView);
            layout.addView(viewSpace);
        }

        hScrollView.setVisibility(View.VISIBLE);
    }

    /**
     * time week
     * 设置seleceted
     */
    private void showWeekView(LinearLayout layout, HorizontalScrollView hScrollView) {
        // Same selection and scroll rule as showDayView, matched against week tags.
        int time_week = Integer.parseInt(DeviceConstant.electricityValue.substring(24, 32), 2);
        int index = 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View viewSpace = layout.getChildAt(i);
            TextView textView = viewSpace.findViewById(R.id.layout_electricity_text);
            View line = viewSpace.findViewById(R.id.layout_electricity_line);

            if ((int) textView.getTag(R.id.key_tag_week) == time_week) {
                textView.setSelected(true);
                line.setSelected(true);
                index = i;
            } else {
                textView.setSelected(false);
                line.setSelected(false);
            }
        }

        if (index == layout.getChildCount() - 1) {
            hScrollView.post(new Runnable() {
                @Override
                public void run() {
                    hScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
        }

    }

    /**
     * True when at least 1000 units of TimeUtils.getTimeFormatLong have passed since the last
     * accepted tap; callers update lastLong themselves after acting.
     */
    private boolean clickInterval() {
        return TimeUtils.getTimeFormatLong() - 1000 >= lastLong;
    }

    /**
     * Renders the reply stored in ModuleConstant.LongByteData. Its first four bytes echo the
     * request, and only an exact match with the current DeviceConstant.electricityValue is drawn,
     * so a reply to an earlier request is ignored. The period characters then pick one of four
     * branches, each copying fixed-size blocks after the 4-byte echo and turning them into values
     * with HexStrUtils.getNewListFloat.
     */
    public void updateUI() {
        // Needs more than four bytes; a null or shorter buffer leaves the screen unchanged.
        if (ModuleConstant.LongByteData != null && ModuleConstant.LongByteData.length > 4) {
            String command = HexStrUtils.bytes2BinaryStr(new byte[]{ModuleConstant.LongByteData[0], ModuleConstant.LongByteData[1],
                    ModuleConstant.LongByteData[2], ModuleConstant.LongByteData[3]});
            // All four branches also require header 1 in characters 0–7; another header draws
            // nothing.
            if (command.equals(DeviceConstant.electricityValue)) {
                // map and map1 become the export rows for the first and second series, each
                // holding the echoed command, its values and a display name.
                Map<String, Object> map = new HashMap<>();
                Map<String, Object> map1 = new HashMap<>();
                map.put("command", command);
                map1.put("command", command);
                String electricityValueYear = command.substring(16, 20);
                String electricityValueMonth = command.substring(20, 24);
                String electricityValueDay = command.substring(24, 32);
                // Day and week both read characters 24–31, so these two strings always hold the
                // same number; the branch decides which one is used.
                String electricityValueWeek = command.substring(24, 32);
                // Converts the year offset back into a yyyy string via getLastYear; month, day and
                // week become decimal strings without padding.
                String time_year = TimeUtils.getLastYear("yyyy", Integer.parseInt(electricityValueYear, 2));
                String time_month = Integer.parseInt(electricityValueMonth, 2) + "";
                String time_day = Integer.parseInt(electricityValueDay, 2) + "";
                String time_week = Integer.parseInt(electricityValueWeek, 2) + "";

                // Year branch: period 0. time_choose here is the unit field (0 or 1), not the
                // period, and is passed on to getNewListFloat.
                if (command.substring(8, 12).equals(TextUtils.decimaSizeRight(4, Integer.toBinaryString(0))) &&
                        command.substring(0, 8).equals(TextUtils.decimaSizeRight(8, Integer.toBinaryString(1)))) {
                    //up：year
                    int time_choose = Integer.parseInt(command.substring(12, 16), 2);
                    // Each series takes 48 bytes: the first starts after the 4-byte echo at index
                    // 4, the second at 4 + 48 = 52, so the two-series key needs at least 100 bytes
                    // and other keys at least 52, or arraycopy throws.
                    byte[] temp = new byte[48];
                    byte[] temp_other = new byte[48];
                    // Only this product key has a second series, and for it the legend toggles
                    // pick one, both or neither.
                    if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                        System.arraycopy(ModuleConstant.LongByteData, 04, temp, 0, temp.length);
                        System.arraycopy(ModuleConstant.LongByteData, 52, temp_other, 0, temp_other.length);
                        List<Float> list = HexStrUtils.getNewListFloat(temp, time_choose);
                        List<Float> list_other = HexStrUtils.getNewListFloat(temp_other, time_choose);
                        // Both toggles on draw the two series side by side in blue and green; one
                        // toggle draws just that series; none hides the chart.
                        if (prompt_btnleft.isSelected() && prompt_btnright.isSelected()) {
                            MPElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.blue_color), list_other, getResources().getColor(R.color.green_font_color));
                            visible(chart);
                        } else if (prompt_btnleft.isSelected() && !prompt_btnright.isSelected()) {
                            MPElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.blue_color));
                            visible(chart);
                        } else if (!prompt_btnleft.isSelected() && prompt_btnright.isSelected()) {
                            MPElectricityChartUtil.showChart(chart, list_other, getResources().getColor(R.color.green_font_color));
                            visible(chart);
                        } else {
                            gone(chart);
                        }

                        // Totals and averages are computed separately for each series; measure 0
                        // and 1 select the first-line and second-line labels.
                        showAverAndAllText(single_tv_all, single_tv_aver, list, 0, time_choose, 0);
                        showAverAndAllText(double_tv_all, double_tv_aver, list_other, 0, time_choose, 1);
                        map.put("list", list);
                        map1.put("list", list_other);
                    } else {
                        // Other keys draw only the first series, and the chart's visibility is not
                        // changed on this path.
                        System.arraycopy(ModuleConstant.LongByteData, 04, temp, 0, temp.length);
                        List<Float> list = HexStrUtils.getNewListFloat(temp, time_choose);
                        MPElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.blue_color));
                        showAverAndAllText(single_tv_all, single_tv_aver, list, 0, time_choose, 0);
                        map.put("list", list);
                    }

                    // Creates the shared export list on first use; it is emptied after each
                    // successful write.
                    if (DeviceConstant.Electricity_List_Year == null) {
                        DeviceConstant.Electricity_List_Year = new ArrayList<>();
                    }

                    // Unit 0 rows get the values label and unit 1 rows the prices label; any other
                    // unit adds no row, though the file is still written.
                    if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                        if (time_choose == 0) {
                            map.put("name", time_year + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));  //年
                            DeviceConstant.Electricity_List_Year.add(map);
                            map1.put("name", time_year + mContext.getResources().getText(R.string.measure_second_line) + mContext.getResources().getText(R.string.electricity_values));  //年
                            DeviceConstant.Electricity_List_Year.add(map1);
                        } else if (time_choose == 1) {
                            map.put("name", time_year + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));  //年
                            DeviceConstant.Electricity_List_Year.add(map);
                            map1.put("name", time_year + mContext.getResources().getText(R.string.measure_second_line) + mContext.getResources().getText(R.string.electricity_prices));  //年
                            DeviceConstant.Electricity_List_Year.add(map1);
                        }
                    } else {
                        if (time_choose == 0) {
                            map.put("name", time_year + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));  //年
                            DeviceConstant.Electricity_List_Year.add(map);

                        } else if (time_choose == 1) {
                            map.put("name", time_year + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));  //年
                            DeviceConstant.Electricity_List_Year.add(map);
                        }
                    }

                    // Writes the pending rows to the year spreadsheet. The list is cleared only
                    // after the write returns normally; if an I/O or jxl exception is thrown, the
                    // rows remain in the list for the next write.
                    try {
                        ExcleUtils.writeElectricityYearExcle(mContext);
                        DeviceConstant.Electricity_List_Year.clear();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (WriteException e) {
                        e.printStackTrace();
                    } catch (BiffException e) {
                        e.printStackTrace();
                    }

                } else if (command.substring(8, 12).equals(TextUtils.decimaSizeRight(4, Integer.toBinaryString(1))) &&
                        command.substring(0, 8).equals(TextUtils.decimaSizeRight(8, Integer.toBinaryString(1)))) {

                    //up：month
                    int time_choose = Integer.parseInt(command.substring(12, 16), 2);
                    // Month branch: 124-byte blocks, the second starting at 4 + 124 = 128, so the
                    // two-series key needs at least 252 bytes.
                    byte[] temp = new byte[124];
                    byte[] temp_other = new byte[124];

                    int length = 0;
                    int m = Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20), 2);
                    String mon = TimeUtils.getLastMonthYear("MM", 0);
                    // length is the day count getActualMaximum returns for the request's year and
                    // unpadded month.
                    length = TimeUtils.getActualMaximum(
                            TimeUtils.getLastYear("yyyy", m), //year
                            Integer.parseInt(time_month));  //month
                    if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                        System.arraycopy(ModuleConstant.LongByteData, 04, temp, 0, temp.length);
                        System.arraycopy(ModuleConstant.LongByteData, 128, temp_other, 0, temp_other.length);
                        List<Float> list = HexStrUtils.getNewListFloat(temp, time_choose);
                        List<Float> list_other = HexStrUtils.getNewListFloat(temp_other, time_choose);
                        // Each decoded list is cut to length values, so a decoded list shorter
                        // than length makes subList throw.
                        list = list.subList(0, length);
                        list_other = list_other.subList(0, length);
                        if (prompt_btnleft.isSelected() && prompt_btnright.isSelected()) {
                            MPElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.blue_color), list_other, getResources().getColor(R.color.green_font_color));
                            visible(chart);
                        } else if (prompt_btnleft.isSelected() && !prompt_btnright.isSelected()) {
                            MPElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.blue_color));
                            visible(chart);
                        } else if (!prompt_btnleft.isSelected() && prompt_btnright.isSelected()) {
                            MPElectricityChartUtil.showChart(chart, list_other, getResources().getColor(R.color.green_font_color));
                            visible(chart);
                        } else {
                            gone(chart);
                        }

                        // timetype 1 labels the total as a month total and the average as a
                        // per-day average.
                        showAverAndAllText(single_tv_all, single_tv_aver, list, 1, time_choose, 0);
                        showAverAndAllText(double_tv_all, double_tv_aver, list_other, 1, time_choose, 1);
                        map.put("list", list);
                        map1.put("list", list_other);
                    } else {
                        System.arraycopy(ModuleConstant.LongByteData, 04, temp, 0, temp.length);
                        List<Float> list = HexStrUtils.getNewListFloat(temp, time_choose);
                        list = list.subList(0, length);
                        MPElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.blue_color));
                        showAverAndAllText(single_tv_all, single_tv_aver, list, 1, time_choose, 0);
                        map.put("list", list);
                    }

                    if (DeviceConstant.Electricity_List_Month == null) {
                        DeviceConstant.Electricity_List_Month = new ArrayList<>();
                    }

                    if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                        if (time_choose == 0) {
                            // Month row names join the yyyy year and the unpadded month with a
                            // hyphen, then append the line and values or prices labels.
                            map.put("name", time_year + "-" + time_month + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));  //月
                            DeviceConstant.Electricity_List_Month.add(map);
                            map1.put("name", time_year + "-" + time_month + mContext.getResources().getText(R.string.measure_second_line) + mContext.getResources().getText(R.string.electricity_values));  //月
                            DeviceConstant.Electricity_List_Month.add(map1);
                        } else if (time_choose == 1) {
                            map.put("name", time_year + "-" + time_month + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));  //月
                            DeviceConstant.Electricity_List_Month.add(map);
                            map1.put("name", time_year + "-" + time_month + mContext.getResources().getText(R.string.measure_second_line) + mContext.getResources().getText(R.string.electricity_prices));  //月
                            DeviceConstant.Electricity_List_Month.add(map1);
                        }
                    } else {
                        if (time_choose == 0) {
                            map.put("name", time_year + "-" + time_month + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));  //月
                            DeviceConstant.Electricity_List_Month.add(map);
                        } else if (time_choose == 1) {
                            map.put("name", time_year + "-" + time_month + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));  //月
                            DeviceConstant.Electricity_List_Month.add(map);
                        }
                    }

                    try {
                        // Same clear-after-success rule as the year export, for the month
                        // spreadsheet.
                        ExcleUtils.writeElectricityMonthExcle(mContext);
                        DeviceConstant.Electricity_List_Month.clear();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (WriteException e) {
                        e.printStackTrace();
                    } catch (BiffException e) {
                        e.printStackTrace();
                    }

                } else if (command.substring(8, 12).equals(TextUtils.decimaSizeRight(4, Integer.toBinaryString(2))) &&
                        command.substring(0, 8).equals(TextUtils.decimaSizeRight(8, Integer.toBinaryString(1)))) {

                    //up：day
                    byte[] temp = new byte[96];
                    // Day branch: 96-byte blocks, the second at 4 + 96 = 100, so the two-series
                    // key needs at least 196 bytes; timetype 2 labels the average per hour.
                    byte[] temp_other = new byte[96];
                    int time_choose = Integer.parseInt(command.substring(12, 16), 2);
                    if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                        System.arraycopy(ModuleConstant.LongByteData, 04, temp, 0, temp.length);
                        System.arraycopy(ModuleConstant.LongByteData, 100, temp_other, 0, temp_other.length);
                        List<Float> list = HexStrUtils.getNewListFloat(temp, time_choose);
                        List<Float> list_other = HexStrUtils.getNewListFloat(temp_other, time_choose);
                        if (prompt_btnleft.isSelected() && prompt_btnright.isSelected()) {
                            MPElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.blue_color), list_other, getResources().getColor(R.color.green_font_color));
                            visible(chart);
                        } else if (prompt_btnleft.isSelected() && !prompt_btnright.isSelected()) {
                            MPElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.blue_color));
                            visible(chart);
                        } else if (!prompt_btnleft.isSelected() && prompt_btnright.isSelected()) {
                            MPElectricityChartUtil.showChart(chart, list_other, getResources().getColor(R.color.green_font_color));
                            visible(chart);
                        } else {
                            gone(chart);
                        }

                        showAverAndAllText(single_tv_all, single_tv_aver, list, 2, time_choose, 0);
                        showAverAndAllText(double_tv_all, double_tv_aver, list_other, 2, time_choose, 1);
                        map.put("list", list);
                        map1.put("list", list_other);
                    } else {
                        System.arraycopy(ModuleConstant.LongByteData, 04, temp, 0, temp.length);
                        List<Float> list = HexStrUtils.getNewListFloat(temp, time_choose);
                        map.put("list", list);
                        MPElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.blue_color));
                        showAverAndAllText(single_tv_all, single_tv_aver, list, 2, time_choose, 0);
                    }

                    if (DeviceConstant.Electricity_List_Day == null) {
                        DeviceConstant.Electricity_List_Day = new ArrayList<>();
                    }

                    if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                        if (time_choose == 0) {
                            // Day row names join year, month and day with hyphens, the last two
                            // unpadded, followed by the line and values or prices labels.
                            map.put("name", time_year + "-" + time_month + "-" + time_day + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));  //日
                            DeviceConstant.Electricity_List_Day.add(map);
                            map1.put("name", time_year + "-" + time_month + "-" + time_day + mContext.getResources().getText(R.string.measure_second_line) + mContext.getResources().getText(R.string.electricity_values));  //日
                            DeviceConstant.Electricity_List_Day.add(map1);
                        } else if (time_choose == 1) {
                            map.put("name", time_year + "-" + time_month + "-" + time_day + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));  //日
                            DeviceConstant.Electricity_List_Day.add(map);
                            map1.put("name", time_year + "-" + time_month + "-" + time_day + mContext.getResources().getText(R.string.measure_second_line) + mContext.getResources().getText(R.string.electricity_prices));  //日
                            DeviceConstant.Electricity_List_Day.add(map1);
                        }
                    } else {
                        if (time_choose == 0) {
                            map.put("name", time_year + "-" + time_month + "-" + time_day + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));  //日
                            DeviceConstant.Electricity_List_Day.add(map);
                        } else if (time_choose == 1) {
                            map.put("name", time_year + "-" + time_month + "-" + time_day + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));  //日
                            DeviceConstant.Electricity_List_Day.add(map);
                        }
                    }

                    try {
                        // Same clear-after-success rule, for the day spreadsheet.
                        ExcleUtils.writeElectricityDayExcle(mContext);
                        DeviceConstant.Electricity_List_Day.clear();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (WriteException e) {
                        e.printStackTrace();
                    } catch (BiffException e) {
                        e.printStackTrace();
                    }

                } else if (command.substring(8, 12).equals(TextUtils.decimaSizeRight(4, Integer.toBinaryString(3))) &&
                        command.substring(0, 8).equals(TextUtils.decimaSizeRight(8, Integer.toBinaryString(1)))) {

                    //up：week
                    byte[] temp = new byte[28];
                    // Week branch: 28-byte blocks, the second at 4 + 28 = 32, so the two-series
                    // key needs at least 60 bytes; timetype 3 labels the average per day.
                    byte[] temp_other = new byte[28];
                    int time_choose = Integer.parseInt(command.substring(12, 16), 2);
                    if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                        System.arraycopy(ModuleConstant.LongByteData, 04, temp, 0, temp.length);
                        System.arraycopy(ModuleConstant.LongByteData, 32, temp_other, 0, temp_other.length);
                        List<Float> list = HexStrUtils.getNewListFloat(temp, time_choose);
                        List<Float> list_other = HexStrUtils.getNewListFloat(temp_other, time_choose);
                        if (prompt_btnleft.isSelected() && prompt_btnright.isSelected()) {
                            MPElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.blue_color), list_other, getResources().getColor(R.color.green_font_color));
                            visible(chart);
                        } else if (prompt_btnleft.isSelected() && !prompt_btnright.isSelected()) {
                            MPElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.blue_color));
                            visible(chart);
                        } else if (!prompt_btnleft.isSelected() && prompt_btnright.isSelected()) {
                            MPElectricityChartUtil.showChart(chart, list_other, getResources().getColor(R.color.green_font_color));
                            visible(chart);
                        } else {
                            gone(chart);
                        }

                        showAverAndAllText(single_tv_all, single_tv_aver, list, 3, time_choose, 0);
                        showAverAndAllText(double_tv_all, double_tv_aver, list_other, 3, time_choose, 1);
                        map.put("list", list);
                        map1.put("list", list_other);
                    } else {
                        System.arraycopy(ModuleConstant.LongByteData, 04, temp, 0, temp.length);
                        List<Float> list = HexStrUtils.getNewListFloat(temp, time_choose);
                        MPElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.blue_color));
                        showAverAndAllText(single_tv_all, single_tv_aver, list, 3, time_choose, 0);
                        map.put("list", list);
                    }

                    if (DeviceConstant.Electricity_List_Week == null) {
                        DeviceConstant.Electricity_List_Week = new ArrayList<>();
                    }

                    if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                        if (time_choose == 0) {
                            // Week row names place the week number between the R.string.the and
                            // R.string.week texts after the year, then add the line and values or
                            // prices labels.
                            map.put("name", time_year + mContext.getResources().getText(R.string.the) + time_week + mContext.getResources().getText(R.string.week) + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));  //周
                            DeviceConstant.Electricity_List_Week.add(map);
                            map1.put("name", time_year + mContext.getResources().getText(R.string.the) + time_week + mContext.getResources().getText(R.string.week) + mContext.getResources().getText(R.string.measure_second_line) + mContext.getResources().getText(R.string.electricity_values));  //周
                            DeviceConstant.Electricity_List_Week.add(map1);
                        } else if (time_choose == 1) {
                            map.put("name", time_year + mContext.getResources().getText(R.string.the) + time_week + mContext.getResources().getText(R.string.week) + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));  //周
                            DeviceConstant.Electricity_List_Week.add(map);
                            map1.put("name", time_year + mContext.getResources().getText(R.string.the) + time_week + mContext.getResources().getText(R.string.week) + mContext.getResources().getText(R.string.measure_second_line) + mContext.getResources().getText(R.string.electricity_prices));  //周
                            DeviceConstant.Electricity_List_Week.add(map1);
                        }
                    } else {
                        if (time_choose == 0) {
                            map.put("name", time_year + mContext.getResources().getText(R.string.the) + time_week + mContext.getResources().getText(R.string.week) + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));  //周
                            DeviceConstant.Electricity_List_Week.add(map);
                        } else if (time_choose == 1) {
                            map.put("name", time_year + mContext.getResources().getText(R.string.the) + time_week + mContext.getResources().getText(R.string.week) + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));  //周
                            DeviceConstant.Electricity_List_Week.add(map);
                        }
                    }

                    try {
                        // Same clear-after-success rule, for the week spreadsheet.
                        ExcleUtils.writeElectricityWeekExcle(mContext);
                        DeviceConstant.Electricity_List_Week.clear();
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
    }

    /**
     * Filters the values used for totals and averages: zeros at either end are dropped, an inner
     * zero is kept only when both neighbours are non-zero, and a single-element list is kept
     * whole. Example: [0, 5, 0, 3, 0, 0, 2] keeps 5, the 0 between 5 and 3, and 3, drops the two
     * adjacent zeros, keeps the final 2, and returns [5, 0, 3, 2].
     */
    private List<Float> getAvailableList(List<Float> list) {
        List<Float> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0 && list.size() > 1) {
                if (list.get(i) != 0.0) {
                    list1.add(list.get(i));
                }
            } else if (list.size() - 1 == i && list.size() > 1) {
                if (list.get(i) != 0.0) {
                    list1.add(list.get(i));
                }
            } else if (list.get(i) != 0.0 || list.size() <= 1 ||
                    (list.get(i - 1) != 0.0 && list.get(i + 1) != 0.0)) {
                list1.add(list.get(i));
            }
        }
        return list1;
    }

    /**
     * @param timetype 0:year ; 1:month ; 2: day ; 3: Week
     * @param unit     0:度 ; 1:元
     */
    private void showAverAndAllText(TextView tv_all, TextView tv_aver, List<Float> list, int timetype, int unit, int measure) {
        // Single-series form; passes null so only list feeds the figures.
        showAverAndAllText(tv_all, tv_aver, list, null, timetype, unit, measure);
    }

    /**
     * Pools the filtered values of list and, when given, otherlist, then shows their sum with
     * three decimals and their plain mean. Example: filtered [5, 0, 3] gives total 8.000 in the
     * default locale's format and average 2.6666666666666665. An empty pool shows 0 for both
     * without dividing.
     */
    private void showAverAndAllText(TextView tv_all, TextView tv_aver, List<Float> list, List<Float> otherlist, int timetype, int unit, int measure) {
        List<Float> temp = new ArrayList<>();
        temp.addAll(getAvailableList(list));
        if (otherlist != null) {
            temp.addAll(getAvailableList(otherlist));
        }
        String unit_up = mContext.getResources().getText(R.string.du).toString();
        String year, month, day, week, hour, all, aver,no_line;
        year = mContext.getResources().getText(R.string.year).toString();
        month = mContext.getResources().getText(R.string.month).toString();
        day = mContext.getResources().getText(R.string.day).toString();
        week = mContext.getResources().getText(R.string.week).toString();
        hour = mContext.getResources().getText(R.string.hour).toString();
        all = mContext.getResources().getText(R.string.measure_total).toString();
        aver = mContext.getResources().getText(R.string.measure_average).toString();
        no_line = mContext.getResources().getText(R.string.measure_first_line).toString();
        double sum_index = 0;
        double averne = 0;
        if (temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                sum_index += temp.get(i);
            }
            averne = sum_index / temp.size();
        }
        // Units 0 and 2 use the du label, 1 and 3 the yuan label; any other value keeps the du
        // label set above.
        switch (unit) {
            case 0:
            case 2:
                unit_up = mContext.getResources().getText(R.string.du).toString();
                break;
            case 1:
            case 3:
                unit_up = mContext.getResources().getText(R.string.yuan).toString();
                break;
        }

        // Measure 0 names the first line only for the two-series key and is blank otherwise;
        // measure 1 always uses the second-line label; any other value keeps the first-line label
        // set above.
        switch (measure) {
            case 0:
                if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                    no_line = mContext.getResources().getText(R.string.measure_first_line).toString();
                } else {
                    no_line = "";
                }
                break;
            case 1:
                no_line = mContext.getResources().getText(R.string.measure_second_line).toString();
                break;
        }

        // English places the period and the total or average word before the line name, linked by
        // " of " for the two-series key; other languages put the line name first. Each timetype
        // pairs a total period with a finer average period: year with month, month with day, day
        // with hour, and week with day.
        if (getResources().getConfiguration().locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                no_line = " of " + no_line;
            }
            if (timetype == 0) {
                // Only the total is rounded to three decimals; the average is appended with Java's
                // default double formatting.
                tv_all.setText(year + " " + all + " " + no_line + "：" + String.format("%.3f", sum_index) + unit_up);
                tv_aver.setText(month + " " + aver + " " + no_line + "：" + averne + unit_up);
            } else if (timetype == 1) {
                tv_all.setText(month + " " + all + " " + no_line + "：" + String.format("%.3f", sum_index) + unit_up);
                tv_aver.setText(day + " " + aver + " " + no_line + "：" + averne + unit_up);
            } else if (timetype == 2) {
                tv_all.setText(day + " " + all + " " + no_line + "：" + String.format("%.3f", sum_index) + unit_up);
                tv_aver.setText(hour + " " + aver + " " + no_line + "：" + averne + unit_up);
            } else if (timetype == 3) {
                tv_all.setText(week + " " + all + " " + no_line + "：" + String.format("%.3f", sum_index) + unit_up);
                tv_aver.setText(day + " " + aver + " " + no_line + "：" + averne + unit_up);
            }
        } else {
            if (timetype == 0) {
                tv_all.setText(no_line + year + " " + all + "：" + String.format("%.3f", sum_index) + unit_up);
                tv_aver.setText(no_line + month + " " + aver + "：" + averne + unit_up);
            } else if (timetype == 1) {
                tv_all.setText(no_line + month + " " + all + "：" + String.format("%.3f", sum_index) + unit_up);
                tv_aver.setText(no_line + day + " " + aver + "：" + averne + unit_up);
            } else if (timetype == 2) {
                tv_all.setText(no_line + day + " " + all + "：" + String.format("%.3f", sum_index) + unit_up);
                tv_aver.setText(no_line + hour + " " + aver + "：" + averne + unit_up);
            } else if (timetype == 3) {
                tv_all.setText(no_line + week + " " + all + "：" + String.format("%.3f", sum_index) + unit_up);
                tv_aver.setText(no_line + day + " " + aver + "：" + averne + unit_up);
            }
        }


    }

    /**
     * Clears all four period buttons and then selects the one matching characters 8–11 of the
     * request; a period above 3 leaves none selected.
     */
    private void updateBtn() {
        btn_day.setSelected(false);
        btn_week.setSelected(false);
        btn_month.setSelected(false);
        btn_year.setSelected(false);
        int time_choose = Integer.parseInt(DeviceConstant.electricityValue.substring(8, 12), 2);

        if (time_choose == 0) {
            btn_year.setSelected(true);
        } else if (time_choose == 1) {
            btn_month.setSelected(true);
        } else if (time_choose == 2) {
            btn_day.setSelected(true);
        } else if (time_choose == 3) {
            btn_week.setSelected(true);
        }
    }

    /**
     * Shows the loading dialog and sends the request as bytes converted from the binary string.
     * The first product key sends under the name binary; the two-series key and the nine other
     * listed keys send under BatteryLeftCmd; any other key sends nothing. updateBtn then syncs the
     * buttons with the request's period in every case.
     */
    public void onGizDeviceValue() {
        DialogLoding.showRxDialogShapeLoading(mContext);
        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")) {
            mPresenter.sendCommand("binary", HexStrUtils.binaryStr2Bytes(
                    DeviceConstant.electricityValue),
                    DeviceConstant.device);
        } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c") ||
                DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
                DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") ||
                DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") ||
                DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1") ||
                DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
                DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") ||
                DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4") ||
                DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")) {
            mPresenter.sendCommand("BatteryLeftCmd", HexStrUtils.binaryStr2Bytes(
                    DeviceConstant.electricityValue),
                    DeviceConstant.device);
        }
        updateBtn();
    }

    private void tofinish() {
        // Closes the hosting activity, leaving this screen; showError calls this on the
        // no-response message.
        mActivity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_electricity;
    }
}
