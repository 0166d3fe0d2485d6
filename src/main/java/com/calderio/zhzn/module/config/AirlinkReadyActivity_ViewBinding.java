/*
 * ButterKnife view binding for AirlinkReadyActivity: the constructor looks up each view by id
 * under a root view and writes it into the activity's package-private fields, and unbind clears
 * them again. unbind can succeed only once per instance.
 */
package com.calderio.zhzn.module.config;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class AirlinkReadyActivity_ViewBinding implements Unbinder {
  private AirlinkReadyActivity target;

  @UiThread
  public AirlinkReadyActivity_ViewBinding(AirlinkReadyActivity target) {
    // With no root given, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AirlinkReadyActivity_ViewBinding(AirlinkReadyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception whose message names the field if the id is
    // not in the layout or the view has a different type.
    target.btn_ble = Utils.findRequiredViewAsType(source, R.id.ready_btn_ble, "field 'btn_ble'", Button.class);
    target.btn_air = Utils.findRequiredViewAsType(source, R.id.ready_btn_air, "field 'btn_air'", Button.class);
    target.cb_select = Utils.findRequiredViewAsType(source, R.id.airlink_ready_cb_select, "field 'cb_select'", CheckBox.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.airlink_ready_tv_prompt, "field 'tv_prompt'", TextView.class);
    target.tv_select = Utils.findRequiredViewAsType(source, R.id.airlink_ready_tv_select, "field 'tv_select'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AirlinkReadyActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; any use of them after unbind hits null.
    target.btn_ble = null;
    target.btn_air = null;
    target.cb_select = null;
    target.tv_prompt = null;
    target.tv_select = null;
  }
}
