/*
 * Butter Knife binding that finds ActionActivity's four views by id and assigns them to its
 * fields, then clears them on unbind. The one-argument constructor searches the window's decor
 * view. findRequiredViewAsType fails if a view is missing or has the wrong type.
 */
package com.calderio.zhzn.module.task;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class ActionActivity_ViewBinding implements Unbinder {
  private ActionActivity target;

  @UiThread
  public ActionActivity_ViewBinding(ActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionActivity_ViewBinding(ActionActivity target, View source) {
    this.target = target;

    target.action_layout_open = Utils.findRequiredViewAsType(source, R.id.action_layout_open, "field 'action_layout_open'", RelativeLayout.class);
    target.action_layout_close = Utils.findRequiredViewAsType(source, R.id.action_layout_close, "field 'action_layout_close'", RelativeLayout.class);
    target.action_cb_open = Utils.findRequiredViewAsType(source, R.id.action_cb_open, "field 'action_cb_open'", CheckBox.class);
    target.action_cb_close = Utils.findRequiredViewAsType(source, R.id.action_cb_close, "field 'action_cb_close'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding the views after unbind.
    target.action_layout_open = null;
    target.action_layout_close = null;
    target.action_cb_open = null;
    target.action_cb_close = null;
  }
}
