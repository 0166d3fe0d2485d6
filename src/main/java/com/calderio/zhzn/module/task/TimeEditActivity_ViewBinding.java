/*
 * Binds the views of TimeEditActivity and later releases them, in the ButterKnife manner. The
 * constructor looks up each @BindView id in the given root view and stores the view in the
 * activity's field. unbind sets those fields to null again.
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

import com.calderio.zhzn.R;

public class TimeEditActivity_ViewBinding implements Unbinder {
  private TimeEditActivity target;

  /**
   * With no root view given, lookups start from the window's decor view.
   */
  @UiThread
  public TimeEditActivity_ViewBinding(TimeEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeEditActivity_ViewBinding(TimeEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type. The field name in the message identifies which one failed.
    target.edit_time_btn_delete = Utils.findRequiredViewAsType(source, R.id.edit_time_btn_delete, "field 'edit_time_btn_delete'", Button.class);
    target.edit_time_np_hour = Utils.findRequiredViewAsType(source, R.id.edit_time_np_hour, "field 'edit_time_np_hour'", NumberPicker.class);
    target.edit_time_np_min = Utils.findRequiredViewAsType(source, R.id.edit_time_np_min, "field 'edit_time_np_min'", NumberPicker.class);
    target.edit_time_layout_action = Utils.findRequiredViewAsType(source, R.id.edit_time_layout_action, "field 'edit_time_layout_action'", RelativeLayout.class);
    target.edit_time_layout_repeat = Utils.findRequiredViewAsType(source, R.id.edit_time_layout_repeat, "field 'edit_time_layout_repeat'", RelativeLayout.class);
    target.edit_time_tv_action = Utils.findRequiredViewAsType(source, R.id.edit_time_tv_action, "field 'edit_time_tv_action'", TextView.class);
    target.edit_time_tv_repeat = Utils.findRequiredViewAsType(source, R.id.edit_time_tv_repeat, "field 'edit_time_tv_repeat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeEditActivity target = this.target;
    // A second unbind call throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_time_btn_delete = null;
    target.edit_time_np_hour = null;
    target.edit_time_np_min = null;
    target.edit_time_layout_action = null;
    target.edit_time_layout_repeat = null;
    target.edit_time_tv_action = null;
    target.edit_time_tv_repeat = null;
  }
}
