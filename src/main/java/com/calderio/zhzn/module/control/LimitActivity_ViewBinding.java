/*
 * Fills LimitActivity's six view fields with views looked up by id under a root view, and sets
 * them back to null on unbind.
 */
package com.calderio.zhzn.module.control;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class LimitActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which clears it.
   */
  private LimitActivity target;

  @UiThread
  public LimitActivity_ViewBinding(LimitActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LimitActivity_ViewBinding(LimitActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.limit_iv_state = Utils.findRequiredViewAsType(source, R.id.limit_iv_state, "field 'limit_iv_state'", ImageView.class);
    target.limit_et_value = Utils.findRequiredViewAsType(source, R.id.limit_et_value, "field 'limit_et_value'", EditText.class);
    target.limit_np_min = Utils.findRequiredViewAsType(source, R.id.limit_np_min, "field 'limit_np_min'", NumberPicker.class);
    target.limit_np_sec = Utils.findRequiredViewAsType(source, R.id.limit_np_sec, "field 'limit_np_sec'", NumberPicker.class);
    target.limit_layout_action = Utils.findRequiredViewAsType(source, R.id.limit_layout_action, "field 'limit_layout_action'", RelativeLayout.class);
    target.limit_tv_action = Utils.findRequiredViewAsType(source, R.id.limit_tv_action, "field 'limit_tv_action'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LimitActivity target = this.target;
    // A second unbind is rejected; target is cleared before the fields are, so the binding stops
    // holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.limit_iv_state = null;
    target.limit_et_value = null;
    target.limit_np_min = null;
    target.limit_np_sec = null;
    target.limit_layout_action = null;
    target.limit_tv_action = null;
  }
}
