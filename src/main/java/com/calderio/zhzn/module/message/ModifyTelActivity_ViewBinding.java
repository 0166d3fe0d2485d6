/*
 * Binds ModifyTelActivity's phone and code fields and its two buttons by id, searching the
 * window's decor view or a given root, and nulls them on unbind. Each lookup requires the view to
 * exist with the stated type, otherwise binding fails and names the field.
 */
package com.calderio.zhzn.module.message;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class ModifyTelActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is caught.
   */
  private ModifyTelActivity target;

  @UiThread
  public ModifyTelActivity_ViewBinding(ModifyTelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyTelActivity_ViewBinding(ModifyTelActivity target, View source) {
    this.target = target;

    target.tel_et_phone = Utils.findRequiredViewAsType(source, R.id.tel_et_phone, "field 'tel_et_phone'", EditText.class);
    target.tel_et_code = Utils.findRequiredViewAsType(source, R.id.tel_et_code, "field 'tel_et_code'", EditText.class);
    target.tel_btn_code = Utils.findRequiredViewAsType(source, R.id.tel_btn_code, "field 'tel_btn_code'", Button.class);
    target.tel_btn_confirm = Utils.findRequiredViewAsType(source, R.id.tel_btn_confirm, "field 'tel_btn_confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyTelActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tel_et_phone = null;
    target.tel_et_code = null;
    target.tel_btn_code = null;
    target.tel_btn_confirm = null;
  }
}
