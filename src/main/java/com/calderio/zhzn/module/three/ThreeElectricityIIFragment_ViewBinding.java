/*
 * Binds the same twenty electricity_* views as the ThreeElectricityFragment binding, but into a
 * ThreeElectricityIIFragment. The constructor finds each required view under the source view by id
 * and type and assigns it to the matching field. unbind() drops the target and then nulls every
 * field, and a second call throws. Both fragments read the same ids, so both must inflate a layout
 * that defines all of them.
 */
package com.calderio.zhzn.module.three;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;
import com.github.mikephil.charting.charts.BarChart;

public class ThreeElectricityIIFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the views are bound; unbind() sets it to null to mark the bindings as
   * cleared.
   */
  private ThreeElectricityIIFragment target;

  /**
   * Called on the UI thread with the root of the fragment's inflated layout. Any id that is absent
   * makes construction fail.
   */
  @UiThread
  public ThreeElectricityIIFragment_ViewBinding(ThreeElectricityIIFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once, naming 'chart' in its message, when the id is absent
    // or the view is not a BarChart.
    target.chart = Utils.findRequiredViewAsType(source, R.id.electricity_chart, "field 'chart'", BarChart.class);
    target.layout_first = Utils.findRequiredViewAsType(source, R.id.electricity_layout_first, "field 'layout_first'", LinearLayout.class);
    target.layout_second = Utils.findRequiredViewAsType(source, R.id.electricity_layout_second, "field 'layout_second'", LinearLayout.class);
    target.chart_prompt = Utils.findRequiredViewAsType(source, R.id.electricity_chart_prompt, "field 'chart_prompt'", RelativeLayout.class);
    target.hscroll_first = Utils.findRequiredViewAsType(source, R.id.electricity_hscroll_first, "field 'hscroll_first'", HorizontalScrollView.class);
    target.hscroll_secnd = Utils.findRequiredViewAsType(source, R.id.electricity_hscroll_secnd, "field 'hscroll_secnd'", HorizontalScrollView.class);
    target.btn_day = Utils.findRequiredViewAsType(source, R.id.electricity_btn_day, "field 'btn_day'", ImageButton.class);
    target.btn_week = Utils.findRequiredViewAsType(source, R.id.electricity_btn_week, "field 'btn_week'", ImageButton.class);
    target.btn_month = Utils.findRequiredViewAsType(source, R.id.electricity_btn_month, "field 'btn_month'", ImageButton.class);
    target.btn_year = Utils.findRequiredViewAsType(source, R.id.electricity_btn_year, "field 'btn_year'", ImageButton.class);
    target.cb_chose = Utils.findRequiredViewAsType(source, R.id.electricity_cb_chose, "field 'cb_chose'", CheckBox.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.electricity_scrollview, "field 'scrollview'", NestedScrollView.class);
    target.single_tv_all = Utils.findRequiredViewAsType(source, R.id.electricity_single_tv_all, "field 'single_tv_all'", TextView.class);
    target.single_tv_aver = Utils.findRequiredViewAsType(source, R.id.electricity_single_tv_aver, "field 'single_tv_aver'", TextView.class);
    target.double_tv_all = Utils.findRequiredViewAsType(source, R.id.electricity_double_tv_all, "field 'double_tv_all'", TextView.class);
    target.double_tv_aver = Utils.findRequiredViewAsType(source, R.id.electricity_double_tv_aver, "field 'double_tv_aver'", TextView.class);
    target.prompt_A = Utils.findRequiredViewAsType(source, R.id.electricity_prompt_A, "field 'prompt_A'", TextView.class);
    target.prompt_B = Utils.findRequiredViewAsType(source, R.id.electricity_prompt_B, "field 'prompt_B'", TextView.class);
    target.prompt_C = Utils.findRequiredViewAsType(source, R.id.electricity_prompt_C, "field 'prompt_C'", TextView.class);
    target.prompt_us = Utils.findRequiredViewAsType(source, R.id.electricity_prompt_us, "field 'prompt_us'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeElectricityIIFragment target = this.target;
    // Clearing twice is an error, so each bind must be paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field is null; fragment code that runs after unbind()
    // has to allow for that.
    target.chart = null;
    target.layout_first = null;
    target.layout_second = null;
    target.chart_prompt = null;
    target.hscroll_first = null;
    target.hscroll_secnd = null;
    target.btn_day = null;
    target.btn_week = null;
    target.btn_month = null;
    target.btn_year = null;
    target.cb_chose = null;
    target.scrollview = null;
    target.single_tv_all = null;
    target.single_tv_aver = null;
    target.double_tv_all = null;
    target.double_tv_aver = null;
    target.prompt_A = null;
    target.prompt_B = null;
    target.prompt_C = null;
    target.prompt_us = null;
  }
}
