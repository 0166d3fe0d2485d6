/*
 * ButterKnife view binding for BleLinkCountDownActivity: the constructor fills the timer text and
 * progress bar fields from the given root view, and unbind sets them back to null. A second unbind
 * throws.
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

public class BleLinkCountDownActivity_ViewBinding implements Unbinder {
  private BleLinkCountDownActivity target;

  @UiThread
  public BleLinkCountDownActivity_ViewBinding(BleLinkCountDownActivity target) {
    // The decor view is used as the search root when no root is given, so the whole window is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleLinkCountDownActivity_ViewBinding(BleLinkCountDownActivity target, View source) {
    this.target = target;

    // A missing id or the wrong view type makes the lookup throw, naming the field in the message.
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.airlink_config_tv_timer, "field 'tv_timer'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.airlink_config_rpb, "field 'progressBar'", RoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleLinkCountDownActivity target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_timer = null;
    target.progressBar = null;
  }
}
