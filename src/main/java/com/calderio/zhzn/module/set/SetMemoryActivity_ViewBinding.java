/*
 * Connects four views of a SetMemoryActivity (two image buttons, a linear layout and a text view)
 * to its fields by resource id, and clears them again on unbind. Each lookup fails when the view
 * is missing or of another type, and unbind can succeed only once per binding.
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

public class SetMemoryActivity_ViewBinding implements Unbinder {
  private SetMemoryActivity target;

  @UiThread
  public SetMemoryActivity_ViewBinding(SetMemoryActivity target) {
    // With no root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMemoryActivity_ViewBinding(SetMemoryActivity target, View source) {
    this.target = target;

    target.memory_cb_set = Utils.findRequiredViewAsType(source, R.id.memory_cb_set, "field 'memory_cb_set'", ImageButton.class);
    target.memory_cb_double_set = Utils.findRequiredViewAsType(source, R.id.memory_cb_double_set, "field 'memory_cb_double_set'", ImageButton.class);
    target.memory_layout_double = Utils.findRequiredViewAsType(source, R.id.memory_layout_double, "field 'memory_layout_double'", LinearLayout.class);
    target.memory_tb_text = Utils.findRequiredViewAsType(source, R.id.memory_tb_text, "field 'memory_tb_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMemoryActivity target = this.target;
    // A cleared target marks a binding already undone, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memory_cb_set = null;
    target.memory_cb_double_set = null;
    target.memory_layout_double = null;
    target.memory_tb_text = null;
  }
}
