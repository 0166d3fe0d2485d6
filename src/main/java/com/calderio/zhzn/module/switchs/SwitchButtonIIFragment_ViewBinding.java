/*
 * Binds the views of a SwitchButtonIIFragment's inflated layout into its fields, and clears them
 * again on unbind. The constructor must run after the layout exists, because every lookup is
 * required and throws when an id is missing or has the wrong view type. unbind may be called only
 * once, and it drops every view reference.
 */
package com.calderio.zhzn.module.switchs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SwitchButtonIIFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private SwitchButtonIIFragment target;

  @UiThread
  public SwitchButtonIIFragment_ViewBinding(SwitchButtonIIFragment target, View source) {
    this.target = target;

    target.single_btn_switch = Utils.findRequiredViewAsType(source, R.id.single_btn_switch, "field 'single_btn_switch'", Button.class);
    target.single_layout_switchnum = Utils.findRequiredViewAsType(source, R.id.single_layout_switchnum, "field 'single_layout_switchnum'", LinearLayout.class);
    target.single_ll_start_money = Utils.findRequiredViewAsType(source, R.id.single_ll_start_money, "field 'single_ll_start_money'", LinearLayout.class);
    target.single_tv_switch = Utils.findRequiredViewAsType(source, R.id.single_tv_switch, "field 'single_tv_switch'", TextView.class);
    // From here on the layout ids carry a "single_" prefix that the field names drop, so renaming
    // either side means editing this pair by hand.
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.single_tv_total_time, "field 'tv_total_time'", TextView.class);
    target.tv_total_e = Utils.findRequiredViewAsType(source, R.id.single_tv_total_e, "field 'tv_total_e'", TextView.class);
    target.tv_one_time = Utils.findRequiredViewAsType(source, R.id.single_tv_one_time, "field 'tv_one_time'", TextView.class);
    target.tv_one_e = Utils.findRequiredViewAsType(source, R.id.single_tv_one_e, "field 'tv_one_e'", TextView.class);
    target.tv_start_money = Utils.findRequiredViewAsType(source, R.id.single_tv_start_money, "field 'tv_start_money'", TextView.class);
    target.tv_start_electricity = Utils.findRequiredViewAsType(source, R.id.single_tv_start_electricity, "field 'tv_start_electricity'", TextView.class);
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.single_tv_start_time, "field 'tv_start_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchButtonIIFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the fragment keeps no reference to the old view
    // tree after unbinding.
    target.single_btn_switch = null;
    target.single_layout_switchnum = null;
    target.single_ll_start_money = null;
    target.single_tv_switch = null;
    target.tv_total_time = null;
    target.tv_total_e = null;
    target.tv_one_time = null;
    target.tv_one_e = null;
    target.tv_start_money = null;
    target.tv_start_electricity = null;
    target.tv_start_time = null;
  }
}
