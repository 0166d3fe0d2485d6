/*
 * Fills MeasureFragment's twenty-two view fields with views found under a root view passed in by
 * the caller, and sets each back to null in unbind. The fields cover a chart prompt area with a
 * left and a right button, layouts for voltage, electricity and power, an outer measure layout,
 * and two separate sections, single and double, each with its own text views. The two methods must
 * pair up: bind once through the constructor, then unbind once, since a second unbind throws.
 */
package com.calderio.zhzn.module.control;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class MeasureFragment_ViewBinding implements Unbinder {
  private MeasureFragment target;

  /**
   * Only a constructor with an explicit root is offered here, unlike the activity binding, which
   * can fall back to the window's decor view.
   */
  @UiThread
  public MeasureFragment_ViewBinding(MeasureFragment target, View source) {
    this.target = target;

    // Most ids carry a measure_ prefix that the field names drop, e.g. measure_chart_prompt fills
    // chart_prompt; the string argument names the field in the error raised when a view is missing
    // or of the wrong class.
    target.chart_prompt = Utils.findRequiredViewAsType(source, R.id.measure_chart_prompt, "field 'chart_prompt'", RelativeLayout.class);
    target.layout_voltage = Utils.findRequiredViewAsType(source, R.id.measure_layout_voltage, "field 'layout_voltage'", LinearLayout.class);
    target.layout_electricity = Utils.findRequiredViewAsType(source, R.id.measure_layout_electricity, "field 'layout_electricity'", LinearLayout.class);
    target.layout_power = Utils.findRequiredViewAsType(source, R.id.measure_layout_power, "field 'layout_power'", LinearLayout.class);
    // The single and double layouts are separate containers, and each is paired with its own group
    // of text views below.
    target.layout_single = Utils.findRequiredViewAsType(source, R.id.measure_layout_single, "field 'layout_single'", LinearLayout.class);
    target.layout_double = Utils.findRequiredViewAsType(source, R.id.measure_layout_double, "field 'layout_double'", LinearLayout.class);
    target.measure_layout = Utils.findRequiredViewAsType(source, R.id.measure_layout, "field 'measure_layout'", LinearLayout.class);
    target.single_tv_time = Utils.findRequiredViewAsType(source, R.id.measure_single_tv_time, "field 'single_tv_time'", TextView.class);
    target.single_tv_voltage = Utils.findRequiredViewAsType(source, R.id.measure_single_tv_voltage, "field 'single_tv_voltage'", TextView.class);
    target.single_tv_electricity = Utils.findRequiredViewAsType(source, R.id.measure_single_tv_electricity, "field 'single_tv_electricity'", TextView.class);
    target.single_tv_power = Utils.findRequiredViewAsType(source, R.id.measure_single_tv_power, "field 'single_tv_power'", TextView.class);
    // The double section splits electricity and power into first, second and total views, while
    // the single section has one view for each.
    target.double_tv_time = Utils.findRequiredViewAsType(source, R.id.measure_double_tv_time, "field 'double_tv_time'", TextView.class);
    target.double_tv_voltage = Utils.findRequiredViewAsType(source, R.id.measure_double_tv_voltage, "field 'double_tv_voltage'", TextView.class);
    target.double_tv_electricity_first = Utils.findRequiredViewAsType(source, R.id.measure_double_tv_electricity_first, "field 'double_tv_electricity_first'", TextView.class);
    target.double_tv_electricity_second = Utils.findRequiredViewAsType(source, R.id.measure_double_tv_electricity_second, "field 'double_tv_electricity_second'", TextView.class);
    target.double_tv_electricity_total = Utils.findRequiredViewAsType(source, R.id.measure_double_tv_electricity_total, "field 'double_tv_electricity_total'", TextView.class);
    target.double_tv_power_first = Utils.findRequiredViewAsType(source, R.id.measure_double_tv_power_first, "field 'double_tv_power_first'", TextView.class);
    target.double_tv_power_second = Utils.findRequiredViewAsType(source, R.id.measure_double_tv_power_second, "field 'double_tv_power_second'", TextView.class);
    target.double_tv_power_total = Utils.findRequiredViewAsType(source, R.id.measure_double_tv_power_total, "field 'double_tv_power_total'", TextView.class);
    // This id alone has no measure_ prefix, so the layout must declare it under exactly this name.
    target.single_tv_rt_show = Utils.findRequiredViewAsType(source, R.id.single_tv_rt_show, "field 'single_tv_rt_show'", TextView.class);
    // The prompt buttons are bound as Button, so a view of any other class at these ids makes the
    // binding fail.
    target.prompt_btnleft = Utils.findRequiredViewAsType(source, R.id.measure_prompt_btnleft, "field 'prompt_btnleft'", Button.class);
    target.prompt_btnright = Utils.findRequiredViewAsType(source, R.id.measure_prompt_btnright, "field 'prompt_btnright'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasureFragment target = this.target;
    // A repeated unbind throws; target is cleared before the fields so the binding no longer
    // refers to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to its views, so the views can be freed
    // while the fragment object itself lives on.
    target.chart_prompt = null;
    target.layout_voltage = null;
    target.layout_electricity = null;
    target.layout_power = null;
    target.layout_single = null;
    target.layout_double = null;
    target.measure_layout = null;
    target.single_tv_time = null;
    target.single_tv_voltage = null;
    target.single_tv_electricity = null;
    target.single_tv_power = null;
    target.double_tv_time = null;
    target.double_tv_voltage = null;
    target.double_tv_electricity_first = null;
    target.double_tv_electricity_second = null;
    target.double_tv_electricity_total = null;
    target.double_tv_power_first = null;
    target.double_tv_power_second = null;
    target.double_tv_power_total = null;
    target.single_tv_rt_show = null;
    target.prompt_btnleft = null;
    target.prompt_btnright = null;
  }
}
