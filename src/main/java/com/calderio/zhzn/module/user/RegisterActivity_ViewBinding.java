/*
 * Connects each bound field of RegisterActivity to its view by id when constructed and clears
 * those fields on unbind. Each lookup requires the view to exist with the stated type. A binding
 * can be cleared only once.
 */
package com.calderio.zhzn.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity; set to null on unbind, which also marks the binding as cleared.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no root given, the window's decor view is used, so every id is searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.register_et_phone, "field 'et_phone'", EditText.class);
    target.et_psw = Utils.findRequiredViewAsType(source, R.id.register_et_psw, "field 'et_psw'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.register_et_code, "field 'et_code'", EditText.class);
    target.cb_laws = Utils.findRequiredViewAsType(source, R.id.register_cb_laws, "field 'cb_laws'", CheckBox.class);
    target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.register_cb_agreement, "field 'cb_agreement'", CheckBox.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.register_btn_code, "field 'btn_code'", Button.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.register_btn_register, "field 'btn_register'", Button.class);
    target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.register_tv_agreement, "field 'tv_agreement'", TextView.class);
    target.layout_code = Utils.findRequiredViewAsType(source, R.id.register_layout_code, "field 'layout_code'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding is marked cleared
    // even while the clearing runs.
    this.target = null;

    target.et_phone = null;
    target.et_psw = null;
    target.et_code = null;
    target.cb_laws = null;
    target.cb_agreement = null;
    target.btn_code = null;
    target.btn_register = null;
    target.tv_agreement = null;
    target.layout_code = null;
  }
}
