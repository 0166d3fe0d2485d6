/*
 * Binds ThreeFragment's swipe layout, row container and switch button by id, and nulls them again
 * on unbind. Construction fails if the layout lacks any of the three ids. A second unbind() throws
 * IllegalStateException. Once unbound, cyht_swipe is null, which makes ThreeFragment.updateUI()
 * skip drawing.
 */
package com.calderio.zhzn.module.three;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.swiperefresh.VerticalSwipeRefreshLayout;

import com.calderio.zhzn.R;

public class ThreeFragment_ViewBinding implements Unbinder {
  private ThreeFragment target;

  @UiThread
  public ThreeFragment_ViewBinding(ThreeFragment target, View source) {
    this.target = target;

    target.cyht_swipe = Utils.findRequiredViewAsType(source, R.id.cyht_swipe, "field 'cyht_swipe'", VerticalSwipeRefreshLayout.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.three_phase_layout_content, "field 'layout_content'", LinearLayout.class);
    target.btn_switch = Utils.findRequiredViewAsType(source, R.id.three_btn_switch, "field 'btn_switch'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreeFragment target = this.target;
    // Each binding can be cleared once only; a repeated call throws instead of passing without
    // effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cyht_swipe = null;
    target.layout_content = null;
    target.btn_switch = null;
  }
}
