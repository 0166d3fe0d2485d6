/*
 * Binds the layout views of SetAlarmInfoActivity to its annotated fields, and clears them again.
 * The constructor looks up each view by id and casts it into the matching field;
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind sets every field
 * to null and drops the activity reference.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;

public class SetAlarmInfoActivity_ViewBinding implements Unbinder {
  private SetAlarmInfoActivity target;

  @UiThread
  public SetAlarmInfoActivity_ViewBinding(SetAlarmInfoActivity target) {
    // With no source view given, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAlarmInfoActivity_ViewBinding(SetAlarmInfoActivity target, View source) {
    this.target = target;

    target.alarm_tv_alarm = Utils.findRequiredViewAsType(source, R.id.alarm_tv_alarm, "field 'alarm_tv_alarm'", TextView.class);
    target.alarm_tv_unit = Utils.findRequiredViewAsType(source, R.id.alarm_tv_unit, "field 'alarm_tv_unit'", TextView.class);
    target.alarm_tv_message = Utils.findRequiredViewAsType(source, R.id.alarm_tv_message, "field 'alarm_tv_message'", TextView.class);
    target.alarm_tv_prodtect = Utils.findRequiredViewAsType(source, R.id.alarm_tv_prodtect, "field 'alarm_tv_prodtect'", TextView.class);
    target.prodtect_tv_message = Utils.findRequiredViewAsType(source, R.id.prodtect_tv_message, "field 'prodtect_tv_message'", TextView.class);
    target.alarm_edit_limit = Utils.findRequiredViewAsType(source, R.id.alarm_edit_limit, "field 'alarm_edit_limit'", XEditText.class);
    target.alarm_rl_alarm = Utils.findRequiredViewAsType(source, R.id.alarm_rl_alarm, "field 'alarm_rl_alarm'", RelativeLayout.class);
    target.alarm_rl_prodtect = Utils.findRequiredViewAsType(source, R.id.alarm_rl_prodtect, "field 'alarm_rl_prodtect'", RelativeLayout.class);
    target.alarm_lin_prodtect = Utils.findRequiredViewAsType(source, R.id.alarm_lin_prodtect, "field 'alarm_lin_prodtect'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAlarmInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes any later unbind fail at the check
    // above.
    this.target = null;

    target.alarm_tv_alarm = null;
    target.alarm_tv_unit = null;
    target.alarm_tv_message = null;
    target.alarm_tv_prodtect = null;
    target.prodtect_tv_message = null;
    target.alarm_edit_limit = null;
    target.alarm_rl_alarm = null;
    target.alarm_rl_prodtect = null;
    target.alarm_lin_prodtect = null;
  }
}
