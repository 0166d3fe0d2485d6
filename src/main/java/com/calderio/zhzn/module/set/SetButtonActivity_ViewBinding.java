/*
 * Binds SetButtonActivity's two button images, second-button row, name text and prompt text to
 * their layout views and clears them on unbind.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetButtonActivity_ViewBinding implements Unbinder {
  private SetButtonActivity target;

  @UiThread
  public SetButtonActivity_ViewBinding(SetButtonActivity target) {
    // Uses the window's decor view as the root in which each view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetButtonActivity_ViewBinding(SetButtonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view with this id is absent or of another type, so each
    // of these five ids must exist in the layout.
    target.set_button_cb_first = Utils.findRequiredViewAsType(source, R.id.set_button_cb_first, "field 'set_button_cb_first'", ImageButton.class);
    target.set_button_cb_second = Utils.findRequiredViewAsType(source, R.id.set_button_cb_second, "field 'set_button_cb_second'", ImageButton.class);
    target.set_button_layout_double = Utils.findRequiredViewAsType(source, R.id.set_button_layout_double, "field 'set_button_layout_double'", LinearLayout.class);
    target.set_button_tv_name = Utils.findRequiredViewAsType(source, R.id.set_button_tv_name, "field 'set_button_tv_name'", TextView.class);
    target.tv_button_message = Utils.findRequiredViewAsType(source, R.id.tv_button_message, "field 'tv_button_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetButtonActivity target = this.target;
    // Calling unbind twice throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views so they are not held after
    // unbinding.
    target.set_button_cb_first = null;
    target.set_button_cb_second = null;
    target.set_button_layout_double = null;
    target.set_button_tv_name = null;
    target.tv_button_message = null;
  }
}
