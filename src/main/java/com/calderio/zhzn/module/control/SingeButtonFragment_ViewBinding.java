/*
 * ButterKnife binding for SingeButtonFragment: the constructor looks up the switch button, the two
 * counter row layouts and the four text views by id and stores them on the fragment, and unbind
 * clears them again. updateSwitch, the click setup and showInterval use these fields directly, so
 * they need the binding in place. Each binding object serves one fragment and can be unbound once.
 */
package com.calderio.zhzn.module.control;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SingeButtonFragment_ViewBinding implements Unbinder {
  private SingeButtonFragment target;

  @UiThread
  public SingeButtonFragment_ViewBinding(SingeButtonFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted field name appears in that error text.
    target.single_btn_switch = Utils.findRequiredViewAsType(source, R.id.single_btn_switch, "field 'single_btn_switch'", Button.class);
    target.single_layout_switchnum = Utils.findRequiredViewAsType(source, R.id.single_layout_switchnum, "field 'single_layout_switchnum'", LinearLayout.class);
    target.single_layout_numlin = Utils.findRequiredViewAsType(source, R.id.single_layout_numlin, "field 'single_layout_numlin'", LinearLayout.class);
    target.single_tv_switch = Utils.findRequiredViewAsType(source, R.id.single_tv_switch, "field 'single_tv_switch'", TextView.class);
    target.single_tv_switchtime = Utils.findRequiredViewAsType(source, R.id.single_tv_switchtime, "field 'single_tv_switchtime'", TextView.class);
    target.single_tv_switchvalue = Utils.findRequiredViewAsType(source, R.id.single_tv_switchvalue, "field 'single_tv_switchvalue'", TextView.class);
    target.single_tv_switchmoney = Utils.findRequiredViewAsType(source, R.id.single_tv_switchmoney, "field 'single_tv_switchmoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingeButtonFragment target = this.target;
    // target is cleared first, which makes the binding single-use: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting all seven fields to null drops the fragment's references to the view tree it was
    // bound to.
    target.single_btn_switch = null;
    target.single_layout_switchnum = null;
    target.single_layout_numlin = null;
    target.single_tv_switch = null;
    target.single_tv_switchtime = null;
    target.single_tv_switchvalue = null;
    target.single_tv_switchmoney = null;
  }
}
