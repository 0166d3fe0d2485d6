/*
 * Connects five views of a SetNameActivity, the name label, three edit fields and the two-channel
 * layout, to its fields by resource id, and clears them on unbind. Searching starts at the given
 * root, or at the window's decor view when only the activity is passed, and each lookup fails if
 * the view is absent or of another type.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;

public class SetNameActivity_ViewBinding implements Unbinder {
  private SetNameActivity target;

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNameActivity_ViewBinding(SetNameActivity target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.set_name_tv_name, "field 'tv_name'", TextView.class);
    target.xet_name = Utils.findRequiredViewAsType(source, R.id.set_name_xet_name, "field 'xet_name'", XEditText.class);
    target.xet_first_name = Utils.findRequiredViewAsType(source, R.id.set_name_double_xet_first_name, "field 'xet_first_name'", XEditText.class);
    target.xet_second_name = Utils.findRequiredViewAsType(source, R.id.set_name_double_xet_second_name, "field 'xet_second_name'", XEditText.class);
    target.layout_double = Utils.findRequiredViewAsType(source, R.id.set_name_layout_double, "field 'layout_double'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNameActivity target = this.target;
    // Once cleared, the target cannot be unbound again; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to these views.
    target.tv_name = null;
    target.xet_name = null;
    target.xet_first_name = null;
    target.xet_second_name = null;
    target.layout_double = null;
  }
}
