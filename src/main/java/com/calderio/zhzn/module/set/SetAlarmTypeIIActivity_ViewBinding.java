/*
 * Binds the activity's alarm list container and default button to their layout views when
 * constructed and clears them on unbind.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetAlarmTypeIIActivity_ViewBinding implements Unbinder {
  private SetAlarmTypeIIActivity target;

  @UiThread
  public SetAlarmTypeIIActivity_ViewBinding(SetAlarmTypeIIActivity target) {
    // The single-argument form looks the views up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAlarmTypeIIActivity_ViewBinding(SetAlarmTypeIIActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has another type.
    target.alarm_lin = Utils.findRequiredViewAsType(source, R.id.alarm_lin, "field 'alarm_lin'", LinearLayout.class);
    target.alarm_btn = Utils.findRequiredViewAsType(source, R.id.alarm_btn, "field 'alarm_btn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAlarmTypeIIActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarm_lin = null;
    target.alarm_btn = null;
  }
}
