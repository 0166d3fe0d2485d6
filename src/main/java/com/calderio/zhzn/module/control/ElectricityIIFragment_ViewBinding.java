/*
 * Connects an ElectricityIIFragment to the views of its inflated layout and later releases them.
 * It binds the same eighteen electricity_* ids as the ElectricityFragment binding, so both
 * fragments' layouts must provide views with those ids and types. The constructor casts each found
 * view to its field's type and stores it on the fragment. unbind drops the fragment reference and
 * nulls each of those fields, and it may run only once.
 */
package com.calderio.zhzn.module.control;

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

public class ElectricityIIFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind; a null value here marks the bindings as
   * already released.
   */
  private ElectricityIIFragment target;

  @UiThread
  public ElectricityIIFragment_ViewBinding(ElectricityIIFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing from source or the
    // view has another type. A broken layout therefore fails when the fragment binds, not on first
    // use.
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
    // The scroll container must be the androidx NestedScrollView, not a plain ScrollView, or this
    // cast check fails.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.electricity_scrollview, "field 'scrollview'", NestedScrollView.class);
    target.single_tv_all = Utils.findRequiredViewAsType(source, R.id.electricity_single_tv_all, "field 'single_tv_all'", TextView.class);
    target.single_tv_aver = Utils.findRequiredViewAsType(source, R.id.electricity_single_tv_aver, "field 'single_tv_aver'", TextView.class);
    target.double_tv_all = Utils.findRequiredViewAsType(source, R.id.electricity_double_tv_all, "field 'double_tv_all'", TextView.class);
    target.double_tv_aver = Utils.findRequiredViewAsType(source, R.id.electricity_double_tv_aver, "field 'double_tv_aver'", TextView.class);
    target.prompt_btnleft = Utils.findRequiredViewAsType(source, R.id.electricity_prompt_btnleft, "field 'prompt_btnleft'", TextView.class);
    target.prompt_btnright = Utils.findRequiredViewAsType(source, R.id.electricity_prompt_btnright, "field 'prompt_btnright'", TextView.class);
  }

  /**
   * CallSuper requires any overriding subclass to call this version so that every field is still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the reference into a local before nulling the field, so it can still be used to clear
    // the fragment's fields below.
    ElectricityIIFragment target = this.target;
    // Calling unbind twice throws IllegalStateException rather than clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment holds no reference to its old views, so they can be
    // collected. Code that touches these fields later sees null.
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
    target.prompt_btnleft = null;
    target.prompt_btnright = null;
  }
}
