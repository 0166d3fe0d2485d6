/*
 * Drives a screen that queries and charts a device's electricity figures. The user picks a
 * granularity (year, month, day or week) with four buttons and a period from one or two
 * horizontally scrolling rows of tagged text items. Every selection is written into the shared
 * seven-byte array DeviceConstant.electricityByte. choseValue then sets the value kind from the
 * checkbox, and onGizDeviceValue sends the array through the presenter. updateUI later takes the
 * reply from ModuleConstant.Cmd and ModuleConstant.LongByteData, draws the bar chart, fills the
 * total and average texts and appends the values to an Excel export list. All clicks pass through
 * clickInterval, which compares against the shared lastLong timestamp.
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;

/**
 * The selection is kept in DeviceConstant.electricityByte rather than in fields. Index 1 is the
 * value kind (0 when cb_chose is unchecked, 1 when checked). Index 2 is the granularity (0 year, 1
 * month, 2 day, 3 week). Index 3 is a year offset that is passed to TimeUtils.getLastYear, and
 * indexes 4, 5 and 6 hold the month, day and week numbers.
 */
public class ElectricityIIFragment extends BaseFragment<ElectricityPresenter> implements ElectricityContract.ElectricityView {
    @BindView(R.id.electricity_scrollview)
    NestedScrollView scrollview;

    /**
     * layout_first holds year or month items and layout_second holds day or week items. Each row
     * sits inside the HorizontalScrollView of the same name, which the add*View methods make
     * visible and the month and year buttons hide for the second row.
     */
    @BindView(R.id.electricity_layout_first)
    LinearLayout layout_first;
    @BindView(R.id.electricity_layout_second)
    LinearLayout layout_second;

    @BindView(R.id.electricity_hscroll_first)
    HorizontalScrollView hscroll_first;
    @BindView(R.id.electricity_hscroll_secnd)
    HorizontalScrollView hscroll_secnd;


    //时间粒度
    @BindView(R.id.electricity_btn_day)
    ImageButton btn_day;
    @BindView(R.id.electricity_btn_week)
    ImageButton btn_week;
    @BindView(R.id.electricity_btn_month)
    ImageButton btn_month;
    @BindView(R.id.electricity_btn_year)
    ImageButton btn_year;

    /**
     * Its checked state picks the value kind written to index 1 of the request array; unchecked
     * sends 0 and checked sends 1.
     */
    @BindView(R.id.electricity_cb_chose)
    CheckBox cb_chose;
    /**
     * Receives the decoded values through MPElectricityChartUtil.showChart in updateUI; setTouch
     * lets it take drags from the enclosing NestedScrollView.
     */
    @BindView(R.id.electricity_chart)
    BarChart chart;

    /**
     * Written by updateUI through showAverAndAllText, with the average going to the first and the
     * total going to the second of these.
     */
    @BindView(R.id.electricity_single_tv_aver)
    TextView single_tv_aver;
    @BindView(R.id.electricity_single_tv_all)
    TextView single_tv_all;

    //上用电量 下用电费
    @BindView(R.id.electricity_double_tv_aver)
    TextView double_tv_aver;
    @BindView(R.id.electricity_double_tv_all)
    TextView double_tv_all;

    //用电量，用电费提示
    @BindView(R.id.electricity_chart_prompt)
    RelativeLayout chart_prompt;
    /**
     * Clicking either of these flips its selected state and calls updateUI again to redraw the
     * last reply.
     */
    @BindView(R.id.electricity_prompt_btnleft)
    TextView prompt_btnleft;
    @BindView(R.id.electricity_prompt_btnright)
    TextView prompt_btnright;

    /**
     * Holds the TimeUtils.getTimeFormatLong value of the last accepted button click. Its starting
     * value of 0 lets the first click through clickInterval, which is how the click performed by
     * lazyLoadData gets past the guard.
     */
    private long lastLong = 0;

