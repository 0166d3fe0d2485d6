/*
 * Connects GroupNameActivity's three bound fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view. Each lookup
 * throws when its view is missing or has another type, so the layout must contain all three ids.
 */
package com.calderio.zhzn.module.group;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class GroupNameActivity_ViewBinding implements Unbinder {
  private GroupNameActivity target;

  @UiThread
  public GroupNameActivity_ViewBinding(GroupNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNameActivity_ViewBinding(GroupNameActivity target, View source) {
    this.target = target;

    target.view_name = Utils.findRequiredViewAsType(source, R.id.home_view_name, "field 'view_name'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.home_tv_name, "field 'tv_name'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.home_btn_delete, "field 'btn_delete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupNameActivity target = this.target;
    // unbind works only once: on a second call target is already null and the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_name = null;
    target.tv_name = null;
    target.btn_delete = null;
  }
}
