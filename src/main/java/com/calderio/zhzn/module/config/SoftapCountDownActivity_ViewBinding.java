/*
 * Butter Knife binder for SoftapCountDownActivity that assigns its timer text and round progress
 * bar from the inflated layout and nulls them on unbind. findRequiredViewAsType throws when an id
 * is absent or has the wrong type, and the message names the field.
 */
package com.calderio.zhzn.module.config;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.progressbar.RoundProgressBar;

import com.calderio.zhzn.R;

public class SoftapCountDownActivity_ViewBinding implements Unbinder {
  private SoftapCountDownActivity target;

  @UiThread
  public SoftapCountDownActivity_ViewBinding(SoftapCountDownActivity target) {
    // The decor view is searched, so the activity's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoftapCountDownActivity_ViewBinding(SoftapCountDownActivity target, View source) {
    this.target = target;

    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.soft_config_tv_timer, "field 'tv_timer'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.soft_config_rpb, "field 'progressBar'", RoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftapCountDownActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_timer = null;
    target.progressBar = null;
  }
}