    @Override
    protected void initInject() {
        // Fills mPresenter and other injected members before any request is sent through
        // onGizDeviceValue.
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    @Override
    public void initWidget() {
        // findById must run before initClicks. It resets the shared request array, which every
        // click handler reads, including the day click fired by lazyLoadData.
        findById();
        initClicks();
    }

    private void findById() {
        setTouch(chart,scrollview);
        // Resets the request to day granularity, value kind 0, year offset 0, and month, day and
        // week 0. Because the month is 0, the first day click falls back to the current month and
        // its last day.
        DeviceConstant.electricityByte = new byte[]{2, 0, 0, 0, 0, 0, 0};
        // The prompt row is shown only when the device's product key equals this fixed key.
        // showAverAndAllText uses the same key to decide whether to add a label line to its texts.
        if(DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){
            visible(chart_prompt);
        }else{
            gone(chart_prompt);
        }
        // Both prompt buttons start out selected, so the first click on either one turns it off.
        prompt_btnleft.setSelected(true);
        prompt_btnright.setSelected(true);
    }

    /**
     * 设置touch事件，使触发子视图可以自由滚动
     * @param mChart
     * @param mScrollView
     */
    private void setTouch(final BarChart mChart, final NestedScrollView mScrollView){

        // While a finger is on the chart, the scroll view is told not to intercept touches, so
        // drags move the chart instead of scrolling the page.
        mChart.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP gives interception back. DOWN, MOVE and every other action keep
                // the parent blocked.
                if(event.getAction()==MotionEvent.ACTION_UP){
                    //当点击up后恢复滚动
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                }else{
                    //当点击图形停止滚动父视图
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so the chart's own touch handling
                // still runs after this listener.
                return false;
            }});
    }

    private void initClicks() {
        // Each control is debounced twice. RxView's throttleFirst drops repeat clicks within 500
        // ms, and clickInterval additionally rejects clicks that come too soon after lastLong.
        // bindToLifecycle ends each subscription with the fragment.
        RxView.clicks(prompt_btnleft)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object number) throws Exception {
                        if (clickInterval()) {
                            // Toggling changes only the button's look. updateUI then redraws from
                            // the reply data already stored and sends no new request.
                            prompt_btnleft.setSelected(!prompt_btnleft.isSelected());
                            updateUI();
                            lastLong = TimeUtils.getTimeFormatLong();
                        }
                    }
                });

        RxView.clicks(prompt_btnright)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object number) throws Exception {
                        if (clickInterval()) {
                            prompt_btnright.setSelected(!prompt_btnright.isSelected());
                            updateUI();
                            lastLong = TimeUtils.getTimeFormatLong();
                        }
                    }
                });

        // Switches to day granularity. The first row becomes 24 month items at text size 12, and
        // the second row lists the days of the chosen month with one day highlighted.
        RxView.clicks(btn_day)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object number) throws Exception {
                        if (clickInterval()) {
                            DeviceConstant.electricityByte[2] = 2;
                            byte nowyear = DeviceConstant.electricityByte[3];
                            int nowmonth = DeviceConstant.electricityByte[4];
                            int nowday = DeviceConstant.electricityByte[5];
                            // A month of 0 means no month has been chosen since findById. In that
                            // case the current month of the current year is used, with its last
                            // day from TimeUtils.getActualMaximumNowDay.
                            if (nowmonth == 0) {
                                nowmonth = TimeUtils.NowMonth(0);
                                nowday = TimeUtils.getActualMaximumNowDay(TimeUtils.getLastYear("yyyy",0), nowmonth);
                                nowyear = 0;
                            } else if (nowday == 0) {
                                nowday = TimeUtils.getActualMaximumNowDay(TimeUtils.getLastYear("yyyy",nowyear), nowmonth);
                            }
                            DeviceConstant.electricityByte[3] = nowyear;
                            DeviceConstant.electricityByte[4] = (byte) nowmonth;
                            DeviceConstant.electricityByte[5] = (byte) nowday;
                            // The request goes out before the rows are rebuilt. The rows are then
                            // rebuilt from the same array, so the highlight matches what was sent.
                            choseValue();
                            layout_first.removeAllViews();
                            layout_second.removeAllViews();
                            // addMonthView must come before showMonthView, and addDayView before
                            // showDayView. The show methods only walk children that already exist
                            // and read their tags.
                            addMonthView(layout_first,hscroll_first,12.0f);
                            showMonthView(layout_first,hscroll_first);
                            addDayView(layout_second,hscroll_secnd);
                            showDayView(layout_second,hscroll_secnd);
                            lastLong = TimeUtils.getTimeFormatLong();
                        }
                    }
                });

        // Switches to week granularity. The first row becomes the year row and the second row
        // becomes the week row.
        RxView.clicks(btn_week)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object number) throws Exception {
                        if (clickInterval()) {
                            // The old granularity is read before index 2 is overwritten, so that a
                            // repeat click in week mode keeps the chosen week.
                            byte control = DeviceConstant.electricityByte[2];
                            DeviceConstant.electricityByte[2] = 3;
                            byte nowyear = DeviceConstant.electricityByte[3];
                            byte nowmonth = DeviceConstant.electricityByte[4];
                            byte nowday = DeviceConstant.electricityByte[5];
                            int nowweek = DeviceConstant.electricityByte[6];
                            // On entering week mode from another mode, the week is set to
                            // TimeUtils.getWeekMaximum of the selected year. For a year that
                            // reports 52, week 52 is selected.
                            if (control != 3) {
                                int yearmax = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy",nowyear));
                                nowweek = yearmax;
                            }

                            DeviceConstant.electricityByte[3] = nowyear;
                            DeviceConstant.electricityByte[4] = nowmonth;
                            DeviceConstant.electricityByte[5] = nowday;
                            DeviceConstant.electricityByte[6] = (byte) nowweek;

                            // The year and week rows are rebuilt after the request from the values
                            // just stored in indexes 3 and 6.
                            choseValue();
                            layout_first.removeAllViews();
                            layout_second.removeAllViews();
                            addYearView(layout_first,hscroll_first);
                            showYearView(layout_first);
                            addWeekView(layout_second,hscroll_secnd);
                            showWeekView(layout_second,hscroll_secnd);
                            lastLong = TimeUtils.getTimeFormatLong();
                        }
                    }
                });

        // Switches to month granularity. The month row uses the larger text size of 15. The day
        // row is hidden, not cleared, and the next day or week click rebuilds it.
        RxView.clicks(btn_month)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object number) throws Exception {
                        if (clickInterval()) {
                            DeviceConstant.electricityByte[2] = 1;
                            byte nowyear = DeviceConstant.electricityByte[3];
                            int nowmonth = DeviceConstant.electricityByte[4];
                            byte nowday = DeviceConstant.electricityByte[5];
                            // With no month chosen yet, the current month and a year offset of 0
                            // are used. Otherwise the stored year, month and day are sent
                            // unchanged.
                            if (nowmonth == 0) {
                                nowyear = 0;
                                nowmonth = TimeUtils.NowMonth(0);
                            }
                            DeviceConstant.electricityByte[3] = nowyear;
                            DeviceConstant.electricityByte[4] = (byte) nowmonth;
                            DeviceConstant.electricityByte[5] = nowday;
                            choseValue();
                            layout_first.removeAllViews();
                            // Only layout_first is cleared here. layout_second keeps its old
                            // children under the hidden scroll view.
                            addMonthView(layout_first,hscroll_first,15.0f);
                            showMonthView(layout_first,hscroll_first);
                            hscroll_secnd.setVisibility(View.GONE);
                            lastLong = TimeUtils.getTimeFormatLong();
                        }
                    }
                });

        // Switches to year granularity. Indexes 3 to 6 are sent unchanged, and only the three-item
        // year row is shown.
        RxView.clicks(btn_year)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object number) throws Exception {
                        if (clickInterval()) {
                            DeviceConstant.electricityByte[2] = 0;
                            choseValue();
                            layout_first.removeAllViews();
                            addYearView(layout_first,hscroll_first);
                            showYearView(layout_first);
                            hscroll_secnd.setVisibility(View.GONE);
                            lastLong = TimeUtils.getTimeFormatLong();
                        }
                    }
                });

        // Toggling the checkbox re-sends the current selection. choseValue reads the new checked
        // state to set the value kind.
        RxView.clicks(cb_chose)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object number) throws Exception {
                        if (clickInterval()) {
                            choseValue();
                            lastLong = TimeUtils.getTimeFormatLong();
                        }
                    }
                });
    }

    @Override
    protected void lazyLoadData() {
        // Performing a click on btn_day feeds the RxView click stream, so the first load runs the
        // day handler and sends the first request.
        btn_day.performClick();
    }

    private void initSetClicks(final View view) {
        // Handles clicks on the row items built by the add*View methods. Each item carries exactly
        // one of four tag keys, and this method checks them in the order year, month, day, week.
        // Unlike the button handlers, it does not update lastLong.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickInterval()) {
                    // The granularity decides how a year or month click is applied. A year click
                    // changes nothing in month or day mode, and a month click changes nothing in
                    // year or week mode, but choseValue below still re-sends the request.
                    byte type = DeviceConstant.electricityByte[2];
                    if (view.getTag(R.id.key_tag_year) != null) {
                        int year = (int) view.getTag(R.id.key_tag_year);
                        if (type == 0) {
                            DeviceConstant.electricityByte[3] = (byte) year;
                            // In year mode a year click also zeroes the day. A later day click
                            // then falls back to the last day of the month.
                            DeviceConstant.electricityByte[5] = (byte)0;
                            showYearView(layout_first);
                        } else if (type == 3) {
                            // In week mode, picking a year selects that year's last week and
                            // rebuilds the week row, because the number of weeks depends on the
                            // year.
                            int weekmax = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy",year));
                            DeviceConstant.electricityByte[3] = (byte) year;
                            DeviceConstant.electricityByte[6] = (byte) weekmax;
                            showYearView(layout_first);
                            layout_second.removeAllViews();
                            addWeekView(layout_second,hscroll_secnd);
                            showWeekView(layout_second,hscroll_secnd);
                        }
                    } else if (view.getTag(R.id.key_tag_month) != null) {
                        // The month tag is the offset that addMonthView used. It is turned back
                        // into a year offset, taken as the current year minus the item's year, and
                        // a month number, so that it fits the request layout.
                        int tag_month = (int) view.getTag(R.id.key_tag_month);
                        String nowyear = TimeUtils.getLastMonthYear("yyyy", tag_month);
                        int year = Integer.parseInt(TimeUtils.getLastMonthYear("yyyy", 0))
                                - Integer.parseInt(nowyear);
                        int month = Integer.parseInt(TimeUtils.getLastMonthYear("MM", tag_month));
                        if (type == 1) {
                            DeviceConstant.electricityByte[3] = (byte) year;
                            DeviceConstant.electricityByte[4] = (byte) month;
                            showMonthView(layout_first,hscroll_first);
                        } else if (type == 2) {
                            // In day mode, choosing a month selects its last day and rebuilds the
                            // day row for that month's length.
                            int dayMaximun = TimeUtils.getActualMaximumNowDay(nowyear,month);
                            DeviceConstant.electricityByte[3] = (byte) year;
                            DeviceConstant.electricityByte[4] = (byte) month;
                            DeviceConstant.electricityByte[5] = (byte) dayMaximun;
                            showMonthView(layout_first,hscroll_first);
                            layout_second.removeAllViews();
                            addDayView(layout_second,hscroll_secnd);
                            showDayView(layout_second,hscroll_secnd);
                        }
                    } else if (view.getTag(R.id.key_tag_day) != null) {
                        // A day or week click changes only index 5 or 6. The second row is rebuilt
                        // so that the highlight moves and the end-scroll rule is applied again.
                        int day = (int) view.getTag(R.id.key_tag_day);
                        DeviceConstant.electricityByte[5] = (byte) day;
                        layout_second.removeAllViews();
                        addDayView(layout_second,hscroll_secnd);
                        showDayView(layout_second,hscroll_secnd);
                    } else if (view.getTag(R.id.key_tag_week) != null) {
                        int week = (int) view.getTag(R.id.key_tag_week);
                        DeviceConstant.electricityByte[6] = (byte) week;
                        layout_second.removeAllViews();
                        addWeekView(layout_second,hscroll_secnd);
                        showWeekView(layout_second,hscroll_secnd);
                    }
                    // Runs after any tagged item click, so every accepted row click sends a new
                    // request.
                    choseValue();
                }
            }
        });
    }

    //选择查询电费或电量
    private void choseValue() {
        // Both branches send the request. They differ only in the value kind written to index 1
        // before sending.
        if (!cb_chose.isChecked()) {
            DeviceConstant.electricityByte[1] = 0;
            onGizDeviceValue();
        } else {
            DeviceConstant.electricityByte[1] = 1;
            onGizDeviceValue();
        }
    }

    @Override
    public void showError(String msg) {
        // Any error closes the loading dialog opened by onGizDeviceValue. An empty or null message
        // closes it without a toast.
        DialogLoding.cancel();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        // The host activity is closed only when the message equals the no-response text.
        if (getString(R.string.toast_device_no_response).equals(msg)) {
            tofinish();
        }
    }

    private void addYearView(LinearLayout putlayout, HorizontalScrollView putview) {

        // Builds three year items with offsets 2, 1 and 0 in that order, so the current year
        // (offset 0) ends up rightmost.
        for (int i = 2; i >= 0; i--) {
            View myView = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
            TextView text = (TextView) myView.findViewById(R.id.layout_electricity_text);

            text.setText(TimeUtils.getLastYear("yyyy", i));
            // The tag holds the offset, not the year text. initSetClicks writes it to index 3 and
            // showYearView compares it with index 3.
            text.setTag(R.id.key_tag_year, i);
            initSetClicks(text);
            putlayout.addView(myView);
        }
        putview.setVisibility(View.VISIBLE);
    }

    private void showYearView(LinearLayout putlayout) {
        // Selects both the text and its underline on the item whose tag equals the stored year
        // offset. Every other item is deselected.
        byte year = DeviceConstant.electricityByte[3];
        for (int i = 0; i < putlayout.getChildCount(); i++) {
            View view = putlayout.getChildAt(i);
            TextView text = (TextView) view.findViewById(R.id.layout_electricity_text);
            View line = view.findViewById(R.id.layout_electricity_line);
            int temp_year = (int) text.getTag(R.id.key_tag_year);
            if (temp_year == year) {
                text.setSelected(true);
                line.setSelected(true);
            } else {
                text.setSelected(false);
                line.setSelected(false);
            }
        }
    }

    private void addMonthView(LinearLayout putlayout, HorizontalScrollView putview,float textsize) {
        // Builds 24 month items, counting down from offset 23 to 0, so the most recent month is
        // the last child. Each label is the year, a line break, and the month from
        // TimeUtils.getLastMonthYear.
        for (int i = 23; i >= 0; i--) {
            View myView = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
            TextView text = (TextView) myView.findViewById(R.id.layout_electricity_text);
            text.setText(TimeUtils.getLastMonthYear("yyyy", i) + "\n" + TimeUtils.getLastMonthYear("MM", i));
            text.setTextSize(textsize);
            // The offset tag is what initSetClicks turns back into a year offset and a month
            // number.
            text.setTag(R.id.key_tag_month, i);
            initSetClicks(text);
            putlayout.addView(myView);
        }
        putview.setVisibility(View.VISIBLE);
    }



    private void showMonthView(LinearLayout putlayout, final HorizontalScrollView putview) {
        // Rebuilds the label text of the selected month, so the match below is done by text rather
        // than by the offset tag.
        final String str_year = TimeUtils.getLastYear("yyyy", DeviceConstant.electricityByte[3]);
        String str_month = DeviceConstant.electricityByte[4] + "";
        // The month number is padded to two characters to match the MM part of the labels. Month 3
        // has to compare as 03.
        str_month = TextUtils.decimaSizeRight(2,str_month);
        int last = 0;
        for (int i = 0; i < putlayout.getChildCount(); i++) {
            final View view = putlayout.getChildAt(i);
            TextView text = (TextView) view.findViewById(R.id.layout_electricity_text);
            View line = view.findViewById(R.id.layout_electricity_line);
            int temp_month = (int) text.getTag(R.id.key_tag_month);
            String temp_str = str_year + "\n" + str_month;
            // A label can match only if both the year offset and the month are inside the 24-month
            // window. Otherwise nothing is highlighted.
            if (text.getText().equals(temp_str)) {
                last = i;
                text.setSelected(true);
                line.setSelected(true);
            } else {
                text.setSelected(false);
                line.setSelected(false);
            }
        }

        // When the selection is the last item, the row scrolls to its right end. If nothing
        // matched, last stays 0, which triggers the scroll only when the row has a single item.
        if(last == putlayout.getChildCount()-1){
            // Posting defers fullScroll until after the new children have been laid out. An
            // immediate call could run before their widths are known.
            putview.post(new Runnable() {
                @Override
                public void run() {
                    putview.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
        }
    }

    private void addDayView(LinearLayout putlayout, HorizontalScrollView putview) {
        // The number of days comes from the stored year offset and month, so indexes 3 and 4 must
        // be set before this runs.
        String str_year = TimeUtils.getLastYear("yyyy", DeviceConstant.electricityByte[3]);
        byte month = DeviceConstant.electricityByte[4];
        int daymax = TimeUtils.getActualMaximumNowDay(str_year,month);

        // The loop counts i down while s = daymax - i counts up. For a 30-day month, i = 29 gives
        // day 1 and i = 0 gives day 30, so the days appear in ascending order.
        for (int i = daymax-1; i >= 0; i--) {
            View myView = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
            TextView text = (TextView) myView.findViewById(R.id.layout_electricity_text);
            int s = daymax-i;
            text.setText(""+s);
            text.setTag(R.id.key_tag_day, s);
            initSetClicks(text);
            putlayout.addView(myView);
        }
        putview.setVisibility(View.VISIBLE);
    }

    private void showDayView(LinearLayout putlayout,  final HorizontalScrollView putview) {
        // Highlights the item whose day tag equals index 5. A day of 0 matches nothing.
        byte day = DeviceConstant.electricityByte[5];
        int last = 0;
        for (int i = 0; i < putlayout.getChildCount(); i++) {
            final View view = putlayout.getChildAt(i);
            TextView text = (TextView) view.findViewById(R.id.layout_electricity_text);
            View line = view.findViewById(R.id.layout_electricity_line);
            int temp_day = (int) text.getTag(R.id.key_tag_day);
            if (temp_day == day) {
                last = i;
                text.setSelected(true);
                line.setSelected(true);
            } else {
                text.setSelected(false);
                line.setSelected(false);
            }
        }
        // Selecting the last day, which the day button does by default, scrolls the row fully to
        // the right after layout.
        if(last == putlayout.getChildCount()-1){
            putview.post(new Runnable() {
                @Override
                public void run() {
                    putview.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
        }
    }

    private void addWeekView(LinearLayout putlayout, HorizontalScrollView putview) {
        // The week row runs from startweek up to the week count of the selected year.
        byte year = DeviceConstant.electricityByte[3];
        int startweek = 1;
        int endweek = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy",year));
        // For offset 2, the oldest year in the year row, the start is raised to the current year's
        // week count. If both years report 52, the row holds only week 52.
        if(year==2){
            startweek = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy",0));
        }
        for (int i = startweek; i <= endweek; i++) {
            View myView = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
            TextView text = (TextView) myView.findViewById(R.id.layout_electricity_text);
            text.setText(""+i);
            text.setTag(R.id.key_tag_week, i);
            initSetClicks(text);
            putlayout.addView(myView);
        }
        putview.setVisibility(View.VISIBLE);
    }

    private void showWeekView(LinearLayout putlayout, final HorizontalScrollView putview) {
        // Highlights the item whose week tag equals index 6. The row scrolls to its right end when
        // that item is the last one, which is the case for the default of the year's last week.
        byte week = DeviceConstant.electricityByte[6];
        int last = 0;
        for (int i = 0; i < putlayout.getChildCount(); i++) {
            final View view = putlayout.getChildAt(i);
            TextView text = (TextView) view.findViewById(R.id.layout_electricity_text);
            View line = view.findViewById(R.id.layout_electricity_line);
            int temp_week = (int) text.getTag(R.id.key_tag_week);
            if (temp_week == week) {
                last = i;
                text.setSelected(true);
                line.setSelected(true);
            } else {
                text.setSelected(false);
                line.setSelected(false);
            }
        }
        if(last == putlayout.getChildCount()-1){
            putview.post(new Runnable() {
                @Override
                public void run() {
                    putview.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            });
        }
    }

    private boolean clickInterval() {

        // A click is rejected while the current TimeUtils.getTimeFormatLong value is less than
        // 1000 past lastLong. Callers set lastLong only after an accepted click.
        if (TimeUtils.getTimeFormatLong() - 1000 < lastLong) {
            return false;
        }
        return true;
    }

    public void updateUI() {
        // A reply is drawn only when there are more than four data bytes and the first seven bytes
        // of ModuleConstant.Cmd equal the current request. A reply for an older selection is
        // ignored. Arrays.copyOfRange pads a shorter Cmd with zeros.
        if (ModuleConstant.LongByteData != null &&
                ModuleConstant.LongByteData.length > 4 &&
                Arrays.equals(Arrays.copyOfRange(ModuleConstant.Cmd, 0, DeviceConstant.electricityByte.length), DeviceConstant.electricityByte)) {

            Map<String, Object> map = new HashMap<>();
            Map<String, Object> namemap = new HashMap<>();
            // The name parts come from the reply's own command bytes rather than from the current
            // request. Index 3 is resolved to a year through TimeUtils.getLastYear.
            String year = TimeUtils.getLastYear("yyyy", ModuleConstant.Cmd[3]);
            String month = ModuleConstant.Cmd[4] + "";
            String day = ModuleConstant.Cmd[5] + "";
            String week = ModuleConstant.Cmd[6] + "";
            // Each granularity takes a fixed number of leading data bytes. Year takes 48, month
            // 124, day 96 and week 28. These bytes are decoded with HexStrUtils.getNewListFloat
            // using the reply's value kind.
            if (ModuleConstant.Cmd[2] == 0) {
                byte type = ModuleConstant.Cmd[1];
                byte[] bytes = new byte[48];
                System.arraycopy(ModuleConstant.LongByteData, 0, bytes, 0, bytes.length);

                List<Float> values = HexStrUtils.getNewListFloat(bytes, type);
                MPElectricityChartUtil.showChart(chart, values, getResources().getColor(R.color.blue_color));
                showAverAndAllText(single_tv_all, single_tv_aver, values, 0, type,0);
                //数据导出
                map.put("list", values);
                //excle
                if (null == DeviceConstant.Electricity_List_Year) {
                    DeviceConstant.Electricity_List_Year = new ArrayList();
                }
                if (type == 0) {
                    String name = year + "" + mContext.getString(R.string.electricity_values);
                    // The export list keeps at most one entry per name. A reply for a period and
                    // kind that is already listed is not appended a second time.
                    if (!isNameExists(DeviceConstant.Electricity_List_Year, name)) {
                        map.put("name", name);
                        DeviceConstant.Electricity_List_Year.add(map);
                    }
                } else if (type == 1) {
                    String name = year + "" + mContext.getString(R.string.electricity_prices);
                    if (!isNameExists(DeviceConstant.Electricity_List_Year, name)) {
                        map.put("name", name);
                        DeviceConstant.Electricity_List_Year.add(map);
                    }
                }
                // The list is cleared only after the Excel write succeeds. If any of the three
                // exceptions is thrown, it is printed and the entries stay in the static list.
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
            } else if (ModuleConstant.Cmd[2] == 1) {
                byte type = ModuleConstant.Cmd[1];
                // The byte count of 124 is fixed before maxday is reused as the number of days in
                // the reply's month.
                int maxday= 124;
                byte[] bytes = new byte[maxday];
                maxday = TimeUtils.getActualMaximum(year,ModuleConstant.Cmd[4]);
                System.arraycopy(ModuleConstant.LongByteData, 0, bytes, 0, bytes.length);
                List<Float> values = HexStrUtils.getNewListFloat(bytes, type);
                // Days past the end of the month are dropped. For a 30-day month, only the first
                // 30 values are charted and summed.
                values = values.subList(0,maxday);
                MPElectricityChartUtil.showChart(chart, values, getResources().getColor(R.color.blue_color));
                showAverAndAllText(single_tv_all, single_tv_aver, values, 1, type,0);
                //数据导出
                map.put("list", values);
                //excle
                if (null == DeviceConstant.Electricity_List_Month) {
                    DeviceConstant.Electricity_List_Month = new ArrayList();
                }
                if (type == 0) {
                    String name = year + "-" + month + "" + mContext.getString(R.string.electricity_values);
                    if (!isNameExists(DeviceConstant.Electricity_List_Month, name)) {
                        map.put("name", name);
                        DeviceConstant.Electricity_List_Month.add(map);
                    }
                } else if (type == 1) {
                    String name = year + "-" + month + "" + mContext.getString(R.string.electricity_prices);
                    if (!isNameExists(DeviceConstant.Electricity_List_Month, name)) {
                        map.put("name", name);
                        DeviceConstant.Electricity_List_Month.add(map);
                    }
                }
                try {

                    ExcleUtils.writeElectricityMonthExcle(mContext);
                    DeviceConstant.Electricity_List_Month.clear();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                } catch (BiffException e) {
                    e.printStackTrace();
                }
            } else if (ModuleConstant.Cmd[2] == 2) {
                // The day reply takes 96 bytes and is charted and summed without trimming. Its
                // export name ends with the day number from the reply.
                byte[] bytes = new byte[96];
                byte type = ModuleConstant.Cmd[1];
                System.arraycopy(ModuleConstant.LongByteData, 0, bytes, 0, bytes.length);
                List<Float> values = HexStrUtils.getNewListFloat(bytes, type);
                map.put("list", values);
                MPElectricityChartUtil.showChart(chart, values, getResources().getColor(R.color.blue_color));
                showAverAndAllText(single_tv_all, single_tv_aver, values, 2, type,0);
                //excle
                if (null == DeviceConstant.Electricity_List_Day) {
                    DeviceConstant.Electricity_List_Day = new ArrayList();
                }
                if (type == 0) {
                    String name = year + "-" + month + "-" + day + "" + mContext.getString(R.string.electricity_values);
                    if (!isNameExists(DeviceConstant.Electricity_List_Day, name)) {
                        map.put("name", name);
                        DeviceConstant.Electricity_List_Day.add(map);
                    }
                } else if (type == 1) {
                    String name = year + "-" + month + "-" + day + "" + mContext.getString(R.string.electricity_prices);
                    if (!isNameExists(DeviceConstant.Electricity_List_Day, name)) {
                        map.put("name", name);
                        DeviceConstant.Electricity_List_Day.add(map);
                    }
                }
                try {
                    ExcleUtils.writeElectricityDayExcle(mContext);
                    DeviceConstant.Electricity_List_Day.clear();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                } catch (BiffException e) {
                    e.printStackTrace();
                }
            } else if (ModuleConstant.Cmd[2] == 3) {
                // The week reply takes 28 bytes. Its export name is built from the year, the
                // R.string.the text, the week number and the R.string.week text.
                byte[] bytes = new byte[28];
                byte type = ModuleConstant.Cmd[1];
                System.arraycopy(ModuleConstant.LongByteData, 0, bytes, 0, bytes.length);
                List<Float> values = HexStrUtils.getNewListFloat(bytes, type);
                MPElectricityChartUtil.showChart(chart, values, getResources().getColor(R.color.blue_color));
                showAverAndAllText(single_tv_all, single_tv_aver, values, 3, type,0);
                //数据导出
                map.put("list", values);
                //excle
                if (null == DeviceConstant.Electricity_List_Week) {
                    DeviceConstant.Electricity_List_Week = new ArrayList();
                }
                if (type == 0) {
                    String name = year + mContext.getResources().getText(R.string.the) +
                            week + mContext.getResources().getText(R.string.week) + mContext.getString(R.string.electricity_values);
                    if (!isNameExists(DeviceConstant.Electricity_List_Week, name)) {
                        map.put("name", name);
                        DeviceConstant.Electricity_List_Week.add(map);
                    }
                } else if (type == 1) {
                    String name = year + mContext.getResources().getText(R.string.the) +
                            week + mContext.getResources().getText(R.string.week) + mContext.getString(R.string.electricity_prices);
                    if (!isNameExists(DeviceConstant.Electricity_List_Week, name)) {
                        map.put("name", name);
                        DeviceConstant.Electricity_List_Week.add(map);
                    }
                }
                try {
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

    /**
     * Removes zeros that look like missing data. A zero at the first or last position is dropped
     * when there is more than one value, and an inner zero is dropped when a neighbour is also
     * zero. For [0, 5, 0, 0, 3, 0, 7, 0] the result is [5, 3, 0, 7]: the lone zero between 3 and 7
     * is kept. A single-element list is returned unchanged.
     */
    private List<Float> getAvailableList(List<Float> values){
        List<Float> s = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            // Handling the first and last positions before the neighbour checks keeps get(i - 1)
            // and get(i + 1) inside the list bounds.
            if (i == 0 && values.size() > 1) {
                //开头只剔除一个
                if(values.get(i)!=0){
                    s.add(values.get(i));
                }
            } else if ((values.size() - 1) == i && values.size() > 1) {
                //结尾只剔除一个
                if(values.get(i)!=0){
                    s.add(values.get(i));
                }
            } else if (values.get(i) == 0 && values.size() > 1 && values.get(i - 1) == 0) {
                //过滤掉与0相邻的0
            }else if (values.get(i) == 0 && values.size() > 1 && values.get(i + 1) == 0) {
                //过滤掉与0相邻的0
            } else {

                s.add(values.get(i));
            }
        }
        return s;
    }

    private void showAverAndAllText(TextView alltext, TextView avertext, List<Float> values,
                                    int tag/*0为年 1为月 2为天 3为周*/, int type, int dztag/*0为隐私侧面的 1为发电侧面的*/) {
        // Passes null as the second series, so only one list feeds the total and the average.
        showAverAndAllText(alltext, avertext, values, null, tag, type, dztag);
    }

    private void showAverAndAllText(TextView alltext, TextView avertext, List<Float> values,
                                    List<Float> values2, int tag/*0为年 1为月 2为天 3为周*/,
                                    int type, int dztag/*0为隐私侧面的 1为发电侧面的*/) {
        //数据过滤
        List<Float> list = new ArrayList<>();
        // Total and average are computed on the filtered values, not on what the chart shows. For
        // the filtered [5, 3, 0, 7], the total is 15 and the average is 3.75.
        list.addAll(getAvailableList(values));
        if(values2!=null) {
            list.addAll(getAvailableList(values2));
        }

        String du = mContext.getResources().getText(R.string.du).toString();
        String year = mContext.getResources().getText(R.string.year).toString();
        String month = mContext.getResources().getText(R.string.month).toString();
        String day = mContext.getResources().getText(R.string.day).toString();
        String week = mContext.getResources().getText(R.string.week).toString();
        String hour = mContext.getResources().getText(R.string.hour).toString();

        String all = mContext.getResources().getText(R.string.measure_total).toString();
        String aver = mContext.getResources().getText(R.string.measure_average).toString();
        String drz = mContext.getResources().getText(R.string.measure_first_line).toString();

        double sum = 0.0;
        double average = 0.0;
        // An empty filtered list leaves both the sum and the average at 0.0, which avoids dividing
        // by zero.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                sum = sum + (double)list.get(i);

            }
            // The average is the plain mean over the kept values, kept zeros included.
            average = sum / (list.size());
        }

        // Types 0 and 2 use the R.string.du unit and types 1 and 3 use R.string.yuan. Any other
        // type keeps the R.string.du value it was given when declared.
        if (type == 0) {
            //电量
            du = mContext.getResources().getText(R.string.du).toString();
        } else if (type == 1) {
            //电费
            du = mContext.getResources().getText(R.string.yuan).toString();

        } else if (type == 2) {
            //电量
            du = mContext.getResources().getText(R.string.du).toString();

        } else if (type == 3) {
            //电费
            du = mContext.getResources().getText(R.string.yuan).toString();

        }
        // For the first label line, the extra text is added only for the same fixed product key
        // that shows the prompt row. For any other device it is empty.
        if(dztag==0){
            if(DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){
                drz = mContext.getResources().getText(R.string.measure_first_line).toString();
            }else{
                drz = "";
            }

        }else if(dztag==1){
            drz = mContext.getResources().getText(R.string.measure_second_line).toString();
        }
        // In English the period word comes first and the extra label follows, prefixed with " of "
        // for that product key. In other languages the label leads the text.
        if (getResources().getConfiguration().locale.getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            if(DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){
                drz = " of " +drz;
            }

            if (tag == 0) {
                // The total is formatted to three decimals using the default locale. The average
                // is appended with Java's default double-to-string conversion and no rounding.
                alltext.setText(year + " " + all + " " + drz + "：" + String.format("%.3f", sum) + du);
                avertext.setText(month + " " + aver + " " + drz + "：" + average + du);
            } else if (tag == 1) {
                alltext.setText(month + " " + all + " " + drz + "：" + String.format("%.3f", sum) + du);
                avertext.setText(day + " " + aver + " " + drz + "：" + average + du);
            } else if (tag == 2) {
                alltext.setText(day + " " + all + " " + drz + "：" + String.format("%.3f", sum) + du);
                avertext.setText(hour + " " + aver + " " + drz + "：" + average + du);
            } else if (tag == 3) {
                alltext.setText(week + " " + all + " " + drz + "：" + String.format("%.3f", sum) + du);
                avertext.setText(day + " " + aver + " " + drz + "：" + average + du);
            }
        } else {
            if (tag == 0) {
                // The tag pairs a total period with a finer average period: year with month, month
                // with day, day with hour, and week with day.
                alltext.setText(drz + year + " " + all + "：" + String.format("%.3f", sum) + du);
                avertext.setText(drz + month + " " + aver + "：" + average + du);
            } else if (tag == 1) {
                alltext.setText(drz + month + " " + all + "：" + String.format("%.3f", sum) + du);
                avertext.setText(drz + day + " " + aver + "：" + average + du);
            } else if (tag == 2) {
                alltext.setText(drz + day + " " + all + "：" + String.format("%.3f", sum) + du);
                avertext.setText(drz + hour + " " + aver + "：" + average + du);
            } else if (tag == 3) {
                alltext.setText(drz + week + " " + all + "：" + String.format("%.3f", sum) + du);
                avertext.setText(drz + day + " " + aver + "：" + average + du);
            }
        }
    }

    /**
     * Matches on the "name" entry of each map. It returns false for an empty list, and a map
     * without a name never matches.
     */
    private boolean isNameExists(List<Map<String, Object>> list, String name) {
        for (Map<String, Object> t : list) {
            if (name.equals(t.get("name"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 时间粒度选择项
     */
    private void updateBtn() {
        // All four buttons are cleared first, so at most one granularity button stays highlighted.
        // A value outside 0 to 3 leaves none selected.
        btn_day.setSelected(false);
        btn_week.setSelected(false);
        btn_month.setSelected(false);
        btn_year.setSelected(false);
        byte type = DeviceConstant.electricityByte[2];
        if (type == 0) {
            btn_year.setSelected(true);
        } else if (type == 1) {
            btn_month.setSelected(true);
        } else if (type == 2) {
            btn_day.setSelected(true);
        } else if (type == 3) {
            btn_week.setSelected(true);
        }
    }

    /**
     * 发送获取控制帧
     *
     */
    public void onGizDeviceValue() {
        // The loading dialog appears for every call. The command is sent only for the two product
        // keys listed here, and showError is one of the paths that closes the dialog again.
        DialogLoding.showRxDialogShapeLoading(mContext);
        if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                ||
                DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")
        ) {
            // The whole shared array is sent under the "Cmd" key. Any later change to
            // DeviceConstant.electricityByte describes the next request.
            mPresenter.sendCommand("Cmd", DeviceConstant.electricityByte, DeviceConstant.device);
        }

        // The buttons are refreshed from index 2 after sending, so the highlight follows the
        // granularity that the click handler just wrote.
        updateBtn();
    }

    private void tofinish() {
        // Closes the host activity. showError calls this when the device does not respond.
        mActivity.finish();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every view bound with @BindView above.
        return R.layout.activity_electricity;
    }
}
