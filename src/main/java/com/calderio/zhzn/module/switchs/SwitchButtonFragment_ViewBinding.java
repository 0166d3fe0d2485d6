/*
 * Binds SwitchButtonFragment's six annotated fields to views inside the given root. The
 * constructor assigns each field from its id with a type check. unbind clears the fields and the
 * target reference.
 */
package com.calderio.zhzn.module.switchs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SwitchButtonFragment_ViewBinding implements Unbinder {
  private SwitchButtonFragment target;

  @UiThread
  public SwitchButtonFragment_ViewBinding(SwitchButtonFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the stated class. The
    // quoted field name appears in that error.
    target.tv_cumulative = Utils.findRequiredViewAsType(source, R.id.single_tv_cumulative, "field 'tv_cumulative'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.single_tv_switchtime, "field 'tv_time'", TextView.class);
    target.tv_dianliang = Utils.findRequiredViewAsType(source, R.id.single_tv_switchvalue, "field 'tv_dianliang'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.single_tv_switchmoney, "field 'tv_money'", TextView.class);
    target.tv_switch = Utils.findRequiredViewAsType(source, R.id.single_tv_switch, "field 'tv_switch'", TextView.class);
    target.img_switch = Utils.findRequiredViewAsType(source, R.id.single_btn_switch, "field 'img_switch'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchButtonFragment target = this.target;
    // Nulling target before clearing fields means a second unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cumulative = null;
    target.tv_time = null;
    target.tv_dianliang = null;
    target.tv_money = null;
    target.tv_switch = null;
    target.img_switch = null;
  }
}
