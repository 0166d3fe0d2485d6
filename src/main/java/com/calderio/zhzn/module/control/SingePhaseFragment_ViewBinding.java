/*
 * Connects SingePhaseFragment to its inflated layout. The constructor looks up each view by id in
 * the given root and stores it in the matching fragment field. unbind clears those fields again
 * and can only succeed once.
 */
package com.calderio.zhzn.module.control;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

/**
 * SingePhaseFragment Bind
 */
public class SingePhaseFragment_ViewBinding implements Unbinder {
  private SingePhaseFragment target;

  @UiThread
  public SingePhaseFragment_ViewBinding(SingePhaseFragment target, View source) {
    this.target = target;

    target.btn_switch = Utils.findRequiredViewAsType(source, R.id.phase_btn_switch, "field 'btn_switch'", ImageButton.class);
    target.tv_notime = Utils.findRequiredViewAsType(source, R.id.phase_tv_notime, "field 'tv_notime'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.phase_tv_value, "field 'tv_value'", TextView.class);
    target.tv_message02 = Utils.findRequiredViewAsType(source, R.id.phase_tv_message02, "field 'tv_message02'", TextView.class);
    target.img_switch = Utils.findRequiredViewAsType(source, R.id.phase_img_switch, "field 'img_switch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields are nulled, so a second unbind call reaches the null
    // check and throws instead of clearing twice.
    SingePhaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_switch = null;
    target.tv_notime = null;
    target.tv_value = null;
    target.tv_message02 = null;
    target.img_switch = null;
  }
}
