/*
 * Binds the XEditText with id set_recharge_xet into SetReChargeActivity.xet and clears it in
 * unbind(). A missing view or one of the wrong type throws, and unbinding twice throws
 * IllegalStateException.
 */
package com.calderio.zhzn.module.set;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;

public class SetReChargeActivity_ViewBinding implements Unbinder {
  private SetReChargeActivity target;

  @UiThread
  public SetReChargeActivity_ViewBinding(SetReChargeActivity target) {
    // The decor view is used as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetReChargeActivity_ViewBinding(SetReChargeActivity target, View source) {
    this.target = target;

    target.xet = Utils.findRequiredViewAsType(source, R.id.set_recharge_xet, "field 'xet'", XEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetReChargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xet = null;
  }
}
