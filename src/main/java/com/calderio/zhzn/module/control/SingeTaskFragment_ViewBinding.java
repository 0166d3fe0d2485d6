/*
 * Connects SingeTaskFragment to its inflated layout. The constructor assigns the three row layouts
 * and their icon and text views from the given root. unbind clears the same nine fields, and a
 * second unbind call fails.
 */
package com.calderio.zhzn.module.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

/**
 * SingeTaskFragment Bind
 */
public class SingeTaskFragment_ViewBinding implements Unbinder {
  private SingeTaskFragment target;

  /**
   * Must run on the UI thread. Every lookup is required, so the layout must contain all nine ids
   * with matching view types or the constructor throws before the later fields are set.
   */
  @UiThread
  public SingeTaskFragment_ViewBinding(SingeTaskFragment target, View source) {
    this.target = target;

    // The quoted field names appear only in the error message that is thrown when a lookup fails.
    target.single_layout_time = Utils.findRequiredViewAsType(source, R.id.single_layout_time, "field 'single_layout_time'", RelativeLayout.class);
    target.single_layout_delay = Utils.findRequiredViewAsType(source, R.id.single_layout_delay, "field 'single_layout_delay'", RelativeLayout.class);
    target.single_layout_circulation = Utils.findRequiredViewAsType(source, R.id.single_layout_circulation, "field 'single_layout_circulation'", RelativeLayout.class);
    target.single_iv_time = Utils.findRequiredViewAsType(source, R.id.single_iv_time, "field 'single_iv_time'", ImageView.class);
    target.single_iv_delay = Utils.findRequiredViewAsType(source, R.id.single_iv_delay, "field 'single_iv_delay'", ImageView.class);
    target.single_iv_circulation = Utils.findRequiredViewAsType(source, R.id.single_iv_circulation, "field 'single_iv_circulation'", ImageView.class);
    target.single_tv_time = Utils.findRequiredViewAsType(source, R.id.single_tv_time, "field 'single_tv_time'", TextView.class);
    target.single_tv_delay = Utils.findRequiredViewAsType(source, R.id.single_tv_delay, "field 'single_tv_delay'", TextView.class);
    target.single_tv_circulation = Utils.findRequiredViewAsType(source, R.id.single_tv_circulation, "field 'single_tv_circulation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is nulled first, so a repeated unbind call hits the null check and
    // throws IllegalStateException.
    SingeTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in the fragment that touches these views, such as updateUI, would hit
    // null fields until the fragment is bound again.
    target.single_layout_time = null;
    target.single_layout_delay = null;
    target.single_layout_circulation = null;
    target.single_iv_time = null;
    target.single_iv_delay = null;
    target.single_iv_circulation = null;
    target.single_tv_time = null;
    target.single_tv_delay = null;
    target.single_tv_circulation = null;
  }
}
