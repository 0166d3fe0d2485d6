/*
 * Binds MainActivity's four ImageView fields to views found by id, either in the activity's decor
 * view or under a given root view; unbind sets them back to null.
 */
package com.calderio.zhzn.module.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or its view is not an
    // ImageView.
    target.bottom_item_first = Utils.findRequiredViewAsType(source, R.id.bottom_item_first, "field 'bottom_item_first'", ImageView.class);
    target.bottom_item_second = Utils.findRequiredViewAsType(source, R.id.bottom_item_second, "field 'bottom_item_second'", ImageView.class);
    target.bottom_item_third = Utils.findRequiredViewAsType(source, R.id.bottom_item_third, "field 'bottom_item_third'", ImageView.class);
    target.center_iv_msg = Utils.findRequiredViewAsType(source, R.id.center_iv_msg, "field 'center_iv_msg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_item_first = null;
    target.bottom_item_second = null;
    target.bottom_item_third = null;
    target.center_iv_msg = null;
  }
}
