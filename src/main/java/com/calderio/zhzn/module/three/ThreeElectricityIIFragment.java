/*
 * Shows a bar chart of a three-phase meter's electricity history. The user picks the phase (A, B,
 * C or us), the period type (year, month, day or week), the exact period from one or two
 * horizontal strips, and, through a checkbox, the unit flag. Every choice is written into the
 * shared static array DeviceConstant.electricityByte, and onGizDeviceValue hands it to the
 * presenter to send while a loading dialog shows. updateUI draws the reply held in ModuleConstant
 * only when its leading bytes equal that array, fills the total and average texts, and adds the
 * series to a shared list that is written to an Excel file. The add methods build and tag the
 * period strips and the show methods highlight them from the array, so each add call must come
 * before its matching show call.
 */
package com.calderio.zhzn.module.three;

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
import com.calderio.zhzn.mvp.contract.ThreeElectricityContract;
import com.calderio.zhzn.mvp.presenter.ThreeElectricityPresenter;
import com.calderio.zhzn.util.chart.ThreeElectricityChartUtil;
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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;

/**
 * Acts as the view side of ThreeElectricityContract: the presenter is injected through initInject,
 * and the presenter reports failures through showError. The selection lives in two places that
 * must agree: the selected state of the four phase labels and of the strip labels, and the bytes
 * of DeviceConstant.electricityByte.
 */
public class ThreeElectricityIIFragment extends BaseFragment<ThreeElectricityPresenter> implements ThreeElectricityContract.ThreeElectricityView {
    /**
     * setTouch routes this chart's touches so that the enclosing NestedScrollView does not take
     * over drags on the chart; setChart redraws it in the colour of the selected phase.
     */
    @BindView(R.id.electricity_chart)
    BarChart chart;

    /**
     * The selected state of these four labels is the only record of the active phase that setChart
     * and getCommand read, and setSelected keeps at most one of them selected.
     */
    @BindView(R.id.electricity_prompt_A)
    TextView prompt_A;
    @BindView(R.id.electricity_prompt_B)
    TextView prompt_B;
    @BindView(R.id.electricity_prompt_C)
    TextView prompt_C;
    @BindView(R.id.electricity_prompt_us)
    TextView prompt_us;
    @BindView(R.id.electricity_single_tv_all)
    TextView single_tv_all;// 单相：一年用电量多少
    @BindView(R.id.electricity_single_tv_aver)
    TextView single_tv_aver;// 单相：平均一月使用电量
    @BindView(R.id.electricity_double_tv_all)
    TextView double_tv_all;// 双相：一年用电量多少
    @BindView(R.id.electricity_double_tv_aver)
    TextView double_tv_aver;// 双相：平均一月使用电量
    @BindView(R.id.electricity_btn_day)
    ImageButton btn_day; // 电量按天
    @BindView(R.id.electricity_btn_week)
    ImageButton btn_week;// 电量按周
    @BindView(R.id.electricity_btn_month)
    ImageButton btn_month;//电量按月
    @BindView(R.id.electricity_btn_year)
    ImageButton btn_year;// 电量按年
    /**
     * Its checked state decides byte 1 of the request in choseValue: 0 when unchecked, 1 when
     * checked; updateUI then labels the series with the values string or the prices string.
     */
    @BindView(R.id.electricity_cb_chose)
    CheckBox cb_chose; // 更改电量单位
    @BindView(R.id.electricity_scrollview)
    NestedScrollView scrollview;
    /**
     * Holds the year strip (year and week modes) or the 24-month strip (month and day modes).
     */
    @BindView(R.id.electricity_hscroll_first)
    HorizontalScrollView hscroll_first;
    /**
     * Holds the day strip or the week strip; the month and year buttons hide it without clearing
     * its children.
     */
    @BindView(R.id.electricity_hscroll_secnd)
    HorizontalScrollView hscroll_secnd;
    @BindView(R.id.electricity_layout_first)
    LinearLayout layout_first;
    @BindView(R.id.electricity_layout_second)
    LinearLayout layout_second;

    //三相图表提示框
    @BindView(R.id.electricity_chart_prompt)
    RelativeLayout chart_prompt;

