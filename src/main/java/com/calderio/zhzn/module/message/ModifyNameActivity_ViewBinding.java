/*
 * Binds the name editor's clear button and text field, from the activity window or from a given
 * root. unbind clears both fields, and a second unbind throws IllegalStateException.
 */
package com.calderio.zhzn.module.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class ModifyNameActivity_ViewBinding implements Unbinder {
  private ModifyNameActivity target;

  @UiThread
  public ModifyNameActivity_ViewBinding(ModifyNameActivity target) {
    // The one-argument form searches the whole window decor view, so it must run after the layout
    // is set. Otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNameActivity_ViewBinding(ModifyNameActivity target, View source) {
    this.target = target;

    target.name_xet_close = Utils.findRequiredViewAsType(source, R.id.name_xet_close, "field 'name_xet_close'", ImageButton.class);
    target.name_xet_name = Utils.findRequiredViewAsType(source, R.id.name_xet_name, "field 'name_xet_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_xet_close = null;
    target.name_xet_name = null;
  }
}
