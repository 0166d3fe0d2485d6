/*
 * Binds the lookuptable_cb field of SetLookUpTableActivity to its ImageButton and clears it on
 * unbind. By default the lookup searches the window's decor view.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetLookUpTableActivity_ViewBinding implements Unbinder {
  private SetLookUpTableActivity target;

  @UiThread
  public SetLookUpTableActivity_ViewBinding(SetLookUpTableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLookUpTableActivity_ViewBinding(SetLookUpTableActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not an ImageButton.
    target.lookuptable_cb = Utils.findRequiredViewAsType(source, R.id.set_lookuptable_cb, "field 'lookuptable_cb'", ImageButton.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SetLookUpTableActivity target = this.target;
    // Calling unbind twice throws here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lookuptable_cb = null;
  }
}
