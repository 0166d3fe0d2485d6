/*
 * Connects SingeElectricityFragment's three annotated view fields to the views in its inflated
 * layout, and clears them again. The constructor looks up each view by id in source and casts it,
 * failing at once if one is missing or of another type. unbind nulls the fields and may be called
 * only once per binding.
 */
package com.calderio.zhzn.module.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SingeElectricityFragment_ViewBinding implements Unbinder {
  private SingeElectricityFragment target;

  @UiThread
  public SingeElectricityFragment_ViewBinding(SingeElectricityFragment target, View source) {
    this.target = target;

    target.tv_remoney = Utils.findRequiredViewAsType(source, R.id.single_tv_remoney, "field 'tv_remoney'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.single_tv_money, "field 'tv_money'", TextView.class);
    target.layout_remoney = Utils.findRequiredViewAsType(source, R.id.single_layout_remoney, "field 'layout_remoney'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingeElectricityFragment target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_remoney = null;
    target.tv_money = null;
    target.layout_remoney = null;
  }
}
