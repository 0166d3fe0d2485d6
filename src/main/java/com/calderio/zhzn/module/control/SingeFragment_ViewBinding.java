/*
 * Connects SingeFragment's twelve annotated view fields to the views of its inflated layout, and
 * clears them again. The constructor looks up each view by id in source and casts it to the
 * field's type. It fails with an exception naming the field if a view is missing or of another
 * type. unbind sets every field to null; SingeFragment.updateUI checks cyht_swipe for null, so its
 * calls after unbind leave the views alone.
 */
package com.calderio.zhzn.module.control;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.swiperefresh.VerticalSwipeRefreshLayout;

import com.calderio.zhzn.R;

public class SingeFragment_ViewBinding implements Unbinder {
  private SingeFragment target;

  @UiThread
  public SingeFragment_ViewBinding(SingeFragment target, View source) {
    this.target = target;

    target.cyht_swipe = Utils.findRequiredViewAsType(source, R.id.cyht_swipe, "field 'cyht_swipe'", VerticalSwipeRefreshLayout.class);
    target.single_tv_dy = Utils.findRequiredViewAsType(source, R.id.single_tv_dy, "field 'single_tv_dy'", TextView.class);
    target.single_tv_dl = Utils.findRequiredViewAsType(source, R.id.single_tv_dl, "field 'single_tv_dl'", TextView.class);
    target.single_tv_gl = Utils.findRequiredViewAsType(source, R.id.single_tv_gl, "field 'single_tv_gl'", TextView.class);
    target.single_tv_ys = Utils.findRequiredViewAsType(source, R.id.single_tv_ys, "field 'single_tv_ys'", TextView.class);
    target.single_tv_wg = Utils.findRequiredViewAsType(source, R.id.single_tv_wg, "field 'single_tv_wg'", TextView.class);
    target.single_tv_sz = Utils.findRequiredViewAsType(source, R.id.single_tv_sz, "field 'single_tv_sz'", TextView.class);
    target.single_tv_pl = Utils.findRequiredViewAsType(source, R.id.single_tv_pl, "field 'single_tv_pl'", TextView.class);
    target.single_tv_xh = Utils.findRequiredViewAsType(source, R.id.single_tv_xh, "field 'single_tv_xh'", TextView.class);
    target.single_layout_second = Utils.findRequiredViewAsType(source, R.id.single_layout_second, "field 'single_layout_second'", LinearLayout.class);
    target.single_layout_top = Utils.findRequiredViewAsType(source, R.id.single_layout_top, "field 'single_layout_top'", LinearLayout.class);
    target.single_layout_three = Utils.findRequiredViewAsType(source, R.id.single_layout_three, "field 'single_layout_three'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared before the fields, so any later unbind sees null and throws.
    SingeFragment target = this.target;
    // A repeated unbind throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so no view outlives the binding through
    // the fragment.
    target.cyht_swipe = null;
    target.single_tv_dy = null;
    target.single_tv_dl = null;
    target.single_tv_gl = null;
    target.single_tv_ys = null;
    target.single_tv_wg = null;
    target.single_tv_sz = null;
    target.single_tv_pl = null;
    target.single_tv_xh = null;
    target.single_layout_second = null;
    target.single_layout_top = null;
    target.single_layout_three = null;
  }
}
