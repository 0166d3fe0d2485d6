/*
 * Binds SharListActivity's title text and empty-state panel by id, searching the window's decor
 * view or a given root, and nulls both on unbind. A missing view or a wrong type fails the bind
 * and names the field.
 */
package com.calderio.zhzn.module.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SharListActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; unbind nulls it so that a second unbind throws.
   */
  private SharListActivity target;

  @UiThread
  public SharListActivity_ViewBinding(SharListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharListActivity_ViewBinding(SharListActivity target, View source) {
    this.target = target;

    target.share_tv_title = Utils.findRequiredViewAsType(source, R.id.share_tv_title, "field 'share_tv_title'", TextView.class);
    target.share_layout_centre = Utils.findRequiredViewAsType(source, R.id.share_layout_centre, "field 'share_layout_centre'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.share_tv_title = null;
    target.share_layout_centre = null;
  }
}
