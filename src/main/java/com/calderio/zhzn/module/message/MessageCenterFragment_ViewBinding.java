/*
 * Butter Knife view binding for the account page. The constructor looks up each bound view in the
 * given root and assigns it to the fragment's matching field. unbind nulls those fields and drops
 * the target, so one binding can be cleared only once.
 */
package com.calderio.zhzn.module.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class MessageCenterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as cleared.
   */
  private MessageCenterFragment target;

  @UiThread
  public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is
    // missing from source or the view is not of the given type. A layout that drops one of these
    // rows therefore fails at bind time instead of with a null later.
    target.center_tv_name = Utils.findRequiredViewAsType(source, R.id.center_tv_name, "field 'center_tv_name'", TextView.class);
    target.center_tv_tel = Utils.findRequiredViewAsType(source, R.id.center_tv_tel, "field 'center_tv_tel'", TextView.class);
    target.center_tv_version = Utils.findRequiredViewAsType(source, R.id.center_tv_version, "field 'center_tv_version'", TextView.class);
    target.center_layout_name = Utils.findRequiredViewAsType(source, R.id.center_layout_name, "field 'center_layout_name'", LinearLayout.class);
    target.center_layout_tel = Utils.findRequiredViewAsType(source, R.id.center_layout_tel, "field 'center_layout_tel'", LinearLayout.class);
    target.center_layout_agreement = Utils.findRequiredViewAsType(source, R.id.center_layout_agreement, "field 'center_layout_agreement'", LinearLayout.class);
    target.center_layout_psw = Utils.findRequiredViewAsType(source, R.id.center_layout_psw, "field 'center_layout_psw'", LinearLayout.class);
    target.center_layout_share = Utils.findRequiredViewAsType(source, R.id.center_layout_share, "field 'center_layout_share'", LinearLayout.class);
    target.center_layout_language = Utils.findRequiredViewAsType(source, R.id.center_layout_language, "field 'center_layout_language'", LinearLayout.class);
    target.center_layout_search = Utils.findRequiredViewAsType(source, R.id.center_layout_search, "field 'center_layout_search'", LinearLayout.class);
    target.center_layout_help = Utils.findRequiredViewAsType(source, R.id.center_layout_help, "field 'center_layout_help'", LinearLayout.class);
    target.center_layout_logout = Utils.findRequiredViewAsType(source, R.id.center_layout_logout, "field 'center_layout_logout'", LinearLayout.class);
    target.center_layout_delete_account = Utils.findRequiredViewAsType(source, R.id.center_layout_delete_account, "field 'center_layout_delete_account'", LinearLayout.class);
    target.center_iv_msg = Utils.findRequiredViewAsType(source, R.id.center_iv_msg, "field 'center_iv_msg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterFragment target = this.target;
    // A second unbind throws here instead of nulling the fields again, because the first call
    // already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the destroyed view hierarchy be released while the fragment
    // instance lives on. Any fragment code that runs after this sees null views.
    target.center_tv_name = null;
    target.center_tv_tel = null;
    target.center_tv_version = null;
    target.center_layout_name = null;
    target.center_layout_tel = null;
    target.center_layout_agreement = null;
    target.center_layout_psw = null;
    target.center_layout_share = null;
    target.center_layout_language = null;
    target.center_layout_search = null;
    target.center_layout_help = null;
    target.center_layout_logout = null;
    target.center_layout_delete_account = null;
    target.center_iv_msg = null;
  }
}
