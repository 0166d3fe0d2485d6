/*
 * ButterKnife binding for SingeBleFragment: the constructor finds the four phase text views in the
 * inflated layout by id and stores them on the fragment, and unbind releases them. Each binding
 * object serves one fragment and can be unbound once.
 */
package com.calderio.zhzn.module.control;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SingeBleFragment_ViewBinding implements Unbinder {
  private SingeBleFragment target;

  @UiThread
  public SingeBleFragment_ViewBinding(SingeBleFragment target, View source) {
    this.target = target;

    // Each lookup needs a view with this id and type to exist, and the quoted field name is used
    // in the error text when it does not.
    target.tv_one_e = Utils.findRequiredViewAsType(source, R.id.phase_tv_one_e, "field 'tv_one_e'", TextView.class);
    target.tv_one_time = Utils.findRequiredViewAsType(source, R.id.phase_tv_one_time, "field 'tv_one_time'", TextView.class);
    target.tv_total_e = Utils.findRequiredViewAsType(source, R.id.phase_tv_totale_e, "field 'tv_total_e'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.phase_tv_totale_time, "field 'tv_total_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingeBleFragment target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's updateUI skips its work through its check on tv_one_e.
    target.tv_one_e = null;
    target.tv_one_time = null;
    target.tv_total_e = null;
    target.tv_total_time = null;
  }
}
