/*
 * Butter Knife binding for SetAlarmInfoIIActivity. Its constructor looks up each annotated view by
 * id and assigns it to the matching activity field, and unbind sets those fields back to null. The
 * single-argument constructor searches the window's decor view. findRequiredViewAsType throws if
 * an id is missing or the view has the wrong type, naming the field in its message. The target
 * reference is the binding's only state.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;

public class SetAlarmInfoIIActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private SetAlarmInfoIIActivity target;

  @UiThread
  public SetAlarmInfoIIActivity_ViewBinding(SetAlarmInfoIIActivity target) {
    // Uses the decor view as the search root, so every id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAlarmInfoIIActivity_ViewBinding(SetAlarmInfoIIActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when the view is missing or its
    // type does not match.
    target.layout_alarm = Utils.findRequiredViewAsType(source, R.id.alarm_layout_alarm, "field 'layout_alarm'", RelativeLayout.class);
    target.layout_protect = Utils.findRequiredViewAsType(source, R.id.alarm_layout_protect, "field 'layout_protect'", LinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.alarm_ll_time, "field 'll_time'", LinearLayout.class);
    target.ll_recover = Utils.findRequiredViewAsType(source, R.id.alarm_ll_recover, "field 'll_recover'", LinearLayout.class);
    target.np_hour = Utils.findRequiredViewAsType(source, R.id.edit_time_np_hour, "field 'np_hour'", NumberPicker.class);
    target.np_min = Utils.findRequiredViewAsType(source, R.id.edit_time_np_min, "field 'np_min'", NumberPicker.class);
    target.tv_alarm = Utils.findRequiredViewAsType(source, R.id.alarm_tv_alarm, "field 'tv_alarm'", TextView.class);
    target.tv_protect = Utils.findRequiredViewAsType(source, R.id.alarm_tv_protect, "field 'tv_protect'", TextView.class);
    target.tv_show01 = Utils.findRequiredViewAsType(source, R.id.alarm_tv_show01, "field 'tv_show01'", TextView.class);
    target.tv_show02 = Utils.findRequiredViewAsType(source, R.id.alarm_tv_show02, "field 'tv_show02'", TextView.class);
    target.tv_show03 = Utils.findRequiredViewAsType(source, R.id.alarm_tv_show03, "field 'tv_show03'", TextView.class);
    target.tv_show04 = Utils.findRequiredViewAsType(source, R.id.alarm_tv_show04, "field 'tv_show04'", TextView.class);
    target.tv_limit = Utils.findRequiredViewAsType(source, R.id.alarm_tv_limit, "field 'tv_limit'", TextView.class);
    target.edit_limit = Utils.findRequiredViewAsType(source, R.id.alarm_edit_limit, "field 'edit_limit'", XEditText.class);
    target.edit_recover = Utils.findRequiredViewAsType(source, R.id.alarm_edit_recover, "field 'edit_recover'", XEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAlarmInfoIIActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the view fields, so the binding drops its reference to the activity
    // even though each field is also nulled below.
    this.target = null;

    target.layout_alarm = null;
    target.layout_protect = null;
    target.ll_time = null;
    target.ll_recover = null;
    target.np_hour = null;
    target.np_min = null;
    target.tv_alarm = null;
    target.tv_protect = null;
    target.tv_show01 = null;
    target.tv_show02 = null;
    target.tv_show03 = null;
    target.tv_show04 = null;
    target.tv_limit = null;
    target.edit_limit = null;
    target.edit_recover = null;
  }
}
