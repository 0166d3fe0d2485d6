/*
 * Binds the four product-choice LinearLayouts of ChoseProductActivity from its content and
 * releases them in unbind. Each lookup is required, so a missing id, or a view that is not a
 * LinearLayout, throws during construction.
 */
package com.calderio.zhzn.module.products;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class ChoseProductActivity_ViewBinding implements Unbinder {
  private ChoseProductActivity target;

  @UiThread
  public ChoseProductActivity_ViewBinding(ChoseProductActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoseProductActivity_ViewBinding(ChoseProductActivity target, View source) {
    this.target = target;

    target.single = Utils.findRequiredViewAsType(source, R.id.chose_device_layout_single, "field 'single'", LinearLayout.class);
    target.single_measure = Utils.findRequiredViewAsType(source, R.id.chose_device_layout_single_measure, "field 'single_measure'", LinearLayout.class);
    // The field single_wifi is filled from the id chose_device_layout_single_phase_wifi, so the
    // field name and the id name differ.
    target.single_wifi = Utils.findRequiredViewAsType(source, R.id.chose_device_layout_single_phase_wifi, "field 'single_wifi'", LinearLayout.class);
    target.double_measure = Utils.findRequiredViewAsType(source, R.id.chose_device_layout_double_measure, "field 'double_measure'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoseProductActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.single = null;
    target.single_measure = null;
    target.single_wifi = null;
    target.double_measure = null;
  }
}
