/*
 * Butter Knife binder for ResetActivity that assigns its three view fields from the inflated
 * layout and clears them again on unbind. findRequiredViewAsType throws when an id is absent or
 * has the wrong view type, and the message names the field.
 */
package com.calderio.zhzn.module.config;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class ResetActivity_ViewBinding implements Unbinder {
  private ResetActivity target;

  @UiThread
  public ResetActivity_ViewBinding(ResetActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetActivity_ViewBinding(ResetActivity target, View source) {
    this.target = target;

    target.btn_next = Utils.findRequiredViewAsType(source, R.id.device_reset_btn_next, "field 'btn_next'", Button.class);
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.device_reset_cb_select, "field 'cb_select'", CheckBox.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.device_reset_tv_select, "field 'tv_select'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_next = null;
    target.cb_select = null;
    target.tv_select = null;
  }
}
