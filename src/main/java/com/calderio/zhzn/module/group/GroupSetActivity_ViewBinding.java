/*
 * Connects GroupSetActivity's two list containers to the views with matching ids and sets them to
 * null on unbind. By default the lookup searches the activity's decor view. If either container is
 * missing from the layout, construction throws.
 */
package com.calderio.zhzn.module.group;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class GroupSetActivity_ViewBinding implements Unbinder {
  private GroupSetActivity target;

  @UiThread
  public GroupSetActivity_ViewBinding(GroupSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSetActivity_ViewBinding(GroupSetActivity target, View source) {
    this.target = target;

    target.ll_in_group = Utils.findRequiredViewAsType(source, R.id.ll_in_group, "field 'll_in_group'", LinearLayout.class);
    target.ll_no_group = Utils.findRequiredViewAsType(source, R.id.ll_no_group, "field 'll_no_group'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSetActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_in_group = null;
    target.ll_no_group = null;
  }
}
