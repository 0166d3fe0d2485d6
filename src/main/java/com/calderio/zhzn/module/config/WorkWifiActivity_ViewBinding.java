/*
 * Binds the wifi setup screen's views onto a WorkWifiActivity by looking each one up by id and
 * assigning it to the matching activity field. unbind later clears those fields again. The
 * one-argument constructor searches the window's decor view, and unbind may run only once.
 */
package com.calderio.zhzn.module.config;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class WorkWifiActivity_ViewBinding implements Unbinder {
  private WorkWifiActivity target;

  @UiThread
  public WorkWifiActivity_ViewBinding(WorkWifiActivity target) {
    // Uses the whole window as the search root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkWifiActivity_ViewBinding(WorkWifiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the expected class, and
    // names the field in its message.
    target.layout_wifi = Utils.findRequiredViewAsType(source, R.id.add_device_layout_wifi, "field 'layout_wifi'", LinearLayout.class);
    target.iv_wifi = Utils.findRequiredViewAsType(source, R.id.add_device_iv_wifi, "field 'iv_wifi'", ImageButton.class);
    target.et_wifi = Utils.findRequiredViewAsType(source, R.id.add_device_et_wifi, "field 'et_wifi'", EditText.class);
    target.et_psw = Utils.findRequiredViewAsType(source, R.id.add_device_et_psw, "field 'et_psw'", EditText.class);
    target.cb_laws = Utils.findRequiredViewAsType(source, R.id.add_device_cb_laws, "field 'cb_laws'", CheckBox.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.add_device_btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkWifiActivity target = this.target;
    // The first unbind cleared target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_wifi = null;
    target.iv_wifi = null;
    target.et_wifi = null;
    target.et_psw = null;
    target.cb_laws = null;
    target.btn_next = null;
  }
}