    @Override
    protected void initInject() {
        // The fragment must be injected before any click handler runs, because onGizDeviceValue
        // dereferences mPresenter.
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    @Override
    public void initWidget() {
        // findById has to run before initClicks and before the first simulated click, because
        // every handler reads DeviceConstant.electricityByte, which findById resets.
        findById();
        initClicks();
    }

    private void findById() {
        setTouch(chart,scrollview);
        // 默认按天查看，选中 us
        DeviceConstant.electricityByte = new byte[]{(byte) 0x02, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x03};
        visible(chart_prompt);
        prompt_A.setSelected(false);
        prompt_B.setSelected(false);
        prompt_C.setSelected(false);
        prompt_us.setSelected(true);
    }

    /**
     * Lets horizontal drags on the chart reach the chart instead of being taken by the vertical
     * NestedScrollView.
     */
    private void setTouch(final BarChart chart, final NestedScrollView mScrollView) {

        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //按下时父节点请求不拦截子节点
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Every event except ACTION_UP asks the parent not to intercept. Lifting the
                    // finger hands interception back, so the page scrolls normally once the
                    // gesture on the chart ends.
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                }else{
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event unconsumed, so the chart's own gesture handling
                // still receives it.
                return false;
            }
        });

    }

    private void initClicks() {

        // Each stream drops taps that arrive within 500 ms of the previous accepted one, and
        // bindToLifecycle ends the subscription with the fragment. A phase tap first sends a new
        // request, then redraws from whatever reply is stored; that redraw only happens if the
        // stored reply's header already matches the updated bytes.
        RxView.clicks(prompt_A).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                setSelected(0);
                updateUI();
            }
        });
        RxView.clicks(prompt_B).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                setSelected(1);
                updateUI();
            }
        });
        RxView.clicks(prompt_C).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                setSelected(2);
                updateUI();
            }
        });
        RxView.clicks(prompt_us).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                setSelected(3);
                updateUI();
            }
        });

        // Switches to day mode, which needs a month in the first strip and that month's days in
        // the second. Example: on first load the array holds month 0, so the month becomes
        // TimeUtils.NowMonth(0), the year offset becomes 0 and the day becomes the last day of
        // that month.
        RxView.clicks(btn_day).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                DeviceConstant.electricityByte[2] = 2;//电量按天查看
                byte year = DeviceConstant.electricityByte[3];
                int month = DeviceConstant.electricityByte[4];
                int day = DeviceConstant.electricityByte[5];
                if (month == 0) {
                    month = TimeUtils.NowMonth(0);
                    day = TimeUtils.getActualMaximumNowDay(TimeUtils.getLastYear("yyyy", 0), month);
                    year = 0;
                } else if (day == 0) {
                    // A month is known but the day was zeroed, for instance by a year click in
                    // year mode. Day mode then defaults to the last day of the month within the
                    // selected year offset, so showDayView has a label to match.
                    day = TimeUtils.getActualMaximumNowDay(TimeUtils.getLastYear("yyyy", year), month);
                }
                DeviceConstant.electricityByte[3] = year;
                DeviceConstant.electricityByte[4] = (byte) month;
                DeviceConstant.electricityByte[5] = (byte) day;
                // The request is sent before the strips are rebuilt. The strips read the bytes
                // that were just written, so the highlighted labels match what was requested.
                choseValue();
                layout_first.removeAllViews();
                layout_second.removeAllViews();
                // 12.0F is the month label text size in day mode; month mode uses 15.0F.
                addMonthView(layout_first, hscroll_first, 12.0F);
                showMonthView(layout_first, hscroll_first);
                // addDayView sizes the day strip from bytes 3 and 4, so it relies on the month and
                // year offset stored just above.
                addDayView(layout_second, hscroll_secnd);
                showDayView(layout_second, hscroll_secnd);
            }
        });
        RxView.clicks(btn_week).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The previous period type is kept so the week can stay where it is when the user
                // is already in week mode. Coming from any other mode, the week is reset to the
                // last week of the selected year.
                byte control = DeviceConstant.electricityByte[2];
                DeviceConstant.electricityByte[2] = 3;//电量按周查看
                byte year = DeviceConstant.electricityByte[3];
                byte month = DeviceConstant.electricityByte[4];
                byte day = DeviceConstant.electricityByte[5];
                int week = DeviceConstant.electricityByte[6];
                int lastWeek;
                if (control != 3) {
                    // Uses the year offset of the previous mode. With offset 0, for example, the
                    // week becomes TimeUtils.getWeekMaximum of that year's string, which
                    // addWeekView also uses as the strip's last entry, so the selected week is the
                    // right-most label.
                    lastWeek = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy", year));
                } else {
                    lastWeek = week;
                }
                DeviceConstant.electricityByte[3] = year;
                DeviceConstant.electricityByte[4] = month;
                DeviceConstant.electricityByte[5] = day;
                DeviceConstant.electricityByte[6] = (byte) lastWeek;
                choseValue();
                layout_first.removeAllViews();
                layout_second.removeAllViews();
                // Week mode pairs the year strip with a week strip, because week numbers only make
                // sense inside one year.
                addYearView(layout_first, hscroll_first);
                showYearView(layout_first);
                addWeekView(layout_second, hscroll_secnd);
                showWeekView(layout_second, hscroll_secnd);
            }
        });
        RxView.clicks(btn_month).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Month mode keeps the stored day. It only fills in the current month with offset
                // 0 when no month has been chosen yet, as on first use.
                DeviceConstant.electricityByte[2] = 1;//电量按月查看
                byte year = DeviceConstant.electricityByte[3];
                int month = DeviceConstant.electricityByte[4];
                byte day = DeviceConstant.electricityByte[5];
                if (month == 0) {
                    month = TimeUtils.NowMonth(0);
                    year = 0;
                }
                DeviceConstant.electricityByte[3] = year;
                DeviceConstant.electricityByte[4] = (byte) month;
                DeviceConstant.electricityByte[5] = day;
                choseValue();
                layout_first.removeAllViews();
                addMonthView(layout_first, hscroll_first, 15.0F);
                showMonthView(layout_first, hscroll_first);
                // Month mode has no second level, so the day or week strip is hidden; its old
                // children stay until the next rebuild clears them.
                hscroll_secnd.setVisibility(View.GONE);
            }
        });
        RxView.clicks(btn_year).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Year mode keeps bytes 3 to 6 as they are. showYearView then highlights the
                // stored year offset, which may have been set earlier by a month click.
                DeviceConstant.electricityByte[2] = 0;//电量按年查看
                choseValue();
                layout_first.removeAllViews();
                addYearView(layout_first, hscroll_first);
                showYearView(layout_first);
                hscroll_secnd.setVisibility(View.GONE);
            }
        });
        RxView.clicks(cb_chose).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Only resends the request with the new unit flag; the strips stay as they are.
                choseValue();
            }
        });
    }

    @Override
    protected void lazyLoadData() {
        // performClick runs the day button's click listener right away, so the first data load
        // goes through exactly the same path as a user tap on "day".
        btn_day.performClick();
    }

    /**
     * Handles taps on strip labels. The tag a label carries tells which strip it belongs to: year
     * tags hold a year offset, month tags hold months back from the newest label, day tags hold
     * the day of the month, and week tags hold the week number. Every branch ends by resending the
     * request through choseValue.
     */
    private void initSetClicks(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                byte control = DeviceConstant.electricityByte[2];
                // A year label only changes the request in year or week mode. In month or day mode
                // no year strip is shown, so there this branch just resends.
                if (view.getTag(R.id.key_tag_year) != null) {
                    int year = (int) view.getTag(R.id.key_tag_year);
                    if (control == 0) {
                        DeviceConstant.electricityByte[3] = (byte) year;
                        // Clearing the day means a later switch to day mode picks the last day of
                        // the month again, through the day == 0 branch of the day handler.
                        DeviceConstant.electricityByte[5] = (byte) 0;
                        showYearView(layout_first);
                    } else if (control == 3) {
                        // Changing the year in week mode moves the selection to that year's last
                        // week and rebuilds the week strip, because the number of weeks can differ
                        // between years.
                        int lastWeek = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy", year));
                        DeviceConstant.electricityByte[3] = (byte) year;
                        DeviceConstant.electricityByte[6] = (byte) lastWeek;
                        showYearView(layout_first);
                        layout_second.removeAllViews();
                        addWeekView(layout_second, hscroll_secnd);
                        showWeekView(layout_second, hscroll_secnd);
                    }
                } else if (view.getTag(R.id.key_tag_month) != null) {
                    int month = (int) view.getTag(R.id.key_tag_month);
                    // The month tag is turned back into an absolute year and month. The year
                    // offset is the label's year subtracted from the year of tag 0. Example: if
                    // tag 14 falls in the year before tag 0's year, then lastYear is 1 and byte 4
                    // becomes the "MM" value of that label.
                    String year = TimeUtils.getLastMonthYear("yyyy", month);
                    int year_all = Integer.parseInt(TimeUtils.getLastMonthYear("yyyy", 0));
                    int lastYear = year_all - Integer.parseInt(year);
                    int lastMonth = Integer.parseInt(TimeUtils.getLastMonthYear("MM", month));
                    // In month mode only the selection moves. In day mode the day also resets to
                    // the chosen month's last day and the day strip is rebuilt, since months
                    // differ in length.
                    if (control == 1) {
                        DeviceConstant.electricityByte[3] = (byte) lastYear;
                        DeviceConstant.electricityByte[4] = (byte) lastMonth;
                        showMonthView(layout_first, hscroll_first);
                    } else if (control == 2) {
                        int day = TimeUtils.getActualMaximumNowDay(year, lastMonth);
                        DeviceConstant.electricityByte[3] = (byte) lastYear;
                        DeviceConstant.electricityByte[4] = (byte) lastMonth;
                        DeviceConstant.electricityByte[5] = (byte) day;
                        showMonthView(layout_first, hscroll_first);
                        layout_second.removeAllViews();
                        addDayView(layout_second, hscroll_secnd);
                        showDayView(layout_second, hscroll_secnd);
                    }
                } else if (view.getTag(R.id.key_tag_day) != null) {
                    // The day strip is rebuilt instead of just reselected. This still costs one
                    // inflate per day of the month.
                    int day = (int) view.getTag(R.id.key_tag_day);
                    DeviceConstant.electricityByte[5] = (byte) day;
                    layout_second.removeAllViews();
                    addDayView(layout_second, hscroll_secnd);
                    showDayView(layout_second, hscroll_secnd);
                } else if (view.getTag(R.id.key_tag_week) != null) {
                    int week = (int) view.getTag(R.id.key_tag_week);
                    DeviceConstant.electricityByte[6] = (byte) week;
                    layout_second.removeAllViews();
                    addWeekView(layout_second, hscroll_secnd);
                    showWeekView(layout_second, hscroll_secnd);
                }
                // Runs for every tagged tap, including tags that match none of the modes above, so
                // each click sends a request.
                choseValue();
            }
        });
    }

    //更改电量单位查看
    private void choseValue() {
        // Both branches write the unit flag and then send. Every caller of choseValue therefore
        // also shows the loading dialog and refreshes the period buttons.
        if (!cb_chose.isChecked()){
           DeviceConstant.electricityByte[1] = 0;
           onGizDeviceValue();
           }else {
           DeviceConstant.electricityByte[1] = 1;
           onGizDeviceValue();
           }
    }

    @Override
    public void showError(String msg) {
        // Any error ends the loading dialog that onGizDeviceValue opened.
        DialogLoding.cancel();//停止刷新
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(msg);
        }
        // The constant string goes first, so a null msg simply fails the comparison. Only the
        // device no-response message closes the host activity.
        if (getString(R.string.toast_device_no_response).equals(msg)) {
            tofinish();
        }
    }

    //展示年数据
    private void addYearView(LinearLayout layout, HorizontalScrollView hscroll) {
        // Builds three labels with offsets 2, 1 and 0 from left to right, so offset 0 ends up
        // right-most. Each label's text is TimeUtils.getLastYear for its offset, and its tag is
        // the offset itself.
        for (int i = 2; i >= 0; i--) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
            TextView txt = view.findViewById(R.id.layout_electricity_text);
            txt.setText(TimeUtils.getLastYear("yyyy", i));
            txt.setTag(R.id.key_tag_year, i);
            initSetClicks(txt);
            layout.addView(view);
        }
        // The container is made visible here because the month and year buttons hide the second
        // scroller, and the same methods also fill it.
        hscroll.setVisibility(View.VISIBLE);
    }

    private void showYearView(LinearLayout layout) {
        // Byte 3 is compared directly with the offsets stored in the tags. This only works because
        // the year strip tags are offsets, not calendar years.
        int year_clk = DeviceConstant.electricityByte[3];
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            TextView txt = child.findViewById(R.id.layout_electricity_text);
            View text_line = child.findViewById(R.id.layout_electricity_line);
            // The cast assumes every child carries a year tag, which holds as long as the layout
            // was cleared and refilled only by addYearView.
            int year_i = (int) txt.getTag(R.id.key_tag_year);
            if (year_i == year_clk) {
                txt.setSelected(true);
                text_line.setSelected(true);
            } else {
                txt.setSelected(false);
                text_line.setSelected(false);
            }
        }
    }

    //展示月数据
    private void addMonthView(LinearLayout layout, HorizontalScrollView hscroll, float size) {
        // Builds 24 month labels from 23 months back down to 0, so the newest month is the last
        // child. The text has a year line and a month line, which showMonthView compares as a
        // whole.
        for (int i = 23; i >= 0; i--) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
            TextView txt = view.findViewById(R.id.layout_electricity_text);
            txt.setText(TimeUtils.getLastMonthYear("yyyy", i) + "\n" + TimeUtils.getLastMonthYear("MM", i));
            txt.setTextSize(size);
            txt.setTag(R.id.key_tag_month, i);
            initSetClicks(txt);
            layout.addView(view);
        }
        hscroll.setVisibility(View.VISIBLE);
    }

    //选中当前月份
    private void showMonthView(LinearLayout layout, final HorizontalScrollView hscroll) {
        // Month labels carry months-back tags, not year and month values, so the match is done on
        // the label text instead of the tag.
        int year_clk = DeviceConstant.electricityByte[3];
        String year = TimeUtils.getLastYear("yyyy", year_clk);
        // The month number goes through TextUtils.decimaSizeRight(2, …) so it can equal the "MM"
        // line of the labels; a selection whose text matches no label leaves every label
        // unselected.
        String month = TextUtils.decimaSizeRight(2, (int) DeviceConstant.electricityByte[4] + "");
        // split keeps the index of the highlighted child and stays 0 when nothing matches.
        final int[] split = {0};
        for (int i = 0; i < layout.getChildCount(); i++) {
            View childAt = layout.getChildAt(i);
            TextView txt = (TextView) childAt.findViewById(R.id.layout_electricity_text);
            View viewById = childAt.findViewById(R.id.layout_electricity_line);
            int month_i = (int) txt.getTag(R.id.key_tag_month);
            if (txt.getText().equals(year + "\n" + month)) {
                txt.setSelected(true);
                viewById.setSelected(true);
                split[0] = i;
            } else {
                txt.setSelected(false);
                viewById.setSelected(false);
            }
        }
        //滚动到指定位置
        if (split[0] == layout.getChildCount() - 1) {
            // Only a selection on the newest (last) label scrolls the strip. The scroll is posted
            // so it runs after the freshly added children have been laid out; called at once,
            // fullScroll would use sizes from before the rebuild.
            hscroll.post(new Runnable() {
                public void run() {
                    hscroll.fullScroll(View.FOCUS_RIGHT);      //滚动到最右侧
                }
            });
        }
    }

    //展示日数据
    private void addDayView(LinearLayout layout, HorizontalScrollView hscroll) {
        // The number of days comes from byte 4 and the year that byte 3's offset points to.
        // Callers must store the month before calling, and a month of 0 is passed straight to
        // TimeUtils.getActualMaximumNowDay.
        int month = DeviceConstant.electricityByte[4];
        String year = TimeUtils.getLastYear("yyyy", DeviceConstant.electricityByte[3]);
        int maxDay = TimeUtils.getActualMaximumNowDay(year, month);
        // Counts i downward so that day = maxDay - i runs upward. Example with maxDay 30: i=29
        // gives day 1 and i=0 gives day 30, which is the last child.
        for (int i = maxDay - 1; i >= 0; i--) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
            TextView txt = view.findViewById(R.id.layout_electricity_text);
            int day = maxDay - i;
            txt.setText(day + "");
            txt.setTag(R.id.key_tag_day, day);
            initSetClicks(txt);
            layout.addView(view);
        }
        hscroll.setVisibility(View.VISIBLE);
    }

    //选中当前天数
    private void showDayView(LinearLayout layout, final HorizontalScrollView hscroll) {
        // Day labels are matched by their integer tag. The default day set by the day handler is
        // the month's last day, so on first load the strip scrolls fully to the right.
        int select = DeviceConstant.electricityByte[5];
        final int[] split = {0};
        for (int i = 0; i < layout.getChildCount(); i++) {
            View childAt = layout.getChildAt(i);
            TextView txt = (TextView) childAt.findViewById(R.id.layout_electricity_text);
            View viewById = childAt.findViewById(R.id.layout_electricity_line);
            int day = (int) txt.getTag(R.id.key_tag_day);
            if (day == select) {
                txt.setSelected(true);
                viewById.setSelected(true);
                split[0] = i;
            } else {
                txt.setSelected(false);
                viewById.setSelected(false);
            }
        }
        //滚动到指定位置
        if (split[0] == layout.getChildCount() - 1) {
            hscroll.post(new Runnable() {
                public void run() {
                    hscroll.fullScroll(View.FOCUS_RIGHT);      //滚动到最右侧
                }
            });
        }
    }

    //展示周数据
    private void addWeekView(LinearLayout layout, HorizontalScrollView hscroll) {
        // The range of weeks listed depends on the selected year offset in byte 3.
        byte year = DeviceConstant.electricityByte[3];
        String date = TimeUtils.getLastYear("yyyy", year);//选中年
        int as = 1;
        // bs is the selected year's week count, which is also the default week written by the week
        // handler, so the default is the last label.
        int bs = TimeUtils.getWeekMaximum(date);
        // When the offset is 2, the starting week is raised to the week count computed for offset
        // 0. Only weeks from that number through bs are listed, and none if the start is greater
        // than bs.
        if (year == 2) {
            as = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy", 0));
        }
        for (int i = as; i <= bs; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
            TextView txt = view.findViewById(R.id.layout_electricity_text);
            txt.setText(i + "");
            txt.setTag(R.id.key_tag_week, i);
            initSetClicks(txt);
            layout.addView(view);
        }
        hscroll.setVisibility(View.VISIBLE);
    }

    //选中当前周
    private void showWeekView(LinearLayout layout, final HorizontalScrollView hscroll) {
        // Byte 6 is compared with each label's week tag. If the stored week falls outside the
        // listed range, nothing is highlighted and split stays 0.
        int week = DeviceConstant.electricityByte[6];
        final int[] split = {0};
        for (int i = 0; i < layout.getChildCount(); i++) {
            View childAt = layout.getChildAt(i);
            TextView txt = (TextView) childAt.findViewById(R.id.layout_electricity_text);
            View viewById = childAt.findViewById(R.id.layout_electricity_line);
            int week_i = (int) txt.getTag(R.id.key_tag_week);
            if (week_i == week) {
                txt.setSelected(true);
                viewById.setSelected(true);
                split[0] = i;
            } else {
                txt.setSelected(false);
                viewById.setSelected(false);
            }
        }
        //滚动到指定位置
        if (split[0] == layout.getChildCount() - 1) {
            hscroll.post(new Runnable() {
                public void run() {
                    hscroll.fullScroll(View.FOCUS_RIGHT);      //滚动到最右侧
                }
            });
        }
    }

    /**
     * 图表显示数据
     */
    public void updateUI() {
        // Draws only when some reply data is stored and it holds more than 4 bytes. The
        // System.arraycopy calls below also need it to be at least as long as each mode's buffer
        // (48, 124, 96 or 28 bytes), or they throw.
        if (ModuleConstant.LongByteData != null && ModuleConstant.LongByteData.length > 4) {
            // Compares the first 8 bytes of the last sent command with the current request. A
            // reply for an older selection, for example another phase or day, is ignored until the
            // matching reply arrives.
            byte[] CpyCMD = Arrays.copyOfRange(ModuleConstant.Cmd, 0, DeviceConstant.electricityByte.length);
            if (Arrays.equals(CpyCMD, DeviceConstant.electricityByte)) {
                Map<String, Object> map = new HashMap<>();
                Map<String, Object> mapTwo = new HashMap<>();
                // The export names are built from the command that produced the data, not from the
                // on-screen selection, although the header check above makes the two equal.
                String year = TimeUtils.getLastYear("yyyy", ModuleConstant.Cmd[3]);// 选中的年
                String month = (int) ModuleConstant.Cmd[4] + "";
                String day = (int) ModuleConstant.Cmd[5] + "";
                String week = (int) ModuleConstant.Cmd[6] + "";

                // Cmd[2] picks the period type. Each branch copies a fixed number of bytes,
                // decodes them with the unit flag Cmd[1], charts them, fills the texts and adds
                // the series to that period's export list.
                if (ModuleConstant.Cmd[2] == 0) { //查看按年数据
                    byte val = ModuleConstant.Cmd[1];
                    byte[] Cmd = new byte[48];
                    System.arraycopy(ModuleConstant.LongByteData, 0, Cmd, 0, Cmd.length);
                    // The same unit flag val goes to the decoder and, as chose, to
                    // showAverAndAllText, so the unit suffix matches the decoded values.
                    List<Float> list = HexStrUtils.getNewListFloat(Cmd, val);
                    setChart(list);
                    showAverAndAllText(single_tv_all, single_tv_aver, list, 0, val, 0);

                    map.put("list", list);
                    // The shared export lists are created lazily, because they may still be null
                    // the first time a given period is shown.
                    if(DeviceConstant.Electricity_List_Year==null){
                        DeviceConstant.Electricity_List_Year=new ArrayList<Map<String, Object>>();
                    }
                    // The name key carries the year and either the values or the prices string, so
                    // the same year can be exported once per unit.
                    if(val==0){
                        String name_key=year+mContext.getString(R.string.electricity_values);

                        // A series is added only if no entry with the same name is in the list,
                        // which stops repeated redraws of one selection from exporting duplicates.
                        if(!isNameExists(DeviceConstant.Electricity_List_Year,name_key)){
                            map.put("name",name_key);
                            DeviceConstant.Electricity_List_Year.add(map);
                        }
                    }else if (val==1){
                        String name_key=year+mContext.getString(R.string.electricity_prices);

                        if(!isNameExists(DeviceConstant.Electricity_List_Year,name_key)){
                            map.put("name",name_key);
                            DeviceConstant.Electricity_List_Year.add(map);
                        }
                    }
                    // The list is cleared only after a successful write. If the write throws, the
                    // entry stays, and a later identical name is skipped by isNameExists.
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
                } else if (ModuleConstant.Cmd[2] == 1) { //查看按月数据
                    byte val = ModuleConstant.Cmd[1];
                    byte[] Cmd = new byte[124];
                    // The month's real length comes from the year and month of the reply. The
                    // decoded list is then cut to that length, so a 30-day month shows 30 bars
                    // even though a fixed 124-byte buffer is decoded.
                    int maxDay = TimeUtils.getActualMaximum(year, ModuleConstant.Cmd[4]);
                    System.arraycopy(ModuleConstant.LongByteData, 0, Cmd, 0, Cmd.length);
                    List<Float> LongAllList = HexStrUtils.getNewListFloat(Cmd, val);
                    // subList throws if the decoded list holds fewer than maxDay values. It also
                    // returns a view backed by LongAllList, which is what ends up in the export
                    // map.
                    List<Float> List = LongAllList.subList(0, maxDay);
                    setChart(List);
                    // The period-type codes passed here (0, 1, 2, 3) choose the total and average
                    // wording in showAverAndAllText, separately from the unit flag.
                    showAverAndAllText(single_tv_all, single_tv_aver, List, 1, val, 0);
                    map.put("list", List);
                    if(DeviceConstant.Electricity_List_Month==null){
                        DeviceConstant.Electricity_List_Month=new ArrayList<Map<String, Object>>();
                    }
                    if(val==0){
                        String name_key=year+"-"+month+mContext.getString(R.string.electricity_values);

                        if(!isNameExists(DeviceConstant.Electricity_List_Month,name_key)){
                            map.put("name",name_key);
                            DeviceConstant.Electricity_List_Month.add(map);
                        }
                    }else if(val==1){
                        String name_key=year+"-"+month+mContext.getString(R.string.electricity_prices);

                        if(!isNameExists(DeviceConstant.Electricity_List_Month,name_key)){
                            map.put("name",name_key);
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
                } else if (ModuleConstant.Cmd[2] == 2) { //查看按天数据
                    // The day branch decodes 96 bytes and charts all decoded values without
                    // trimming. The average text calls them hours.
                    byte[] Cmd = new byte[96];
                    byte val = ModuleConstant.Cmd[1];
                    System.arraycopy(ModuleConstant.LongByteData, 0, Cmd, 0, Cmd.length);
                    List<Float> list = HexStrUtils.getNewListFloat(Cmd, val);

                    setChart(list);
                    showAverAndAllText(single_tv_all, single_tv_aver, list, 2, val, 0);
                    map.put("list", list);
                    if(DeviceConstant.Electricity_List_Day==null){
                        DeviceConstant.Electricity_List_Day=new ArrayList<Map<String, Object>>();
                    }
                    if(val==0){
                        // Day names join year, month and day numbers without zero padding, for
                        // example year-7-5 with the unit string appended.
                        String name_key=year+"-"+month+"-"+day+mContext.getString(R.string.electricity_values);

                        if(!isNameExists(DeviceConstant.Electricity_List_Day,name_key)){
                            map.put("name",name_key);
                            DeviceConstant.Electricity_List_Day.add(map);
                        }
                    }else if(val==1){
                        String name_key=year+"-"+month+"-"+day+mContext.getString(R.string.electricity_prices);

                        if(!isNameExists(DeviceConstant.Electricity_List_Day,name_key)){
                            map.put("name",name_key);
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
                } else if (ModuleConstant.Cmd[2] == 3) { //查看按周数据
                    // The week branch decodes a 28-byte buffer. Its texts report a week total and
                    // a daily average.
                    byte[] Cmd = new byte[28];
                    byte val = ModuleConstant.Cmd[1];
                    System.arraycopy(ModuleConstant.LongByteData, 0, Cmd, 0, Cmd.length);
                    List<Float> list = HexStrUtils.getNewListFloat(Cmd, val);
                    setChart(list);
                    showAverAndAllText(single_tv_all, single_tv_aver, list, 3, val, 0);
                    map.put("list", list);
                    if(DeviceConstant.Electricity_List_Week==null){
                        DeviceConstant.Electricity_List_Week=new ArrayList<Map<String, Object>>();
                    }
                    if(val==0){
                        // Week names combine the year, the localized "the" and "week" strings, the
                        // week number and the unit string, so each year and week pair is exported
                        // once per unit.
                        String name_key=year+mContext.getResources().getText(R.string.the)+week+mContext.getResources().getText(R.string.week)+mContext.getString(R.string.electricity_values);

                        if(!isNameExists(DeviceConstant.Electricity_List_Week,name_key)){
                            map.put("name",name_key);
                            DeviceConstant.Electricity_List_Week.add(map);
                        }
                    }else if(val==1){
                        String name_key=year+mContext.getResources().getText(R.string.the)+week+mContext.getResources().getText(R.string.week)+mContext.getString(R.string.electricity_prices);

                        if(!isNameExists(DeviceConstant.Electricity_List_Week,name_key)){
                            map.put("name",name_key);
                            DeviceConstant.Electricity_List_Week.add(map);
                        }
                    }
                    // Writes the week export the same way as the other periods: clear on success,
                    // printStackTrace on IOException, WriteException or BiffException.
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
    }

    //获取当前相，1为 A相，2为 B相，3为 C相，4为 us
    private int getCommand() {
        // Returns 1 to 4 for A, B, C and us in that check order, and falls back to 1 when no phase
        // label is selected.
        int chose = 1;

        if (prompt_A.isSelected()) {
            chose = 1;
        } else if (prompt_B.isSelected()) {
            chose = 2;
        } else if (prompt_C.isSelected()) {
            chose = 3;
        } else if (prompt_us.isSelected()) {
            chose = 4;
        }

        return chose;
    }

    private void setChart(List<Float> list) {
        // Only the first selected phase label is used, and no chart call is made when none is
        // selected. setSelected keeps exactly one selected for values 0 to 3.
        if (prompt_A.isSelected()) {
            ThreeElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.three_color_A));
        } else if (prompt_B.isSelected()) {
            ThreeElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.three_color_B));
        } else if (prompt_C.isSelected()) {
            ThreeElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.three_color_C));
        } else if (prompt_us.isSelected()) {
            ThreeElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.three_color_us));
        }
    }

    //设置相选中
    private void setSelected(int val){
        // All four labels are cleared first so that only one phase ends up highlighted.
        prompt_A.setSelected(false);
        prompt_B.setSelected(false);
        prompt_C.setSelected(false);
        prompt_us.setSelected(false);
        switch (val) {
            case 0:
                prompt_A.setSelected(true);
                break;
            case 1:
                prompt_B.setSelected(true);
                break;
            case 2:
                prompt_C.setSelected(true);
                break;
            case 3:
                prompt_us.setSelected(true);
                break;
        }
        // The phase index is written even for values outside 0 to 3, which leave every label
        // unselected. Through onGizDeviceValue it is sent immediately.
        DeviceConstant.electricityByte[7] = (byte) val;
        onGizDeviceValue();
    }

    /*
剔除零时的值
 */
    private List<Float> getAvailableList(List<Float> list) {
        // Builds a new list without interior gaps or zero edges, and the caller averages over it.
        // Example: [0, 5, 0, 3, 0] gives [5, 0, 3]. The leading and trailing zeros are dropped,
        // and the middle zero stays because both its neighbours are non-zero, so the average is
        // 8/3.
        List<Float> availableList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // With more than one value, the first and last elements are kept only when non-zero.
            // The explicit index checks also keep the neighbour lookups below within bounds.
            if (i == 0 && list.size() > 1) {//第一个数是否为0
                if (list.get(i) != 0)
                    availableList.add(list.get(i));
            } else if (list.size() - 1 == i && list.size() > 1) {//最后一个数是否为0
                // The Float is unboxed and compared with 0, so a null element would throw here.
                if (list.get(i) != 0)
                    availableList.add(list.get(i));
            } else if (list.get(i) != 0 || (list.get(i) == 0 && list.size() <= 1)
                    || (list.get(i) == 0 && list.size() > 1 && (list.get(i - 1) != 0 && list.get(i + 1) != 0))) {//中间数前和后是否为0
                // Middle zeros next to another zero are dropped, so [0, 0, 4] becomes [4]. A
                // single-element list is kept whole, so [0] stays [0].
                availableList.add(list.get(i));
            }
        }
        // An empty input gives an empty list, and the caller then reports a total and an average
        // of 0.
        return availableList;
    }

    //计算平均值总和和写入文本
    private void showAverAndAllText(TextView showAll, TextView showAver, List<Float> list, int val, int chose, int mType) {
        // The single-series form passes null for the second list, so only one filtered list goes
        // into the sums.
        showAverAndAllText(showAll, showAver, list, null, val, chose, mType);
    }

    private void showAverAndAllText(TextView showAll, TextView showAver, List<Float> list, List<Float> listTwo, int val, int chose, int mType) {

        // val chooses the period wording (0 year, 1 month, 2 day, 3 week). chose chooses the unit
        // string: 0 and 2 give du, 1 and 3 give yuan. mType chooses the prefix: 0 for the
        // first-line text, 1 for the second-line text.
        double aver = 0l;
        double all = 0l;
        List<Float> indexList = new ArrayList<>();
        // When two series are given, their filtered values are joined, so the average is over the
        // surviving values of both, not an average of two averages.
        indexList.addAll(getAvailableList(list));
        if (listTwo != null) {
            indexList.addAll(getAvailableList(listTwo));
        }

        String ChartData = mContext.getResources().getText(R.string.du).toString();
        String ChartYear = mContext.getResources().getText(R.string.year).toString();
        String ChartMonth = mContext.getResources().getText(R.string.month).toString();
        String ChartDay = mContext.getResources().getText(R.string.day).toString();
        String ChartWeek = mContext.getResources().getText(R.string.week).toString();
        String ChartHour = mContext.getResources().getText(R.string.hour).toString();
        String ChartAll = mContext.getResources().getText(R.string.measure_total).toString();
        String ChartAver = mContext.getResources().getText(R.string.measure_average).toString();
        String addr = mContext.getResources().getText(R.string.measure_first_line).toString();

        // Without this guard an empty list would give 0/0, which is NaN; with it, both the total
        // and the average stay 0.
        if (indexList.size() > 0) {
            for (int i = 0; i < indexList.size(); i++)
                all += indexList.get(i);  //将数组中的数据相加
            aver = all / indexList.size(); //求出平均值存储到.aver中
        }

        // Any other chose leaves the du default set above.
        if (chose == 0) {
            ChartData = mContext.getResources().getText(R.string.du).toString();
        } else if (chose == 1) {
            ChartData = mContext.getResources().getText(R.string.yuan).toString();
        } else if (chose == 2) {
            ChartData = mContext.getResources().getText(R.string.du).toString();
        } else if (chose == 3) {
            ChartData = mContext.getResources().getText(R.string.yuan).toString();
        }

        if (mType == 0) {
            // With mType 0, the first-line prefix is shown only when the device's product key
            // equals this exact literal; otherwise the prefix is empty. This line throws if
            // DeviceConstant.device or its product key is null.
            if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY")) {
                addr = mContext.getResources().getText(R.string.measure_first_line).toString();
            } else
                addr = "";
        } else if (mType == 1) {
            addr = mContext.getResources().getText(R.string.measure_second_line).toString();
        }

        // The total is formatted to three decimals, while the average is concatenated as a raw
        // double. For example, 8/3 is printed as 2.6666666666666665.
        if (val == 0) {
            showAll.setText(addr + ChartYear + " " + ChartAll + "：" + String.format("%.3f", all) + ChartData);
            // Year data is summed for the year and averaged per month, month data per day, day
            // data per hour, and week data per day.
            showAver.setText(addr + ChartMonth + " " + ChartAver + "：" + aver + ChartData);
        } else if (val == 1) {
            showAll.setText(addr + ChartMonth + " " + ChartAll + "：" + String.format("%.3f", all) + ChartData);
            showAver.setText(addr + ChartDay + " " + ChartAver + "：" + aver + ChartData);
        } else if (val == 2) {
            showAll.setText(addr + ChartDay + " " + ChartAll + "：" + String.format("%.3f", all) + ChartData);
            showAver.setText(addr + ChartHour + " " + ChartAver + "：" + aver + ChartData);
        } else if (val == 3) {
            showAll.setText(addr + ChartWeek + " " + ChartAll + "：" + String.format("%.3f", all) + ChartData);
            showAver.setText(addr + ChartDay + " " + ChartAver + "：" + aver + ChartData);
        }
    }
    // 判断name是否存在在list中
    private  boolean isNameExists(List<Map<String,Object>>list,String name){
        // A linear scan by the "name" key; maps without a name never match, because equals on a
        // null value returns false.
        for(Map<String,Object>map:list){
            if(name.equals(map.get("name"))){
                return true;
            }
        }
        return false;
    }

    //更新按钮状态
    private void updateBtn(){
        // All four buttons are cleared so that only the one matching byte 2 is highlighted. Values
        // outside 0 to 3 leave none selected.
        btn_day.setSelected(false);
        btn_week.setSelected(false);
        btn_month.setSelected(false);
        btn_year.setSelected(false);
        byte val = DeviceConstant.electricityByte[2];

        if (val == 0) {
            btn_year.setSelected(true);
        } else if (val == 1) {
            btn_month.setSelected(true);
        } else if (val == 2) {
            btn_day.setSelected(true);
        } else if (val == 3) {
            btn_week.setSelected(true);
        }
    }

    public void onGizDeviceValue() {
        // The dialog is dismissed by showError when a failure is reported.
        DialogLoding.showRxDialogShapeLoading(mContext);//开始刷新
        // The presenter sends the request; the bytes it uses are the ones the caller has just
        // written into DeviceConstant.electricityByte.
        mPresenter.sendData();
        // The period buttons are refreshed after every send, so they follow byte 2 even when the
        // click came from a strip label or the checkbox.
        updateBtn();
    }

    private void tofinish() {
        // Ends the host activity, not just this fragment.
        mActivity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_electricity_three;
    }
}
