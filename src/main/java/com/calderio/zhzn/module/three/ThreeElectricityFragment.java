/*
 * Drives an electricity statistics screen where the user picks a channel (prompts A, B, C or us),
 * a period type (year, month, day or week) and a concrete period from two scrollable strips. The
 * choice is encoded into a 32-character binary string and an 8-byte array. Both are held in static
 * DeviceConstant fields, so the state outlives this fragment and other code can read it. Every
 * change rewrites those fields and goes through onGizDeviceValue, which shows a loading dialog,
 * asks the presenter to send, and refreshes the period buttons. updateUI checks that the first
 * four bytes of LongByteData echo the current selection string, then decodes the values into the
 * bar chart, the total and average texts, and an Excel export. lazyLoadData starts the cycle by
 * clicking the day button.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jxl.read.biff.BiffException;
import jxl.write.WriteException;

import static cn.invincible.rui.apputil.utils.text.TextUtils.decimaSizeRight;
import static com.calderio.zhzn.di.constant.ModuleConstant.LongByteData;

/**
 * Layout of electricityValue used throughout: chars 0-7 channel command (1 to 4), 8-11 period type
 * (0 year, 1 month, 2 day, 3 week), 12-15 price flag from cb_chose, 16-19 year offset back from
 * the current year, 20-23 month number (0 when unset), 24-31 day of month or week number (0 when
 * unset). Every rebuild must keep exactly 32 chars, since all reads use fixed substring offsets.
 */
public class ThreeElectricityFragment extends BaseFragment<ThreeElectricityPresenter> implements ThreeElectricityContract.ThreeElectricityView {
  @BindView(R.id.electricity_btn_day) ImageButton btn_day;
  @BindView(R.id.electricity_btn_week) ImageButton btn_week;
  @BindView(R.id.electricity_btn_month) ImageButton btn_month;
  @BindView(R.id.electricity_btn_year) ImageButton btn_year;
  /**
   * Its checked state becomes the price flag: choseValue writes 1 into chars 12-15 and
   * electricityByte[1] when checked, 0 otherwise. updateUI then decodes values with that flag and
   * labels them with the yuan unit instead of du.
   */
  @BindView(R.id.electricity_cb_chose) CheckBox cb_chose;
  @BindView(R.id.electricity_single_tv_all) TextView single_tv_all;
  @BindView(R.id.electricity_single_tv_aver) TextView single_tv_aver;
  @BindView(R.id.electricity_double_tv_all) TextView double_tv_all;
  @BindView(R.id.electricity_double_tv_aver) TextView double_tv_aver;
  /**
   * The four prompt views act as a single-choice group through their selected state; setSelected
   * keeps at most one selected, and getCommand and setChart read it back.
   */
  @BindView(R.id.electricity_prompt_A) TextView prompt_A;
  @BindView(R.id.electricity_prompt_B) TextView prompt_B;
  @BindView(R.id.electricity_prompt_C) TextView prompt_C;
  @BindView(R.id.electricity_prompt_us) TextView prompt_us;
  @BindView(R.id.electricity_scrollview) NestedScrollView scrollview;
  /**
   * Upper strip: holds year items in year and week mode, month items in month and day mode.
   */
  @BindView(R.id.electricity_layout_first) LinearLayout layout_first;
  /**
   * Lower strip: holds week items in week mode and day items in day mode, and is hidden in year
   * and month mode.
   */
  @BindView(R.id.electricity_layout_second) LinearLayout layout_second;
  @BindView(R.id.electricity_hscroll_first) HorizontalScrollView hscroll_first;
  @BindView(R.id.electricity_hscroll_secnd) HorizontalScrollView hscroll_secnd;
  @BindView(R.id.electricity_chart) BarChart chart;
  @BindView(R.id.electricity_chart_prompt) RelativeLayout chart_prompt;

