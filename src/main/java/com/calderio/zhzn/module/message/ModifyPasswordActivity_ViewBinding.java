/*
 * Binds ModifyPasswordActivity's six view fields to views by id and clears them again on unbind.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. Each lookup is required: a missing id or a view of the wrong type makes
 * findRequiredViewAsType fail with the field name in its message.
 */
package com.calderio.zhzn.module.message;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null so that a second unbind can be detected.
   */
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    target.password_et_old_psw = Utils.findRequiredViewAsType(source, R.id.password_et_old_psw, "field 'password_et_old_psw'", EditText.class);
    target.password_et_new_psw = Utils.findRequiredViewAsType(source, R.id.password_et_new_psw, "field 'password_et_new_psw'", EditText.class);
    target.password_et_re_psw = Utils.findRequiredViewAsType(source, R.id.password_et_re_psw, "field 'password_et_re_psw'", EditText.class);
    target.password_cb_new_laws = Utils.findRequiredViewAsType(source, R.id.password_cb_new_laws, "field 'password_cb_new_laws'", CheckBox.class);
    target.password_cb_re_laws = Utils.findRequiredViewAsType(source, R.id.password_cb_re_laws, "field 'password_cb_re_laws'", CheckBox.class);
    target.password_btn_submit = Utils.findRequiredViewAsType(source, R.id.password_btn_submit, "field 'password_btn_submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password_et_old_psw = null;
    target.password_et_new_psw = null;
    target.password_et_re_psw = null;
    target.password_cb_new_laws = null;
    target.password_cb_re_laws = null;
    target.password_btn_submit = null;
  }
}
