/*
 * Binds ten view fields of a CirculationTaskActivity to views looked up by id in a source view,
 * and clears them again in unbind. The one-argument constructor searches the window's decor view,
 * so the activity's layout must already be set. unbind may run only once; a second call throws.
 */
package com.calderio.zhzn.module.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.clock.MiClockView;

import com.calderio.zhzn.R;

public class CirculationTaskActivity_ViewBinding implements Unbinder {
  private CirculationTaskActivity target;

  @UiThread
  public CirculationTaskActivity_ViewBinding(CirculationTaskActivity target) {
    // The whole window is searched here, so this must be created after the content view is in
    // place, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CirculationTaskActivity_ViewBinding(CirculationTaskActivity target, View source) {
    // target is kept so unbind can clear the same fields later, and its null state marks whether
    // unbind already ran.
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.iv_rotate = Utils.findRequiredViewAsType(source, R.id.circulation_task_iv_rotate, "field 'iv_rotate'", ImageView.class);
    target.layout_close = Utils.findRequiredViewAsType(source, R.id.circulation_task_layout_close, "field 'layout_close'", RelativeLayout.class);
    target.layout_open = Utils.findRequiredViewAsType(source, R.id.circulation_task_layout_open, "field 'layout_open'", RelativeLayout.class);
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.circulation_task_layout_time, "field 'layout_time'", RelativeLayout.class);
    target.layout_rotate = Utils.findRequiredViewAsType(source, R.id.circulation_task_layout_rotate, "field 'layout_rotate'", LinearLayout.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.circulation_task_tv_close, "field 'tv_close'", TextView.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.circulation_task_tv_open, "field 'tv_open'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.circulation_task_tv_time, "field 'tv_time'", TextView.class);
    target.btn_start = Utils.findRequiredViewAsType(source, R.id.circulation_task_btn_start, "field 'btn_start'", Button.class);
    target.clockview_start = Utils.findRequiredViewAsType(source, R.id.circulation_task_clockview_start, "field 'clockview_start'", MiClockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirculationTaskActivity target = this.target;
    // A second unbind finds target already null and fails fast instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.iv_rotate = null;
    target.layout_close = null;
    target.layout_open = null;
    target.layout_time = null;
    target.layout_rotate = null;
    target.tv_close = null;
    target.tv_open = null;
    target.tv_time = null;
    target.btn_start = null;
    target.clockview_start = null;
  }
}
