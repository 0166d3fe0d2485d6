/*
 * Finds the eight views that ForgetPasswordActivity marks with @BindView and assigns them to its
 * fields, then clears them again on unbind. Each lookup throws if the id is absent or the view has
 * another type, so the activity's content must be in place before construction. A second unbind
 * throws.
 */
package com.calderio.zhzn.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
    // Stored so that unbind knows which activity to clear and can detect a second call.
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.forget_et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.forget_et_code, "field 'et_code'", EditText.class);
    target.et_psw = Utils.findRequiredViewAsType(source, R.id.forget_et_psw, "field 'et_psw'", EditText.class);
    target.btn_forget = Utils.findRequiredViewAsType(source, R.id.forget_btn_forget, "field 'btn_forget'", Button.class);
    target.btn_code = Utils.findRequiredViewAsType(source, R.id.forget_btn_code, "field 'btn_code'", Button.class);
    target.cb_laws = Utils.findRequiredViewAsType(source, R.id.forget_cb_laws, "field 'cb_laws'", CheckBox.class);
    target.layout_code = Utils.findRequiredViewAsType(source, R.id.forget_layout_code, "field 'layout_code'", LinearLayout.class);
    target.layout_psw = Utils.findRequiredViewAsType(source, R.id.forget_layout_psw, "field 'layout_psw'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Captured locally so the fields can still be cleared after this.target is nulled to mark the
    // binding as released.
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is nulled here, so the activity keeps no references to
    // its views after unbinding.
    target.et_phone = null;
    target.et_code = null;
    target.et_psw = null;
    target.btn_forget = null;
    target.btn_code = null;
    target.cb_laws = null;
    target.layout_code = null;
    target.layout_psw = null;
  }
}
