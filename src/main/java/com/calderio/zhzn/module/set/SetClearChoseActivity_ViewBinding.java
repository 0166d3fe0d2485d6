/*
 * Finds clear_tv and repeat_rv under a root view, stores them in the fields of a
 * SetClearChoseActivity, and clears both on unbind(). The one-argument constructor searches the
 * window's decor view, so the content view must be set first. A missing id throws, and a second
 * unbind() throws because target is already null.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetClearChoseActivity_ViewBinding implements Unbinder {
  private SetClearChoseActivity target;

  @UiThread
  public SetClearChoseActivity_ViewBinding(SetClearChoseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetClearChoseActivity_ViewBinding(SetClearChoseActivity target, View source) {
    this.target = target;

    target.clear_tv = Utils.findRequiredViewAsType(source, R.id.clear_tv, "field 'clear_tv'", TextView.class);
    target.repeat_rv = Utils.findRequiredViewAsType(source, R.id.repeat_rv, "field 'repeat_rv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetClearChoseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clear_tv = null;
    target.repeat_rv = null;
  }
}
