/*
 * Binds the activity's bottom tab bar and view pager from its window, and clears both fields on
 * unbind. The one-argument constructor uses the decor view as the lookup root, so the content view
 * must already be set; a missing id throws.
 */
package com.calderio.zhzn.module.switchs;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.tabview.BottomTabView;
import cn.invincible.rui.apputil.view.viewpager.NoScrollViewPager;

import com.calderio.zhzn.R;

public class SwitchControlActivity_ViewBinding implements Unbinder {
  private SwitchControlActivity target;

  @UiThread
  public SwitchControlActivity_ViewBinding(SwitchControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchControlActivity_ViewBinding(SwitchControlActivity target, View source) {
    this.target = target;

    target.bottomTabView = Utils.findRequiredViewAsType(source, R.id.bottomTabView, "field 'bottomTabView'", BottomTabView.class);
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchControlActivity target = this.target;
    // unbind may run only once; a second call throws here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTabView = null;
    target.viewpage = null;
  }
}
