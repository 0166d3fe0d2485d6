/*
 * Connects RepeatActivity to its view: the one-argument constructor looks up R.id.repeat_rv under
 * the window's decor view and stores it in the activity's RecyclerView field, which requires that
 * view to exist with that type. unbind() clears the field and the stored activity, and a second
 * call throws IllegalStateException.
 */
package com.calderio.zhzn.module.task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class RepeatActivity_ViewBinding implements Unbinder {
  private RepeatActivity target;

  @UiThread
  public RepeatActivity_ViewBinding(RepeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepeatActivity_ViewBinding(RepeatActivity target, View source) {
    this.target = target;

    target.repeat_rv = Utils.findRequiredViewAsType(source, R.id.repeat_rv, "field 'repeat_rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepeatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeat_rv = null;
  }
}
