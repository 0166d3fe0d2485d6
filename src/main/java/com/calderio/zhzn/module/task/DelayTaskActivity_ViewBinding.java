/*
 * Binds six view fields of a DelayTaskActivity, the action row, label, both NumberPickers, start
 * button and clock view, to views found by id, and clears them in unbind. Without an explicit
 * source the window's decor view is searched, so the layout must be set first.
 */
package com.calderio.zhzn.module.task;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.clock.MiClockView;

import com.calderio.zhzn.R;

public class DelayTaskActivity_ViewBinding implements Unbinder {
  private DelayTaskActivity target;

  @UiThread
  public DelayTaskActivity_ViewBinding(DelayTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DelayTaskActivity_ViewBinding(DelayTaskActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class; the quoted text names
    // the field in that error.
    target.layout_action = Utils.findRequiredViewAsType(source, R.id.delay_task_layout_action, "field 'layout_action'", RelativeLayout.class);
    target.tv_action = Utils.findRequiredViewAsType(source, R.id.delay_task_tv_action, "field 'tv_action'", TextView.class);
    target.np_hour = Utils.findRequiredViewAsType(source, R.id.delay_task_np_hour, "field 'np_hour'", NumberPicker.class);
    target.np_min = Utils.findRequiredViewAsType(source, R.id.delay_task_np_min, "field 'np_min'", NumberPicker.class);
    target.btn_start = Utils.findRequiredViewAsType(source, R.id.delay_task_btn_start, "field 'btn_start'", Button.class);
    target.clockview_start = Utils.findRequiredViewAsType(source, R.id.delay_task_clockview_start, "field 'clockview_start'", MiClockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DelayTaskActivity target = this.target;
    // target doubles as the bound flag, so clearing happens at most once and a repeated unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_action = null;
    target.tv_action = null;
    target.np_hour = null;
    target.np_min = null;
    target.btn_start = null;
    target.clockview_start = null;
  }
}
