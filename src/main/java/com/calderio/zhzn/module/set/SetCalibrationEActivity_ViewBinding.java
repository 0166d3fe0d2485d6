/*
 * Binds SetCalibrationEActivity's single field xet_e to the view with id set_xet_e as an
 * XEditText, found by default in the window's decor view, and sets it back to null in unbind. A
 * missing view throws in the constructor.
 */
package com.calderio.zhzn.module.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;

public class SetCalibrationEActivity_ViewBinding implements Unbinder {
  private SetCalibrationEActivity target;

  @UiThread
  public SetCalibrationEActivity_ViewBinding(SetCalibrationEActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCalibrationEActivity_ViewBinding(SetCalibrationEActivity target, View source) {
    this.target = target;

    target.xet_e = Utils.findRequiredViewAsType(source, R.id.set_xet_e, "field 'xet_e'", XEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCalibrationEActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xet_e = null;
  }
}
