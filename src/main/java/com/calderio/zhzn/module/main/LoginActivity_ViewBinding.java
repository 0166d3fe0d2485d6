/*
 * Connects LoginActivity's view fields to views found by id and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup must find a view of the
 * declared type, or the constructor fails. unbind nulls all eight fields and works only once.
 */
package com.calderio.zhzn.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view holds the whole window content, so ids from the activity's layout are
        // found under it once the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.login_et_name = Utils.findRequiredViewAsType(source, R.id.login_et_name, "field 'login_et_name'", EditText.class);
        target.login_et_psw = Utils.findRequiredViewAsType(source, R.id.login_et_psw, "field 'login_et_psw'", EditText.class);
        target.login_btn_login = Utils.findRequiredViewAsType(source, R.id.login_btn_login, "field 'login_btn_login'", Button.class);
        target.login_cb_laws = Utils.findRequiredViewAsType(source, R.id.login_cb_laws, "field 'login_cb_laws'", CheckBox.class);
        target.login_tv_register = Utils.findRequiredViewAsType(source, R.id.login_tv_register, "field 'login_tv_register'", TextView.class);
        target.login_tv_forget = Utils.findRequiredViewAsType(source, R.id.login_tv_forget, "field 'login_tv_forget'", TextView.class);
        // The two register_ ids fill the agreement fields, so the login layout must contain views
        // with these ids.
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.register_tv_agreement, "field 'tv_agreement'", TextView.class);
        target.cb_agreement = Utils.findRequiredViewAsType(source, R.id.register_cb_agreement, "field 'cb_agreement'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind hits the check above and throws.
        this.target = null;

        target.login_et_name = null;
        target.login_et_psw = null;
        target.login_btn_login = null;
        target.login_cb_laws = null;
        target.login_tv_register = null;
        target.login_tv_forget = null;
        target.tv_agreement = null;
        target.cb_agreement = null;
    }
}
