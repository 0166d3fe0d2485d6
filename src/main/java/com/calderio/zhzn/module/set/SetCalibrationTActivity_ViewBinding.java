/*
 * Binds the calibration screen's views to the fields of a SetCalibrationTActivity, and unbinds
 * them later. The constructor finds each view by resource id under a source view, casts it to the
 * expected widget type and writes it into a field of the activity. Those fields must therefore be
 * reachable from this package, and every id must exist in the layout under that source. unbind()
 * reverses this once: it drops the stored activity and nulls every field it filled, so a second
 * call throws. The views form three parallel families (XEditText, EditText, TextView), each with
 * the same 22 suffixes.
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

/**
 * Implements ButterKnife's Unbinder so the owner can hold this object and release the bindings
 * when the screen goes away. The target field is its only state, and it also serves as the
 * already-unbound flag.
 */
public class SetCalibrationTActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live. unbind() sets it to null, which is how a repeated unbind()
   * is detected.
   */
  private SetCalibrationTActivity target;

  /**
   * Searches from the window's decor view, so it must run after the activity has set its content
   * view. Otherwise the required lookups below cannot find their ids and throw.
   */
  @UiThread
  public SetCalibrationTActivity_ViewBinding(SetCalibrationTActivity target) {
    // Delegates so both constructors share one lookup path.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same lookups can run against any view that contains the
   * calibration layout. Every lookup is required, so one missing or wrongly typed id aborts the
   * whole binding with an exception naming the field from its description string.
   */
  @UiThread
  public SetCalibrationTActivity_ViewBinding(SetCalibrationTActivity target, View source) {
    this.target = target;

    // The lookups do not depend on each other's order. Keeping them in the same order as unbind()
    // makes it easy to check that every bound field is also cleared.
    target.ll_other = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'll_other'", LinearLayout.class);
    // XEditText group: the u and i rows have only A, B and C entries, while p, pt, λ and E also
    // carry a t entry, giving 22 views. The EditText and TextView groups below repeat exactly
    // these suffixes, so a row added to the layout needs a line in each group and in unbind().
    target.set_xet_u_A = Utils.findRequiredViewAsType(source, R.id.set_xet_u_A, "field 'set_xet_u_A'", XEditText.class);
    target.set_xet_u_B = Utils.findRequiredViewAsType(source, R.id.set_xet_u_B, "field 'set_xet_u_B'", XEditText.class);
    target.set_xet_u_C = Utils.findRequiredViewAsType(source, R.id.set_xet_u_C, "field 'set_xet_u_C'", XEditText.class);
    target.set_xet_i_A = Utils.findRequiredViewAsType(source, R.id.set_xet_i_A, "field 'set_xet_i_A'", XEditText.class);
    target.set_xet_i_B = Utils.findRequiredViewAsType(source, R.id.set_xet_i_B, "field 'set_xet_i_B'", XEditText.class);
    target.set_xet_i_C = Utils.findRequiredViewAsType(source, R.id.set_xet_i_C, "field 'set_xet_i_C'", XEditText.class);
    target.set_xet_p_A = Utils.findRequiredViewAsType(source, R.id.set_xet_p_A, "field 'set_xet_p_A'", XEditText.class);
    target.set_xet_p_B = Utils.findRequiredViewAsType(source, R.id.set_xet_p_B, "field 'set_xet_p_B'", XEditText.class);
    target.set_xet_p_C = Utils.findRequiredViewAsType(source, R.id.set_xet_p_C, "field 'set_xet_p_C'", XEditText.class);
    target.set_xet_p_t = Utils.findRequiredViewAsType(source, R.id.set_xet_p_t, "field 'set_xet_p_t'", XEditText.class);
    target.set_xet_pt_A = Utils.findRequiredViewAsType(source, R.id.set_xet_pt_A, "field 'set_xet_pt_A'", XEditText.class);
    target.set_xet_pt_B = Utils.findRequiredViewAsType(source, R.id.set_xet_pt_B, "field 'set_xet_pt_B'", XEditText.class);
    target.set_xet_pt_C = Utils.findRequiredViewAsType(source, R.id.set_xet_pt_C, "field 'set_xet_pt_C'", XEditText.class);
    target.set_xet_pt_t = Utils.findRequiredViewAsType(source, R.id.set_xet_pt_t, "field 'set_xet_pt_t'", XEditText.class);
    target.set_xet_λ_A = Utils.findRequiredViewAsType(source, R.id.set_xet_λ_A, "field 'set_xet_λ_A'", XEditText.class);
    target.set_xet_λ_B = Utils.findRequiredViewAsType(source, R.id.set_xet_λ_B, "field 'set_xet_λ_B'", XEditText.class);
    target.set_xet_λ_C = Utils.findRequiredViewAsType(source, R.id.set_xet_λ_C, "field 'set_xet_λ_C'", XEditText.class);
    target.set_xet_λ_t = Utils.findRequiredViewAsType(source, R.id.set_xet_λ_t, "field 'set_xet_λ_t'", XEditText.class);
    target.set_xet_E_A = Utils.findRequiredViewAsType(source, R.id.set_xet_E_A, "field 'set_xet_E_A'", XEditText.class);
    target.set_xet_E_B = Utils.findRequiredViewAsType(source, R.id.set_xet_E_B, "field 'set_xet_E_B'", XEditText.class);
    target.set_xet_E_C = Utils.findRequiredViewAsType(source, R.id.set_xet_E_C, "field 'set_xet_E_C'", XEditText.class);
    target.set_xet_E_t = Utils.findRequiredViewAsType(source, R.id.set_xet_E_t, "field 'set_xet_E_t'", XEditText.class);
    // Plain EditText counterparts with the same 22 suffixes. The cast type differs from the group
    // above, so a layout that swaps one widget type for the other fails here at bind time rather
    // than later.
    target.set_edit_u_A = Utils.findRequiredViewAsType(source, R.id.set_edit_u_A, "field 'set_edit_u_A'", EditText.class);
    target.set_edit_u_B = Utils.findRequiredViewAsType(source, R.id.set_edit_u_B, "field 'set_edit_u_B'", EditText.class);
    target.set_edit_u_C = Utils.findRequiredViewAsType(source, R.id.set_edit_u_C, "field 'set_edit_u_C'", EditText.class);
    target.set_edit_i_A = Utils.findRequiredViewAsType(source, R.id.set_edit_i_A, "field 'set_edit_i_A'", EditText.class);
    target.set_edit_i_B = Utils.findRequiredViewAsType(source, R.id.set_edit_i_B, "field 'set_edit_i_B'", EditText.class);
    target.set_edit_i_C = Utils.findRequiredViewAsType(source, R.id.set_edit_i_C, "field 'set_edit_i_C'", EditText.class);
    target.set_edit_p_A = Utils.findRequiredViewAsType(source, R.id.set_edit_p_A, "field 'set_edit_p_A'", EditText.class);
    target.set_edit_p_B = Utils.findRequiredViewAsType(source, R.id.set_edit_p_B, "field 'set_edit_p_B'", EditText.class);
    target.set_edit_p_C = Utils.findRequiredViewAsType(source, R.id.set_edit_p_C, "field 'set_edit_p_C'", EditText.class);
    target.set_edit_p_t = Utils.findRequiredViewAsType(source, R.id.set_edit_p_t, "field 'set_edit_p_t'", EditText.class);
    target.set_edit_pt_A = Utils.findRequiredViewAsType(source, R.id.set_edit_pt_A, "field 'set_edit_pt_A'", EditText.class);
    target.set_edit_pt_B = Utils.findRequiredViewAsType(source, R.id.set_edit_pt_B, "field 'set_edit_pt_B'", EditText.class);
    target.set_edit_pt_C = Utils.findRequiredViewAsType(source, R.id.set_edit_pt_C, "field 'set_edit_pt_C'", EditText.class);
    target.set_edit_pt_t = Utils.findRequiredViewAsType(source, R.id.set_edit_pt_t, "field 'set_edit_pt_t'", EditText.class);
    target.set_edit_λ_A = Utils.findRequiredViewAsType(source, R.id.set_edit_λ_A, "field 'set_edit_λ_A'", EditText.class);
    target.set_edit_λ_B = Utils.findRequiredViewAsType(source, R.id.set_edit_λ_B, "field 'set_edit_λ_B'", EditText.class);
    target.set_edit_λ_C = Utils.findRequiredViewAsType(source, R.id.set_edit_λ_C, "field 'set_edit_λ_C'", EditText.class);
    target.set_edit_λ_t = Utils.findRequiredViewAsType(source, R.id.set_edit_λ_t, "field 'set_edit_λ_t'", EditText.class);
    target.set_edit_E_A = Utils.findRequiredViewAsType(source, R.id.set_edit_E_A, "field 'set_edit_E_A'", EditText.class);
    target.set_edit_E_B = Utils.findRequiredViewAsType(source, R.id.set_edit_E_B, "field 'set_edit_E_B'", EditText.class);
    target.set_edit_E_C = Utils.findRequiredViewAsType(source, R.id.set_edit_E_C, "field 'set_edit_E_C'", EditText.class);
    target.set_edit_E_t = Utils.findRequiredViewAsType(source, R.id.set_edit_E_t, "field 'set_edit_E_t'", EditText.class);
    // These 22 ids are bound only as TextView, so the layout may use TextView or any subclass of
    // it for them.
    target.set_cb_u_A = Utils.findRequiredViewAsType(source, R.id.set_cb_u_A, "field 'set_cb_u_A'", TextView.class);
    target.set_cb_u_B = Utils.findRequiredViewAsType(source, R.id.set_cb_u_B, "field 'set_cb_u_B'", TextView.class);
    target.set_cb_u_C = Utils.findRequiredViewAsType(source, R.id.set_cb_u_C, "field 'set_cb_u_C'", TextView.class);
    target.set_cb_i_A = Utils.findRequiredViewAsType(source, R.id.set_cb_i_A, "field 'set_cb_i_A'", TextView.class);
    target.set_cb_i_B = Utils.findRequiredViewAsType(source, R.id.set_cb_i_B, "field 'set_cb_i_B'", TextView.class);
    target.set_cb_i_C = Utils.findRequiredViewAsType(source, R.id.set_cb_i_C, "field 'set_cb_i_C'", TextView.class);
    target.set_cb_p_A = Utils.findRequiredViewAsType(source, R.id.set_cb_p_A, "field 'set_cb_p_A'", TextView.class);
    target.set_cb_p_B = Utils.findRequiredViewAsType(source, R.id.set_cb_p_B, "field 'set_cb_p_B'", TextView.class);
    target.set_cb_p_C = Utils.findRequiredViewAsType(source, R.id.set_cb_p_C, "field 'set_cb_p_C'", TextView.class);
    target.set_cb_p_t = Utils.findRequiredViewAsType(source, R.id.set_cb_p_t, "field 'set_cb_p_t'", TextView.class);
    target.set_cb_pt_A = Utils.findRequiredViewAsType(source, R.id.set_cb_pt_A, "field 'set_cb_pt_A'", TextView.class);
    target.set_cb_pt_B = Utils.findRequiredViewAsType(source, R.id.set_cb_pt_B, "field 'set_cb_pt_B'", TextView.class);
    target.set_cb_pt_C = Utils.findRequiredViewAsType(source, R.id.set_cb_pt_C, "field 'set_cb_pt_C'", TextView.class);
    target.set_cb_pt_t = Utils.findRequiredViewAsType(source, R.id.set_cb_pt_t, "field 'set_cb_pt_t'", TextView.class);
    target.set_cb_λ_A = Utils.findRequiredViewAsType(source, R.id.set_cb_λ_A, "field 'set_cb_λ_A'", TextView.class);
    target.set_cb_λ_B = Utils.findRequiredViewAsType(source, R.id.set_cb_λ_B, "field 'set_cb_λ_B'", TextView.class);
    target.set_cb_λ_C = Utils.findRequiredViewAsType(source, R.id.set_cb_λ_C, "field 'set_cb_λ_C'", TextView.class);
    target.set_cb_λ_t = Utils.findRequiredViewAsType(source, R.id.set_cb_λ_t, "field 'set_cb_λ_t'", TextView.class);
    target.set_cb_E_A = Utils.findRequiredViewAsType(source, R.id.set_cb_E_A, "field 'set_cb_E_A'", TextView.class);
    target.set_cb_E_B = Utils.findRequiredViewAsType(source, R.id.set_cb_E_B, "field 'set_cb_E_B'", TextView.class);
    target.set_cb_E_C = Utils.findRequiredViewAsType(source, R.id.set_cb_E_C, "field 'set_cb_E_C'", TextView.class);
    target.set_cb_E_t = Utils.findRequiredViewAsType(source, R.id.set_cb_E_t, "field 'set_cb_E_t'", TextView.class);
  }

  /**
   * Call this at most once, on the UI thread like the constructors. CallSuper requires any
   * override to invoke this body so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local first, so the field can be nulled at once while the activity's
    // fields are still reached through the local.
    SetCalibrationTActivity target = this.target;
    // A second unbind() fails here, because the first call already nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases all 67 view references the constructor set, so the activity no longer holds the
    // view tree. Reading any of these fields afterwards yields null.
    target.ll_other = null;
    target.set_xet_u_A = null;
    target.set_xet_u_B = null;
    target.set_xet_u_C = null;
    target.set_xet_i_A = null;
    target.set_xet_i_B = null;
    target.set_xet_i_C = null;
    target.set_xet_p_A = null;
    target.set_xet_p_B = null;
    target.set_xet_p_C = null;
    target.set_xet_p_t = null;
    target.set_xet_pt_A = null;
    target.set_xet_pt_B = null;
    target.set_xet_pt_C = null;
    target.set_xet_pt_t = null;
    target.set_xet_λ_A = null;
    target.set_xet_λ_B = null;
    target.set_xet_λ_C = null;
    target.set_xet_λ_t = null;
    target.set_xet_E_A = null;
    target.set_xet_E_B = null;
    target.set_xet_E_C = null;
    target.set_xet_E_t = null;
    target.set_edit_u_A = null;
    target.set_edit_u_B = null;
    target.set_edit_u_C = null;
    target.set_edit_i_A = null;
    target.set_edit_i_B = null;
    target.set_edit_i_C = null;
    target.set_edit_p_A = null;
    target.set_edit_p_B = null;
    target.set_edit_p_C = null;
    target.set_edit_p_t = null;
    target.set_edit_pt_A = null;
    target.set_edit_pt_B = null;
    target.set_edit_pt_C = null;
    target.set_edit_pt_t = null;
    target.set_edit_λ_A = null;
    target.set_edit_λ_B = null;
    target.set_edit_λ_C = null;
    target.set_edit_λ_t = null;
    target.set_edit_E_A = null;
    target.set_edit_E_B = null;
    target.set_edit_E_C = null;
    target.set_edit_E_t = null;
    target.set_cb_u_A = null;
    target.set_cb_u_B = null;
    target.set_cb_u_C = null;
    target.set_cb_i_A = null;
    target.set_cb_i_B = null;
    target.set_cb_i_C = null;
    target.set_cb_p_A = null;
    target.set_cb_p_B = null;
    target.set_cb_p_C = null;
    target.set_cb_p_t = null;
    target.set_cb_pt_A = null;
    target.set_cb_pt_B = null;
    target.set_cb_pt_C = null;
    target.set_cb_pt_t = null;
    target.set_cb_λ_A = null;
    target.set_cb_λ_B = null;
    target.set_cb_λ_C = null;
    target.set_cb_λ_t = null;
    target.set_cb_E_A = null;
    target.set_cb_E_B = null;
    target.set_cb_E_C = null;
    target.set_cb_E_t = null;
  }
}
