/*
 * Links the activity's pager field to the view with id viewpage, searched under the window's decor
 * view, and clears that field again on unbind.
 */
package com.calderio.zhzn.module.dual;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.viewpager.NoScrollViewPager;

import com.calderio.zhzn.R;

public class DualDeviceActivity_ViewBinding implements Unbinder {
  private DualDeviceActivity target;

  @UiThread
  public DualDeviceActivity_ViewBinding(DualDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DualDeviceActivity_ViewBinding(DualDeviceActivity target, View source) {
    this.target = target;

    // The lookup fails when the view is missing or of another type; the string names the field in
    // that failure message.
    target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DualDeviceActivity target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpage = null;
  }
}
