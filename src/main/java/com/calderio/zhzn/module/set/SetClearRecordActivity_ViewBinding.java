/*
 * Butter Knife binding that looks up the activity's clear_tv and repeat_rv views by id, assigns
 * them to its fields, and clears them again on unbind.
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

public class SetClearRecordActivity_ViewBinding implements Unbinder {
  private SetClearRecordActivity target;

  @UiThread
  public SetClearRecordActivity_ViewBinding(SetClearRecordActivity target) {
    // With no explicit root view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetClearRecordActivity_ViewBinding(SetClearRecordActivity target, View source) {
    this.target = target;

    target.clear_tv = Utils.findRequiredViewAsType(source, R.id.clear_tv, "field 'clear_tv'", TextView.class);
    target.repeat_rv = Utils.findRequiredViewAsType(source, R.id.repeat_rv, "field 'repeat_rv'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetClearRecordActivity target = this.target;
    // A second unbind fails fast because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clear_tv = null;
    target.repeat_rv = null;
  }
}
