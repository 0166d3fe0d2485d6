/*
 * Connects DualControlActivity's tab bar and pager fields to views found by ID, either under the
 * window's decor view or under a given root. It fails if a view is missing or has the wrong type.
 * unbind sets both fields back to null.
 */
package com.calderio.zhzn.module.dual;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.tabview.BottomTabView;
import cn.invincible.rui.apputil.view.viewpager.NoScrollViewPager;

import com.calderio.zhzn.R;

public class DualControlActivity_ViewBinding implements Unbinder {
  private DualControlActivity target;

  @UiThread
  public DualControlActivity_ViewBinding(DualControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DualControlActivity_ViewBinding(DualControlActivity target, View source) {
    this.target = target;

    target.bottomTabView = Utils.findRequiredViewAsType(source, R.id.bottomTabView, "field 'bottomTabView'", BottomTabView.class);
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DualControlActivity target = this.target;
    // Because the target is cleared right after this check, a second unbind call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTabView = null;
    target.viewpage = null;
  }
}
