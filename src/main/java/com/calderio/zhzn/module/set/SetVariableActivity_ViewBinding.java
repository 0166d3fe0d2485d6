/*
 * ButterKnife view binding for `SetVariableActivity`. The constructor finds the three views in a
 * root view and stores them in the activity's fields, failing if any is missing. `unbind` clears
 * them.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetVariableActivity_ViewBinding implements Unbinder {
  private SetVariableActivity target;

  @UiThread
  public SetVariableActivity_ViewBinding(SetVariableActivity target) {
    // With no root given, it searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetVariableActivity_ViewBinding(SetVariableActivity target, View source) {
    this.target = target;

    target.layout_message = Utils.findRequiredViewAsType(source, R.id.variable_layout_message, "field 'layout_message'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.variable_tv_content, "field 'tv_content'", TextView.class);
    target.tv_annotation = Utils.findRequiredViewAsType(source, R.id.variable_tv_annotation, "field 'tv_annotation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetVariableActivity target = this.target;
    // A second `unbind` call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_message = null;
    target.tv_content = null;
    target.tv_annotation = null;
  }
}
