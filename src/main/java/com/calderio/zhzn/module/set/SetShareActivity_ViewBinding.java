/*
 * Binds the activity's swipe layout, list and add-button views into its fields by id, and clears
 * them again when unbound. Utils.findRequiredViewAsType fails with an exception if a view is
 * missing or has the wrong type.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.swiperefresh.VerticalSwipeRefreshLayout;

import com.calderio.zhzn.R;

public class SetShareActivity_ViewBinding implements Unbinder {
  private SetShareActivity target;

  @UiThread
  public SetShareActivity_ViewBinding(SetShareActivity target) {
    // With only the activity given, the lookup root is its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetShareActivity_ViewBinding(SetShareActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.cyht_swipe, "field 'refreshLayout'", VerticalSwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cyht_rv, "field 'recyclerView'", RecyclerView.class);
    target.set_share_tv_add = Utils.findRequiredViewAsType(source, R.id.set_share_tv_add, "field 'set_share_tv_add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetShareActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.set_share_tv_add = null;
  }
}
