/*
 * Looks up 34 views by resource id under a root view and stores each in the matching field of a
 * SetCalibrationActivity: 11 as XEditText, 11 as EditText, 11 as TextView and set_double_lin as
 * LinearLayout. unbind later sets the same 34 fields back to null and drops the activity. The
 * constructor must run before the activity reads any of these fields, and unbind may run only once
 * per binding.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;

public class SetCalibrationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null here is how unbind tells that the
   * bindings were already cleared.
   */
  private SetCalibrationActivity target;

  /**
   * Uses the window's decor view as the search root, so each id is found anywhere in the
   * activity's window. The content view must already be set, or the first required lookup fails.
   */
  @UiThread
  public SetCalibrationActivity_ViewBinding(SetCalibrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root. Each lookup must find its id under source or the constructor throws,
   * so the layout must hold all 34 ids.
   */
  @UiThread
  public SetCalibrationActivity_ViewBinding(SetCalibrationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id and casts it to the given class. It throws
    // IllegalStateException if the view is missing or of another type, and the quoted field text
    // names the field in that message.
    target.set_xet_u = Utils.findRequiredViewAsType(source, R.id.set_xet_u, "field 'set_xet_u'", XEditText.class);
    target.set_xet_i_p1 = Utils.findRequiredViewAsType(source, R.id.set_xet_i_p1, "field 'set_xet_i_p1'", XEditText.class);
    target.set_xet_p_p1 = Utils.findRequiredViewAsType(source, R.id.set_xet_p_p1, "field 'set_xet_p_p1'", XEditText.class);
    target.set_xet_λ_p1 = Utils.findRequiredViewAsType(source, R.id.set_xet_λ_p1, "field 'set_xet_λ_p1'", XEditText.class);
    target.set_xet_Q_p1 = Utils.findRequiredViewAsType(source, R.id.set_xet_Q_p1, "field 'set_xet_Q_p1'", XEditText.class);
    target.set_xet_E_p1 = Utils.findRequiredViewAsType(source, R.id.set_xet_E_p1, "field 'set_xet_E_p1'", XEditText.class);
    target.set_xet_i_p2 = Utils.findRequiredViewAsType(source, R.id.set_xet_i_p2, "field 'set_xet_i_p2'", XEditText.class);
    target.set_xet_p_p2 = Utils.findRequiredViewAsType(source, R.id.set_xet_p_p2, "field 'set_xet_p_p2'", XEditText.class);
    target.set_xet_λ_p2 = Utils.findRequiredViewAsType(source, R.id.set_xet_λ_p2, "field 'set_xet_λ_p2'", XEditText.class);
    target.set_xet_Q_p2 = Utils.findRequiredViewAsType(source, R.id.set_xet_Q_p2, "field 'set_xet_Q_p2'", XEditText.class);
    target.set_xet_E_p2 = Utils.findRequiredViewAsType(source, R.id.set_xet_E_p2, "field 'set_xet_E_p2'", XEditText.class);
    // The set_edit_ views are bound as plain EditText, unlike the XEditText group above, so the
    // activity's field types must match these classes.
    target.set_edit_u = Utils.findRequiredViewAsType(source, R.id.set_edit_u, "field 'set_edit_u'", EditText.class);
    target.set_edit_i_p1 = Utils.findRequiredViewAsType(source, R.id.set_edit_i_p1, "field 'set_edit_i_p1'", EditText.class);
    target.set_edit_p_p1 = Utils.findRequiredViewAsType(source, R.id.set_edit_p_p1, "field 'set_edit_p_p1'", EditText.class);
    target.set_edit_λ_p1 = Utils.findRequiredViewAsType(source, R.id.set_edit_λ_p1, "field 'set_edit_λ_p1'", EditText.class);
    target.set_edit_Q_p1 = Utils.findRequiredViewAsType(source, R.id.set_edit_Q_p1, "field 'set_edit_Q_p1'", EditText.class);
    target.set_edit_E_p1 = Utils.findRequiredViewAsType(source, R.id.set_edit_E_p1, "field 'set_edit_E_p1'", EditText.class);
    target.set_edit_i_p2 = Utils.findRequiredViewAsType(source, R.id.set_edit_i_p2, "field 'set_edit_i_p2'", EditText.class);
    target.set_edit_p_p2 = Utils.findRequiredViewAsType(source, R.id.set_edit_p_p2, "field 'set_edit_p_p2'", EditText.class);
    target.set_edit_λ_p2 = Utils.findRequiredViewAsType(source, R.id.set_edit_λ_p2, "field 'set_edit_λ_p2'", EditText.class);
    target.set_edit_Q_p2 = Utils.findRequiredViewAsType(source, R.id.set_edit_Q_p2, "field 'set_edit_Q_p2'", EditText.class);
    target.set_edit_E_p2 = Utils.findRequiredViewAsType(source, R.id.set_edit_E_p2, "field 'set_edit_E_p2'", EditText.class);
    // The set_cb_ views are bound only as TextView, so the activity's fields for them must be
    // TextView or a supertype.
    target.set_cb_u = Utils.findRequiredViewAsType(source, R.id.set_cb_u, "field 'set_cb_u'", TextView.class);
    target.set_cb_i_p1 = Utils.findRequiredViewAsType(source, R.id.set_cb_i_p1, "field 'set_cb_i_p1'", TextView.class);
    target.set_cb_p_p1 = Utils.findRequiredViewAsType(source, R.id.set_cb_p_p1, "field 'set_cb_p_p1'", TextView.class);
    target.set_cb_λ_p1 = Utils.findRequiredViewAsType(source, R.id.set_cb_λ_p1, "field 'set_cb_λ_p1'", TextView.class);
    target.set_cb_Q_p1 = Utils.findRequiredViewAsType(source, R.id.set_cb_Q_p1, "field 'set_cb_Q_p1'", TextView.class);
    target.set_cb_E_p1 = Utils.findRequiredViewAsType(source, R.id.set_cb_E_p1, "field 'set_cb_E_p1'", TextView.class);
    target.set_cb_i_p2 = Utils.findRequiredViewAsType(source, R.id.set_cb_i_p2, "field 'set_cb_i_p2'", TextView.class);
    target.set_cb_p_p2 = Utils.findRequiredViewAsType(source, R.id.set_cb_p_p2, "field 'set_cb_p_p2'", TextView.class);
    target.set_cb_λ_p2 = Utils.findRequiredViewAsType(source, R.id.set_cb_λ_p2, "field 'set_cb_λ_p2'", TextView.class);
    target.set_cb_Q_p2 = Utils.findRequiredViewAsType(source, R.id.set_cb_Q_p2, "field 'set_cb_Q_p2'", TextView.class);
    target.set_cb_E_p2 = Utils.findRequiredViewAsType(source, R.id.set_cb_E_p2, "field 'set_cb_E_p2'", TextView.class);
    // The one LinearLayout in the set.
    target.set_double_lin = Utils.findRequiredViewAsType(source, R.id.set_double_lin, "field 'set_double_lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCalibrationActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at the check above.
    this.target = null;

    // Sets each field assigned in the constructor back to null, all 34, so the activity no longer
    // refers to its views after unbinding.
    target.set_xet_u = null;
    target.set_xet_i_p1 = null;
    target.set_xet_p_p1 = null;
    target.set_xet_λ_p1 = null;
    target.set_xet_Q_p1 = null;
    target.set_xet_E_p1 = null;
    target.set_xet_i_p2 = null;
    target.set_xet_p_p2 = null;
    target.set_xet_λ_p2 = null;
    target.set_xet_Q_p2 = null;
    target.set_xet_E_p2 = null;
    target.set_edit_u = null;
    target.set_edit_i_p1 = null;
    target.set_edit_p_p1 = null;
    target.set_edit_λ_p1 = null;
    target.set_edit_Q_p1 = null;
    target.set_edit_E_p1 = null;
    target.set_edit_i_p2 = null;
    target.set_edit_p_p2 = null;
    target.set_edit_λ_p2 = null;
    target.set_edit_Q_p2 = null;
    target.set_edit_E_p2 = null;
    target.set_cb_u = null;
    target.set_cb_i_p1 = null;
    target.set_cb_p_p1 = null;
    target.set_cb_λ_p1 = null;
    target.set_cb_Q_p1 = null;
    target.set_cb_E_p1 = null;
    target.set_cb_i_p2 = null;
    target.set_cb_p_p2 = null;
    target.set_cb_λ_p2 = null;
    target.set_cb_Q_p2 = null;
    target.set_cb_E_p2 = null;
    target.set_double_lin = null;
  }
}
