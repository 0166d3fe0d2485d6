/*
 * Looks up each view that the three-phase measurement fragment uses inside a given root view and
 * stores it in the fragment's package-visible fields, then clears those same fields on unbind. The
 * constructor must run after the layout is inflated, because Utils.findRequiredViewAsType throws
 * when an id is missing or the view has another type, and its message names the field. unbind
 * works once; a second call throws because the stored target is already null.
 */
package com.calderio.zhzn.module.three;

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

public class ThreeMeasureFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set in the constructor and nulled by unbind, and
   * that null is how a repeated unbind is detected.
   */
  private ThreeMeasureFragment target;

  @UiThread
  public ThreeMeasureFragment_ViewBinding(ThreeMeasureFragment target, View source) {
    this.target = target;

    target.chart_prompt = Utils.findRequiredViewAsType(source, R.id.measure_chart_prompt, "field 'chart_prompt'", RelativeLayout.class);
    target.layout_voltage = Utils.findRequiredViewAsType(source, R.id.measure_layout_voltage, "field 'layout_voltage'", LinearLayout.class);
    target.layout_electricity = Utils.findRequiredViewAsType(source, R.id.measure_layout_electricity, "field 'layout_electricity'", LinearLayout.class);
    target.layout_power = Utils.findRequiredViewAsType(source, R.id.measure_layout_power, "field 'layout_power'", LinearLayout.class);
    target.measure_layout = Utils.findRequiredViewAsType(source, R.id.measure_layout, "field 'measure_layout'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.measure_three_tv_time, "field 'tv_time'", TextView.class);
    target.tv_A_U = Utils.findRequiredViewAsType(source, R.id.measure_three_tv_A_U, "field 'tv_A_U'", TextView.class);
    target.tv_B_U = Utils.findRequiredViewAsType(source, R.id.measure_three_tv_B_U, "field 'tv_B_U'", TextView.class);
    target.tv_C_U = Utils.findRequiredViewAsType(source, R.id.measure_three_tv_C_U, "field 'tv_C_U'", TextView.class);
    target.tv_A_I = Utils.findRequiredViewAsType(source, R.id.measure_three_tv_A_I, "field 'tv_A_I'", TextView.class);
    target.tv_B_I = Utils.findRequiredViewAsType(source, R.id.measure_three_tv_B_I, "field 'tv_B_I'", TextView.class);
    target.tv_C_I = Utils.findRequiredViewAsType(source, R.id.measure_three_tv_C_I, "field 'tv_C_I'", TextView.class);
    target.tv_A_P = Utils.findRequiredViewAsType(source, R.id.measure_three_tv_A_P, "field 'tv_A_P'", TextView.class);
    target.tv_B_P = Utils.findRequiredViewAsType(source, R.id.measure_three_tv_B_P, "field 'tv_B_P'", TextView.class);
    target.tv_C_P = Utils.findRequiredViewAsType(source, R.id.measure_three_tv_C_P, "field 'tv_C_P'", TextView.class);
    target.single_tv_rt_show = Utils.findRequiredViewAsType(source, R.id.single_tv_rt_show, "field 'single_tv_rt_show'", TextView.class);
    // The three prompt controls are requested as Button, so any other widget at these ids fails
    // the lookup.
    target.prompt_btnleft = Utils.findRequiredViewAsType(source, R.id.measure_prompt_btnleft, "field 'prompt_btnleft'", Button.class);
    target.prompt_btncentre = Utils.findRequiredViewAsType(source, R.id.measure_prompt_btncentre, "field 'prompt_btncentre'", Button.class);
    target.prompt_btnright = Utils.findRequiredViewAsType(source, R.id.measure_prompt_btnright, "field 'prompt_btnright'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the nulling below still reaches the
    // fragment.
    ThreeMeasureFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is released here, so the fragment keeps no references to
    // its views after unbinding.
    target.chart_prompt = null;
    target.layout_voltage = null;
    target.layout_electricity = null;
    target.layout_power = null;
    target.measure_layout = null;
    target.tv_time = null;
    target.tv_A_U = null;
    target.tv_B_U = null;
    target.tv_C_U = null;
    target.tv_A_I = null;
    target.tv_B_I = null;
    target.tv_C_I = null;
    target.tv_A_P = null;
    target.tv_B_P = null;
    target.tv_C_P = null;
    target.single_tv_rt_show = null;
    target.prompt_btnleft = null;
    target.prompt_btncentre = null;
    target.prompt_btnright = null;
  }
}
