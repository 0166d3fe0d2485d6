/*
 * Generated ButterKnife binding that looks up each view of SingeLimitFragment's layout by id,
 * stores it in the matching fragment field, and clears those fields again on unbind. The
 * fragment's code that uses these fields works only between this constructor and unbind.
 */
package com.calderio.zhzn.module.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SingeLimitFragment_ViewBinding implements Unbinder {
  private SingeLimitFragment target;

  @UiThread
  public SingeLimitFragment_ViewBinding(SingeLimitFragment target, View source) {
    this.target = target;

    target.single_tv_limit = Utils.findRequiredViewAsType(source, R.id.single_tv_limit, "field 'single_tv_limit'", TextView.class);
    target.single_tv_prompt = Utils.findRequiredViewAsType(source, R.id.single_tv_prompt, "field 'single_tv_prompt'", TextView.class);
    target.single_tv_prompt2 = Utils.findRequiredViewAsType(source, R.id.single_tv_prompt2, "field 'single_tv_prompt2'", TextView.class);
    target.single_layout_limit = Utils.findRequiredViewAsType(source, R.id.single_layout_limit, "field 'single_layout_limit'", LinearLayout.class);
    target.single_layout_alarm = Utils.findRequiredViewAsType(source, R.id.single_layout_alarm, "field 'single_layout_alarm'", LinearLayout.class);
    target.single_layout_prompt = Utils.findRequiredViewAsType(source, R.id.single_layout_prompt, "field 'single_layout_prompt'", LinearLayout.class);
    target.single_layout_prompt2 = Utils.findRequiredViewAsType(source, R.id.single_layout_prompt2, "field 'single_layout_prompt2'", LinearLayout.class);
    target.single_iv_limit = Utils.findRequiredViewAsType(source, R.id.single_iv_limit, "field 'single_iv_limit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingeLimitFragment target = this.target;
    // A second unbind fails here instead of silently clearing fields on a stale target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding holds no
    // reference to the fragment afterwards.
    this.target = null;

    target.single_tv_limit = null;
    target.single_tv_prompt = null;
    target.single_tv_prompt2 = null;
    target.single_layout_limit = null;
    target.single_layout_alarm = null;
    target.single_layout_prompt = null;
    target.single_layout_prompt2 = null;
    target.single_iv_limit = null;
  }
}
