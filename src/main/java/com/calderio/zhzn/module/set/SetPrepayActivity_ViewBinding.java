/*
 * Binds the activity's single ImageButton field from a view tree and clears it again in unbind.
 * The target is held between those two calls, so unbinding a second time fails.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetPrepayActivity_ViewBinding implements Unbinder {
  private SetPrepayActivity target;

  @UiThread
  public SetPrepayActivity_ViewBinding(SetPrepayActivity target) {
    // Uses the window's decor view as the root, so the id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPrepayActivity_ViewBinding(SetPrepayActivity target, View source) {
    this.target = target;

    target.cb_set = Utils.findRequiredViewAsType(source, R.id.prepay_cb_set, "field 'cb_set'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPrepayActivity target = this.target;
    // The target is nulled on the first unbind, so any later call throws rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_set = null;
  }
}