  @Override
  protected void initInject() {
    ComponentUtil.getFragmentComponent(this).inject(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_electricity_three;
  }

  @Override
  public void initWidget() {
    // findById resets the shared selection before the click streams are wired, so the first click
    // starts from known values.
    findById();
    initClicks();
  }

  private void findById() {
    // Lets the chart receive drags while it sits inside the vertical scroll view.
    setTouch(chart, scrollview);
    // Resets the shared selection to a fixed starting value each time the view is set up; the day
    // click in lazyLoadData then rewrites most fields from it.
    DeviceConstant.electricityValue = HexStrUtils.bytes2BinaryStr(new byte[]{0x04,0x20,0x00,0x00});
    // Indices used in this file: 1 price flag, 2 period type, 7 channel; the period handlers and
    // setSelected overwrite them.
    DeviceConstant.electricityByte = new byte[] {0x02,0x00,0x00,0x00,0x01,0x01,0x01,0x00};
    visible(chart_prompt);
    prompt_A.setSelected(false);
    prompt_B.setSelected(false);
    prompt_C.setSelected(false);
    // Starts with the fourth prompt selected, so getCommand returns 4 and setChart uses
    // three_color_us until another prompt is tapped.
    prompt_us.setSelected(true);
  }

  /**
   * While a gesture is on the chart, the parent scroll view is told not to intercept, so chart
   * drags are not taken over by vertical scrolling; the flag is released on ACTION_UP.
   */
  private void setTouch(BarChart chartView, NestedScrollView mScrollView){
    chartView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
          mScrollView.requestDisallowInterceptTouchEvent(false);
        }else {
          mScrollView.requestDisallowInterceptTouchEvent(true);
        }
        // Returning false leaves the event to the chart's own touch handling.
        return false;
      }
    });
  }

  private void initClicks() {
    // Each click stream takes one tap and ignores further taps for 500 ms, and is tied to the
    // fragment lifecycle through bindToLifecycle.
    RxView.clicks(prompt_A)
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .compose(bindToLifecycle())
        .subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object view) throws Exception {
        // setSelected already stores the channel and sends; updateUI then redraws only if the
        // header of LongByteData already equals the new selection.
        setSelected(0);
        updateUI();
      }
    });
    RxView.clicks(prompt_B)
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .compose(bindToLifecycle())
        .subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object view) throws Exception {
        setSelected(1);
        updateUI();
      }
    });
    RxView.clicks(prompt_C)
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .compose(bindToLifecycle())
        .subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object view) throws Exception {
        setSelected(2);
        updateUI();
      }
    });
    RxView.clicks(prompt_us)
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .compose(bindToLifecycle())
        .subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object view) throws Exception {
        setSelected(3);
        updateUI();
      }
    });
    RxView.clicks(btn_day)
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .compose(bindToLifecycle())
        .subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // Day mode: type 2 in the byte array here and in chars 8-11 below.
        DeviceConstant.electricityByte[2] = 0x02;
        int command = getCommand();
        // Reads year offset, month and day from the previous selection, so switching mode keeps
        // the chosen period where it can.
        int selfyear = Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20),2);
        int selfmonth = Integer.parseInt(DeviceConstant.electricityValue.substring(20, 24),2);
        int selfday = Integer.parseInt(DeviceConstant.electricityValue.substring(24, 32),2);
        // Month 0 means the previous mode was year or week, which store no month. The code falls
        // back to the current month at offset 0 and selects the value getActualMaximumNowDay
        // gives, which is also the last item addDayView creates.
        if (selfmonth == 0) {
          selfmonth = TimeUtils.NowMonth(0);
          selfday = TimeUtils.getActualMaximumNowDay(TimeUtils.getLastYear("yyyy", 0), selfmonth);
          selfyear = 0;
        }else {
          // Coming from month mode the day is 0, so the value getActualMaximumNowDay gives for the
          // chosen year and month is used. The day strip then has a selection at its right end.
          if (selfday == 0) {
            selfday = TimeUtils.getActualMaximumNowDay(TimeUtils.getLastYear("yyyy", selfyear), selfmonth);
          }
        }
        // Rebuilds the 32 chars: channel (8), type 2 (4), price flag kept from chars 12-15, year
        // (4), month (4), day (8). Each piece goes through decimaSizeRight with its width so the
        // offsets read elsewhere stay aligned.
        DeviceConstant.electricityValue = decimaSizeRight(8,Integer.toBinaryString(command))+
            decimaSizeRight(4,Integer.toBinaryString(2))+DeviceConstant.electricityValue.substring(12, 16)+
            decimaSizeRight(4,Integer.toBinaryString(selfyear))+decimaSizeRight(4,Integer.toBinaryString(selfmonth))+
            decimaSizeRight(8,Integer.toBinaryString(selfday));
        // Applies the price flag and sends the request before the strips are rebuilt.
        choseValue();
        // Strips are cleared first so re-adding does not append a second set of items.
        layout_first.removeAllViews();
        layout_second.removeAllViews();
        // Month labels use 12sp here in day mode and 15sp in month mode.
        addMonthView(layout_first, hscroll_first, 12f);
        showMonthView(layout_first, hscroll_first);
        addDayView(layout_second, hscroll_secnd);
        showDayView(layout_second, hscroll_secnd);
      }
    });
    RxView.clicks(btn_week)
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .compose(bindToLifecycle())
        .subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // Week mode: type 3.
        DeviceConstant.electricityByte[2] = 0x03;
        int command = getCommand();
        int selfyear = Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20),2);
        int yeardayweek = Integer.parseInt(DeviceConstant.electricityValue.substring(24, 32),2);
        // Keeps the stored week only when already in week mode. Otherwise chars 24-31 hold a day
        // or 0, so they are replaced by getWeekMaximum for the selected year, which is the last
        // item addWeekView creates.
        if (Integer.parseInt(DeviceConstant.electricityValue.substring(8, 12),2) != 3) {
          yeardayweek = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy", selfyear));
        }
        // The month field is zeroed since week mode has no month; a later day or month click sees
        // 0 and falls back to the current month.
        DeviceConstant.electricityValue = decimaSizeRight(8,Integer.toBinaryString(command))+
            decimaSizeRight(4,Integer.toBinaryString(3))+DeviceConstant.electricityValue.substring(12, 16)+
            decimaSizeRight(4,Integer.toBinaryString(selfyear))+decimaSizeRight(4,Integer.toBinaryString(0))+
            decimaSizeRight(8,Integer.toBinaryString(yeardayweek));
        choseValue();
        layout_first.removeAllViews();
        layout_second.removeAllViews();
        addYearView(layout_first, hscroll_first);
        showYearView(layout_first);
        addWeekView(layout_second, hscroll_secnd);
        showWeekView(layout_second, hscroll_secnd);
      }
    });
    RxView.clicks(btn_month)
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .compose(bindToLifecycle())
        .subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // Month mode: type 1.
        DeviceConstant.electricityByte[2] = 0x01;
        int command = getCommand();
        int selfyear = Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20),2);
        int selfmonth = Integer.parseInt(DeviceConstant.electricityValue.substring(20, 24),2);
        // No month stored (coming from year or week mode): use the current month at offset 0.
        if (selfmonth == 0) {
          selfmonth = TimeUtils.NowMonth(0);
          selfyear = 0;
        }
        // The day field is 0 in month mode; a later day click then picks the last day from
        // getActualMaximumNowDay.
        DeviceConstant.electricityValue = decimaSizeRight(8,Integer.toBinaryString(command))+
            decimaSizeRight(4,Integer.toBinaryString(1)) + DeviceConstant.electricityValue.substring(12, 16) + 
            decimaSizeRight(4,Integer.toBinaryString(selfyear)) + decimaSizeRight(4,Integer.toBinaryString(selfmonth)) +
            decimaSizeRight(8,Integer.toBinaryString(0));
        choseValue();
        layout_first.removeAllViews();
        addMonthView(layout_first, hscroll_first, 15f);
        showMonthView(layout_first, hscroll_first);
        // The lower strip is hidden but not cleared; the day and week handlers clear it before
        // reuse.
        hscroll_secnd.setVisibility(View.GONE);
      }
    });
    RxView.clicks(btn_year)
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .compose(bindToLifecycle())
        .subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // Year mode: type 0.
        DeviceConstant.electricityByte[2] = 0x00;
        // Keeps chars 12-19 (price flag and year offset) and zeroes month and day: 8+4+8+4+8 = 32
        // chars.
        DeviceConstant.electricityValue = decimaSizeRight(8,Integer.toBinaryString(getCommand()))+
            decimaSizeRight(4,Integer.toBinaryString(0))+DeviceConstant.electricityValue.substring(12, 20)+
            decimaSizeRight(4,Integer.toBinaryString(0))+decimaSizeRight(8,Integer.toBinaryString(0));
        choseValue();
        layout_first.removeAllViews();
        addYearView(layout_first, hscroll_first);
        showYearView(layout_first);
        hscroll_secnd.setVisibility(View.GONE);
      }
    });
    RxView.clicks(cb_chose)
        .throttleFirst(500L, TimeUnit.MILLISECONDS)
        .compose(bindToLifecycle())
        .subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // The click fires after the box toggles, so choseValue sees the new checked state and
        // resends with it.
        choseValue();
      }
    });
  }

  @Override
  protected void lazyLoadData() {
    // Runs the day handler as the first load, building both strips and sending the first request;
    // the throttle lets this first click through.
    btn_day.performClick();
  }

  /**
   * Attaches the tap handler for one strip item. The item's tag key says which field it sets, and
   * the current type in chars 8-11 decides how the rest of the selection and the strips change.
   */
  private void initSetClicks(View view) {
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int selftype = Integer.parseInt(DeviceConstant.electricityValue.substring(8, 12),2);
        // Year items carry their year offset, 0 to 2, as the tag.
        if (view.getTag(R.id.key_tag_year) != null) {
          int selfyear = (int)view.getTag(R.id.key_tag_year);
          // In year mode the month field is kept and the day is zeroed.
          if (selftype == 0) {
            DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 16)+
                decimaSizeRight(4,Integer.toBinaryString(selfyear)) +
                DeviceConstant.electricityValue.substring(20, 24) + decimaSizeRight(8,Integer.toBinaryString(0));
            showYearView(layout_first);
          }else if (selftype == 3) {
            // In week mode the selection jumps to getWeekMaximum of the tapped year, and the week
            // strip is rebuilt because its range depends on the year.
            int selfweek = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy", selfyear));
            DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 16)+
                decimaSizeRight(4,Integer.toBinaryString(selfyear)) +
                DeviceConstant.electricityValue.substring(20, 24) + decimaSizeRight(8,Integer.toBinaryString(selfweek));
            showYearView(layout_first);
            layout_second.removeAllViews();
            addWeekView(layout_second, hscroll_secnd);
            showWeekView(layout_second, hscroll_secnd);
          }
        }else if (view.getTag(R.id.key_tag_month) != null) {
          int selfmonth = (int)view.getTag(R.id.key_tag_month);
          // Month items: tag is months back from now; getLastMonthYear turns it into that month's
          // year string and month number.
          String selfy = TimeUtils.getLastMonthYear("yyyy", selfmonth);
          // Year offset = current year minus the item's year, so an item in the previous calendar
          // year gives 1.
          int selfyear = Integer.parseInt(TimeUtils.getLastMonthYear("yyyy", 0)) - Integer.parseInt(selfy);
          int selfmo = Integer.parseInt(TimeUtils.getLastMonthYear("MM", selfmonth));
          if (selftype == 1) {
            DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 16)+
                decimaSizeRight(4,Integer.toBinaryString(selfyear)) + 
                decimaSizeRight(4,Integer.toBinaryString(selfmo)) + 
                decimaSizeRight(8,Integer.toBinaryString(0));
            showMonthView(layout_first, hscroll_first);
          }else if (selftype == 2) {
            // In day mode the last day from getActualMaximumNowDay is selected, and the day strip
            // is rebuilt because its length depends on the month.
            int selfday = TimeUtils.getActualMaximumNowDay(selfy, selfmo);
            DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 16)+
                decimaSizeRight(4,Integer.toBinaryString(selfyear)) + 
                decimaSizeRight(4,Integer.toBinaryString(selfmo)) + 
                decimaSizeRight(8,Integer.toBinaryString(selfday));
            showMonthView(layout_first, hscroll_first);
            layout_second.removeAllViews();
            addDayView(layout_second, hscroll_secnd);
            showDayView(layout_second, hscroll_secnd);
          }
        }else if (view.getTag(R.id.key_tag_day) != null) {
          // Day items change only chars 24-31; the strip is rebuilt so highlighting and scrolling
          // are redone.
          int selfday = (int)view.getTag(R.id.key_tag_day);
          DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 24)+
              decimaSizeRight(8,Integer.toBinaryString(selfday));
          layout_second.removeAllViews();
          addDayView(layout_second, hscroll_secnd);
          showDayView(layout_second, hscroll_secnd);
        }else if (view.getTag(R.id.key_tag_week) != null) {
          // Week items change only chars 24-31, then the week strip is rebuilt the same way.
          int selfweek = (int)view.getTag(R.id.key_tag_week);
          DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 24)+
              decimaSizeRight(8,Integer.toBinaryString(selfweek));
          layout_second.removeAllViews();
          addWeekView(layout_second, hscroll_secnd);
          showWeekView(layout_second, hscroll_secnd);
        }
        // Every tap ends by applying the price flag and sending the new selection.
        choseValue();
      }
    });
  }

  /**
   * Writes the checkbox state into chars 12-15 and electricityByte[1] (1 checked, 0 not), then
   * sends through onGizDeviceValue in both cases; every mode and period change passes through
   * here.
   */
  private void choseValue() {
    if (!cb_chose.isChecked()) {
      DeviceConstant.electricityByte[1] = 0x00;
      DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 12)+
          decimaSizeRight(4,Integer.toBinaryString(0)) + DeviceConstant.electricityValue.substring(16, 32);
      onGizDeviceValue();
    }else {
      DeviceConstant.electricityByte[1] = 0x01;
      DeviceConstant.electricityValue = DeviceConstant.electricityValue.substring(0, 12)+
          decimaSizeRight(4,Integer.toBinaryString(1)) + DeviceConstant.electricityValue.substring(16, 32);
      onGizDeviceValue();
    }
  }

  @Override
  public void showError(String error) {
    DialogLoding.cancel();
    if(!TextUtils.isEmpty(error)){
      ToastUtils.showToast(error);
    }
    if(getString(R.string.toast_device_no_response).equals(error)){//设备无回应
      tofinish();
    }
  }

  /**
   * Adds three year items, oldest first: i runs 2, 1, 0, and each item's tag is its year offset,
   * matching chars 16-19.
   */
  private void addYearView(LinearLayout layout, HorizontalScrollView hScrollView) {
    int selectnow = 2;
    for (int i = selectnow; i >= 0; i--) {
      View view = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
      TextView tv_single = view.findViewById(R.id.layout_electricity_text);
      tv_single.setText(TimeUtils.getLastYear("yyyy", i));
      tv_single.setTag(R.id.key_tag_year, i);
      initSetClicks(tv_single);
      layout.addView(view);
    }
    hScrollView.setVisibility(View.VISIBLE);
  }

  /**
   * Highlights the item (text and underline) whose tag equals the stored year offset and clears
   * all others.
   */
  private void showYearView(LinearLayout layout) {
    int selectnow = Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20),2);
    for (int j = 0; j < layout.getChildCount(); j++) {
      View itemView = layout.getChildAt(j);
      TextView tv_single = itemView.findViewById(R.id.layout_electricity_text);
      View line = itemView.findViewById(R.id.layout_electricity_line);
      if ((int)tv_single.getTag(R.id.key_tag_year) == selectnow) {
        tv_single.setSelected(true);
        line.setSelected(true);
      }else {
        tv_single.setSelected(false);
        line.setSelected(false);
      }
    }
  }

  /**
   * Adds 24 month items from 23 months back to the current month, oldest on the left. Each is
   * labelled year, newline, month, and tagged with its months-back count.
   */
  private void addMonthView(LinearLayout layout, HorizontalScrollView hScrollView, float size) {
    for (int i = 23; i >= 0; i--) {
      View view = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
      TextView tv_single = view.findViewById(R.id.layout_electricity_text);
      tv_single.setText(TimeUtils.getLastMonthYear("yyyy", i) +"\n" +
          TimeUtils.getLastMonthYear("MM", i));
      tv_single.setTextSize(size);
      tv_single.setTag(R.id.key_tag_month, i);
      initSetClicks(tv_single);
      layout.addView(view);
    }
    hScrollView.setVisibility(View.VISIBLE);
  }

  private void showMonthView(LinearLayout layout, final HorizontalScrollView hscroll) {
    String selectYear = TimeUtils.getLastYear("yyyy", Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20),2));
    // The month number goes through decimaSizeRight with width 2 so it can be compared with the MM
    // part of each label.
    String selectMonth = decimaSizeRight(2,""+Integer.parseInt(DeviceConstant.electricityValue.substring(20, 24),2));
    int end = 0;
    for (int j = 0; j < layout.getChildCount(); j++) {
      View itemView = layout.getChildAt(j);
      TextView tv_single = itemView.findViewById(R.id.layout_electricity_text);
      View line = itemView.findViewById(R.id.layout_electricity_line);
      int tagmonth = (int)tv_single.getTag(R.id.key_tag_month);
      // Matching is by label text, because tags count months back rather than calendar months.
      if (tv_single.getText().equals(selectYear+"\n"+selectMonth)) {
        tv_single.setSelected(true);
        line.setSelected(true);
        end = j;
      }else {
        tv_single.setSelected(false);
        line.setSelected(false);
      }
    }
    // The strip is scrolled fully right when the last item (the current month) is selected, or
    // when nothing matched and the only item is index 0. The scroll is posted so it runs after the
    // new children are laid out.
    if (end == layout.getChildCount()-1 ) {
      hscroll.post(new Runnable() {
        @Override
        public void run() {
          hscroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
      });
    }
  }

  /**
   * Adds one item per day of the selected month, labelled and tagged from 1 up to the
   * getActualMaximumNowDay value. For example, with 30 days i=29 gives 1 and i=0 gives 30.
   */
  private void addDayView(LinearLayout layout, HorizontalScrollView hScrollView) {
    String selectYear = DeviceConstant.electricityValue.substring(16, 20);
    String selectMonth = DeviceConstant.electricityValue.substring(20, 24);
    int dayofmonth = TimeUtils.getActualMaximumNowDay(
        TimeUtils.getLastYear("yyyy", Integer.parseInt(selectYear,2)), Integer.parseInt(selectMonth,2));
    for (int i = dayofmonth - 1; i >= 0; i--) {
      View view = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
      TextView tv_single = view.findViewById(R.id.layout_electricity_text);
      tv_single.setText((dayofmonth - i) + "");
      tv_single.setTag(R.id.key_tag_day, (dayofmonth - i));
      initSetClicks(tv_single);
      layout.addView(view);
    }
    hScrollView.setVisibility(View.VISIBLE);
  }

  /**
   * Highlights the day equal to chars 24-31 and scrolls right when it is the last item, as with
   * months.
   */
  private void showDayView(LinearLayout layout, final HorizontalScrollView hscroll) {
    int selectday = Integer.parseInt(DeviceConstant.electricityValue.substring(24, 32),2);
    int end = 0;
    for (int j = 0; j < layout.getChildCount(); j++) {
      View itemView = layout.getChildAt(j);
      TextView tv_single = itemView.findViewById(R.id.layout_electricity_text);
      View line = itemView.findViewById(R.id.layout_electricity_line);
      int tagday = (int)tv_single.getTag(R.id.key_tag_day);
      if (tagday == selectday) {
        tv_single.setSelected(true);
        line.setSelected(true);
        end = j;
      }else {
        tv_single.setSelected(false);
        line.setSelected(false);
      }
    }
    if (end == layout.getChildCount()-1 ) {
      hscroll.post(new Runnable() {
        @Override
        public void run() {
          hscroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
      });
    }
  }

  /**
   * Week items run from selectweek up to the selected year's getWeekMaximum value.
   */
  private void addWeekView(LinearLayout layout, HorizontalScrollView hScrollView) {
    int selectnow = Integer.parseInt(DeviceConstant.electricityValue.substring(16, 20),2);
    int week = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy", selectnow));
    int selectweek = 1;
    // For the oldest year (offset 2) the strip starts at the current year's getWeekMaximum value
    // instead of 1. With 20 for the current year and 52 for that year, it shows 20 to 52.
    if (selectnow == 2) {
      selectweek = TimeUtils.getWeekMaximum(TimeUtils.getLastYear("yyyy", 0));
    }
    for (int i = selectweek; i <= week; i++) {
      View view = LayoutInflater.from(mContext).inflate(R.layout.layout_electricity_scroll, null);
      TextView tv_single = view.findViewById(R.id.layout_electricity_text);
      tv_single.setText(i + "");
      tv_single.setTag(R.id.key_tag_week, i);
      initSetClicks(tv_single);
      layout.addView(view);
    }
    hScrollView.setVisibility(View.VISIBLE);
  }

  /**
   * Highlights the week equal to chars 24-31 and scrolls right when it is the last item.
   */
  private void showWeekView(LinearLayout layout, final HorizontalScrollView hscroll) {
    int selectweek = Integer.parseInt(DeviceConstant.electricityValue.substring(24, 32),2);
    int end = 0;
    for (int j = 0; j < layout.getChildCount(); j++) {
      View itemView = layout.getChildAt(j);
      TextView tv_single = itemView.findViewById(R.id.layout_electricity_text);
      View line = itemView.findViewById(R.id.layout_electricity_line);
      int tagweek = (int)tv_single.getTag(R.id.key_tag_week);
      if (tagweek == selectweek) {
        tv_single.setSelected(true);
        line.setSelected(true);
        end = j;
      }else {
        tv_single.setSelected(false);
        line.setSelected(false);
      }
    }
    if (end == layout.getChildCount()-1 ) {
      hscroll.post(new Runnable() {
        @Override
        public void run() {
          hscroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
        }
      });
    }
  }

  /**
   * Draws a device reply held in LongByteData: bytes 0-3 are its header and the following bytes
   * are the values for the period.
   */
  public void updateUI() {
    // Beyond the header, each branch needs 4 plus its byte count in total (52, 128, 100 or 32);
    // otherwise arraycopy throws IndexOutOfBoundsException.
    if (LongByteData != null && LongByteData.length > 4) {
      String selfdata = HexStrUtils.bytes2BinaryStr(new byte[] {LongByteData[0],LongByteData[1],LongByteData[2],LongByteData[3]});
      // Only a reply whose header equals the current selection string is shown, so replies for an
      // earlier selection are ignored.
      if (selfdata.equals(DeviceConstant.electricityValue)) {
        // map and map2 become the export rows for the first and second line; both carry the header
        // string as command.
        Map<String,Object> map = new HashMap<>();
        Map<String,Object> map2 = new HashMap<>();
        map.put("command", selfdata);
        map2.put("command", selfdata);
        // year is a yyyy string built from the offset; month and day are plain numbers without
        // padding.
        String year = TimeUtils.getLastYear("yyyy", Integer.parseInt(selfdata.substring(16, 20),2));
        String month = Integer.parseInt(selfdata.substring(20, 24),2)+"";
        String day = Integer.parseInt(selfdata.substring(24, 32),2)+"";
        // Branches on the period type in chars 8-11: 0 year, 1 month, 2 day, 3 week.
        if (selfdata.substring(8, 12).equals(decimaSizeRight(4,Integer.toBinaryString(0)))) {
          int price = Integer.parseInt(selfdata.substring(12, 16),2);
          // Year replies carry 48 value bytes after the header, decoded by getNewListFloat using
          // the price flag.
          byte[] bytes = new byte[48];
          System.arraycopy(LongByteData, 4, bytes, 0, bytes.length);
          List<Float> list = HexStrUtils.getNewListFloat(bytes, price);
          setChart(list);
          showAverAndAllText(single_tv_all, single_tv_aver, list, 0, price, 0);
          map.put("list", list);
          if (DeviceConstant.Electricity_List_Year == null) {
            DeviceConstant.Electricity_List_Year = new ArrayList<>();
          }
          // Rows are added only for this product key; for other keys the export still runs with
          // the list as it is.
          if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY_1")) {
            if (price == 0) {
              map.put("name", year + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));
              DeviceConstant.Electricity_List_Year.add(map);
              map2.put("name", year + mContext.getResources().getText(R.string.measure_second_line) + mContext.getResources().getText(R.string.electricity_values));
              DeviceConstant.Electricity_List_Year.add(map2);
            }else if(price == 1) {
              map.put("name", year + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));
              DeviceConstant.Electricity_List_Year.add(map);
              map2.put("name", year + mContext.getResources().getText(R.string.measure_second_line) + mContext.getResources().getText(R.string.electricity_prices));
              DeviceConstant.Electricity_List_Year.add(map2);
            }
          }
          // After a successful write the shared list is cleared so rows are not exported twice; on
          // failure the trace is printed and the rows stay in the list.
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
        }else if (selfdata.substring(8, 12).equals(decimaSizeRight(4,Integer.toBinaryString(1)))) {
          int price = Integer.parseInt(selfdata.substring(12, 16),2);
          // Month replies carry 124 value bytes.
          byte[] bytes = new byte[124];
          String selectyear = DeviceConstant.electricityValue.substring(16, 20);
          String selectmonth = DeviceConstant.electricityValue.substring(20, 24);
          TimeUtils.getLastMonthYear("MM", 0);
          // Day count of the selected month from getActualMaximum. It trims the decoded list so
          // slots past the month's end are neither charted nor totalled; with 30 days, elements
          // 0-29 are kept.
          int day1 = TimeUtils.getActualMaximum(year, Integer.parseInt(selectmonth,2));
          System.arraycopy(LongByteData, 4, bytes, 0, bytes.length);
          List<Float> NewList = HexStrUtils.getNewListFloat(bytes, price);
          // subList returns a view backed by NewList, not a separate list.
          List<Float> list = NewList.subList(0, day1);
          setChart(list);
          showAverAndAllText(single_tv_all, single_tv_aver, list, 1, price, 0);
          map.put("list", list);
          if (DeviceConstant.Electricity_List_Month == null) {
            DeviceConstant.Electricity_List_Month = new ArrayList<>();
          }
          // For this product key both lines get rows; for any other key only the first line does.
          if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY_2")) {
            if (price == 0) {
              map.put("name", year + "-" + month + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));
              DeviceConstant.Electricity_List_Month.add(map);
              map2.put("name", year + "-" + month + mContext.getResources().getText(R.string.measure_second_line) + mContext.getResources().getText(R.string.electricity_values));
              DeviceConstant.Electricity_List_Month.add(map2);
            }else if (price == 1) {
              map.put("name", year + "-" + month + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));
              DeviceConstant.Electricity_List_Month.add(map);
              map2.put("name", year + "-" + month + mContext.getResources().getText(R.string.measure_second_line) + mContext.getResources().getText(R.string.electricity_prices));
              DeviceConstant.Electricity_List_Month.add(map2);
            }
          }else {
            if (price == 0) {
              map.put("name", year + "-" + month + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));
              DeviceConstant.Electricity_List_Month.add(map);
            }else if (price == 1) {
              map.put("name", year + "-" + month + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));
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
        }else if (selfdata.substring(8, 12).equals(decimaSizeRight(4,Integer.toBinaryString(2)))) {
          // Day replies carry 96 value bytes, and the decoded list is used without trimming.
          byte[] bytes = new byte[96];
          int price = Integer.parseInt(selfdata.substring(12, 16),2);
          System.arraycopy(LongByteData, 4, bytes, 0, bytes.length);
          List<Float> list = HexStrUtils.getNewListFloat(bytes, price);
          setChart(list);
          showAverAndAllText(single_tv_all, single_tv_aver, list, 2, price, 0);
          map.put("list", list);
          if (DeviceConstant.Electricity_List_Day == null) {
            DeviceConstant.Electricity_List_Day = new ArrayList<>();
          }
          if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY_2")) {
            if (price == 0) {
              map.put("name", year + "-" + month + "-" + day + "第一路电量");
              DeviceConstant.Electricity_List_Day.add(map);
              map2.put("name", year + "-" + month + "-" + day + "第二路电量");
              DeviceConstant.Electricity_List_Day.add(map2);
            }else if (price == 1) {
              map.put("name", year + "-" + month + "-" + day + "第一路电费");
              DeviceConstant.Electricity_List_Day.add(map);
              map2.put("name", year + "-" + month + "-" + day + "第二路电费");
              DeviceConstant.Electricity_List_Day.add(map2);
            }
          }else {
            if (price == 0) {
              map.put("name", year + "-" + month + "-" + day + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));
              DeviceConstant.Electricity_List_Day.add(map);
            }else if (price == 1) {
              map.put("name", year + "-" + month + "-" + day + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));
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
        }else if (selfdata.substring(8, 12).equals(decimaSizeRight(4,Integer.toBinaryString(3)))) {
          // Week replies carry 28 value bytes.
          byte[] bytes = new byte[28];
          int price = Integer.parseInt(selfdata.substring(12, 16),2);
          System.arraycopy(LongByteData, 4, bytes, 0, bytes.length);
          List<Float> list = HexStrUtils.getNewListFloat(bytes, price);
          setChart(list);
          showAverAndAllText(single_tv_all, single_tv_aver, list, 3, price, 0);
          map.put("list", list);
          if (DeviceConstant.Electricity_List_Week == null) {
            DeviceConstant.Electricity_List_Week = new ArrayList<>();
          }
          if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY_2")) {
            if (price == 0) {
              // In week mode chars 24-31 hold the week number, so day here is the week shown in
              // the row name.
              map.put("name", year + "第" + day + "周第一路电量");
              DeviceConstant.Electricity_List_Week.add(map);
              map2.put("name", year + "第" + day + "周第二路电量");
              DeviceConstant.Electricity_List_Week.add(map2);
            }else if (price == 1) {
              map.put("name", year + "第" + day + "周第一路电费");
              DeviceConstant.Electricity_List_Week.add(map);
              map2.put("name", year + "第" + day + "周第二路电费");
              DeviceConstant.Electricity_List_Week.add(map2);
            }
          }else {
            if (price == 0) {
              map.put("name", year + "第" + day + "周" + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_values));
              DeviceConstant.Electricity_List_Week.add(map);
            }else if (price == 1) {
              map.put("name", year + "第" + day + "周" + mContext.getResources().getText(R.string.measure_first_line) + mContext.getResources().getText(R.string.electricity_prices));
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
  }

  /**
   * Maps the selected prompt to the channel command 1 to 4, returning 1 when none is selected;
   * this matches index + 1 as written by setSelected.
   */
  private int getCommand() {
    int command = 1;
    if (prompt_A.isSelected()) {
      command = 1;
    }else if (prompt_B.isSelected()) {
      command = 2;
    }else if (prompt_C.isSelected()) {
      command = 3;
    }else if (prompt_us.isSelected()) {
      command = 4;
    }
    return command;
  }

  /**
   * Picks the bar colour from the selected prompt; with none selected the chart is left unchanged.
   */
  private void setChart(List<Float> list) {
    if (prompt_A.isSelected()) {
      ThreeElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.three_color_A));
    }else if (prompt_B.isSelected()) {
      ThreeElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.three_color_B));
    }else if (prompt_C.isSelected()) {
      ThreeElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.three_color_C));
    }else if (prompt_us.isSelected()) {
      ThreeElectricityChartUtil.showChart(chart, list, getResources().getColor(R.color.three_color_us));
    }
  }

  /**
   * Selects only the prompt for index 0-3, and any other index clears all four. It writes index +
   * 1 into chars 0-7 and index into electricityByte[7], then sends.
   */
  private void setSelected(int index) {
    prompt_A.setSelected(false);
    prompt_B.setSelected(false);
    prompt_C.setSelected(false);
    prompt_us.setSelected(false);
    switch (index) {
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

      default:
        break;
    }
    // Only the command field changes; type, flag and period in chars 8-31 are kept.
    DeviceConstant.electricityValue = decimaSizeRight(8,Integer.toBinaryString(index+1)) + 
        DeviceConstant.electricityValue.substring(8, 32);
    DeviceConstant.electricityByte[7] = (byte)index;
    onGizDeviceValue();
  }

  /**
   * Keeps values for the total and average while dropping runs of zero readings. End items stay
   * only if non-zero, an inner zero stays only when both neighbours are non-zero, and a one-item
   * list is kept as it is. For example, [0,5,0,3,0,0,2] gives [5,0,3,2], and an empty list gives
   * an empty list.
   */
  private List<Float> getAvailableList(List<Float> listfloat) {
    List<Float> listsel = new ArrayList<>();
    for (int i = 0; i < listfloat.size(); i++) {
      // The size > 1 checks keep a one-item list out of both end branches. It reaches the last
      // branch, where short-circuiting on size <= 1 avoids reading index -1 or 1.
      if (i == 0 && listfloat.size() > 1) {
        if (listfloat.get(i) != 0) {
          listsel.add(listfloat.get(i));
        }
      }else if (listfloat.size()-1 == i && listfloat.size() > 1) {
        if (listfloat.get(i) != 0) {
          listsel.add(listfloat.get(i));
        }
      }else {
        // Both conditions must hold for a zero, so it is kept only with a non-zero value on each
        // side.
        if (listfloat.get(i) != 0 || (listfloat.get(i) == 0 && listfloat.size() <= 1) 
            || listfloat.get(i-1) != 0) {
          if (listfloat.get(i) != 0 || (listfloat.get(i) == 0 && listfloat.size() <= 1)
              || listfloat.get(i+1) != 0) {
            listsel.add(listfloat.get(i));
          }
        }
      }
    }
    return listsel;
  }

  /**
   * Single-list form: list2 is null, so only one list is summed.
   */
  private void showAverAndAllText(TextView showAll, TextView showAver, List<Float> list,
      int selecttype, int price, int index){
    showAverAndAllText(showAll, showAver, list, null, selecttype, price, index);
  }

  /**
   * Sets the total and average texts from the filtered values of one or two lists. selecttype
   * picks the period words (0 year/month, 1 month/day, 2 day/hour, 3 week/day), price picks the
   * unit, and index picks the line prefix.
   */
  private void showAverAndAllText(TextView showAll, TextView showAver, List<Float> list1, List<Float> list2,
      int selecttype, int price, int index){
    List<Float> list = new ArrayList<>();
    list.addAll(getAvailableList(list1));
    if (list2 != null) {
      list.addAll(getAvailableList(list2));
    }
    String kw = mContext.getResources().getText(R.string.du).toString();
    String year = mContext.getResources().getText(R.string.year).toString();
    String month = mContext.getResources().getText(R.string.month).toString();
    String day = mContext.getResources().getText(R.string.day).toString();
    String week = mContext.getResources().getText(R.string.week).toString();
    String hour = mContext.getResources().getText(R.string.hour).toString();
    String all_x = mContext.getResources().getText(R.string.measure_total).toString();
    String aver_x = mContext.getResources().getText(R.string.measure_average).toString();
    String dayvalue = mContext.getResources().getText(R.string.measure_first_line).toString();
    double selectall = 0;
    // Empty input leaves total and average at 0, avoiding a division by zero.
    int size = list.size();
    double average = 0;
    if (size > 0) {
      for (int i = 0; i < list.size(); i++) {
        double aver = list.get(i);
        selectall = selectall + aver;
      }
      // For example, filtered [5,0,3,2] gives a total of 10 and an average of 2.5.
      average = selectall / list.size();
    }else {
      selectall = 0;
      average = 0;
    }
    // Price 0 or 2 uses the du unit and 1 or 3 the yuan unit; any other value keeps du from above.
    if (price == 0 || price == 2) {
      kw = mContext.getResources().getText(R.string.du).toString();
    }else if (price == 1 || price == 3) {
      kw = mContext.getResources().getText(R.string.yuan).toString();
    }
    // Index 0 gets the first-line prefix only for this product key, otherwise none; index 1 always
    // gets the second-line prefix.
    if (index == 0) {
      if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY_2")) {
        dayvalue = mContext.getResources().getText(R.string.measure_first_line).toString();
      }else {
        dayvalue = "";
      }
    }else if (index == 1) {
      dayvalue = mContext.getResources().getText(R.string.measure_second_line).toString();
    }
    if (selecttype == 0) {
      // The total is formatted to three decimals, while the average is printed with Java's default
      // double text.
      showAll.setText(dayvalue+year+" "+all_x+"："+String.format("%.3f", selectall)+kw);
      showAver.setText(dayvalue+month+" "+aver_x+"："+average+kw);
    }else if (selecttype == 1) {
      showAll.setText(dayvalue+month+" "+all_x+"："+String.format("%.3f", selectall)+kw);
      showAver.setText(dayvalue+day+" "+aver_x+"："+average+kw);
    }else if (selecttype == 2) {
      showAll.setText(dayvalue+day+" "+all_x+"："+String.format("%.3f", selectall)+kw);
      showAver.setText(dayvalue+hour+" "+aver_x+"："+average+kw);
    }else if (selecttype == 3) {
      showAll.setText(dayvalue+week+" "+all_x+"："+String.format("%.3f", selectall)+kw);
      showAver.setText(dayvalue+day+" "+aver_x+"："+average+kw);
    }
  }

  /**
   * Selects the period button that matches chars 8-11; a value outside 0-3 leaves none selected.
   */
  private void updateBtn() {
    btn_day.setSelected(false);
    btn_week.setSelected(false);
    btn_month.setSelected(false);
    btn_year.setSelected(false);
    int selfdata = Integer.parseInt(DeviceConstant.electricityValue.substring(8, 12),2);
    if (selfdata == 0) {
      btn_year.setSelected(true);
    }else if (selfdata == 1) {
      btn_month.setSelected(true);
    }else if (selfdata == 2) {
      btn_day.setSelected(true);
    }else if (selfdata == 3) {
      btn_week.setSelected(true);
    }
  }

  /**
   * Common send path: shows the loading dialog (closed in showError), has the presenter send, then
   * syncs the period buttons with the new type.
   */
  public void onGizDeviceValue() {
    DialogLoding.showRxDialogShapeLoading(mContext);//加载对话框
    mPresenter.sendData();
    updateBtn();
  }

  /**
   * Closes the hosting activity; showError uses it when the device does not respond.
   */
  private void tofinish(){
    mActivity.finish();
  }
}
