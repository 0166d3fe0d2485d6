/*
 * Finds the three views that SetDisplayActivity declares with @BindView and assigns them to its
 * fields; findRequiredViewAsType takes the view id, a description of the field and the expected
 * class. The one-argument constructor searches the activity's decor view. unbind sets the fields
 * back to null.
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

public class SetDisplayActivity_ViewBinding implements Unbinder {
  private SetDisplayActivity target;

  @UiThread
  public SetDisplayActivity_ViewBinding(SetDisplayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDisplayActivity_ViewBinding(SetDisplayActivity target, View source) {
    this.target = target;

    target.layout_message = Utils.findRequiredViewAsType(source, R.id.display_layout_message, "field 'layout_message'", RelativeLayout.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.display_tv_content, "field 'tv_content'", TextView.class);
    target.tv_annotation = Utils.findRequiredViewAsType(source, R.id.display_tv_annotation, "field 'tv_annotation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDisplayActivity target = this.target;
    // A second unbind call finds target already null and throws, so the bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_message = null;
    target.tv_content = null;
    target.tv_annotation = null;
  }
}
