/*
 * Binds the bottom tab bar and the pager of a DeviceControlActivity by id onto its fields. unbind
 * clears both fields and throws on a second call.
 */
package com.calderio.zhzn.module.control;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.tabview.BottomTabView;
import cn.invincible.rui.apputil.view.viewpager.NoScrollViewPager;

import com.calderio.zhzn.R;

public class DeviceControlActivity_ViewBinding implements Unbinder {
  private DeviceControlActivity target;

  @UiThread
  public DeviceControlActivity_ViewBinding(DeviceControlActivity target) {
    // Searching from the decor view requires the content view to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceControlActivity_ViewBinding(DeviceControlActivity target, View source) {
    this.target = target;

    target.bottomTabView = Utils.findRequiredViewAsType(source, R.id.bottomTabView, "field 'bottomTabView'", BottomTabView.class);
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceControlActivity target = this.target;
    // target is nulled just below, so a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTabView = null;
    target.viewpage = null;
  }
}
