/*
 * Binds the timer text and round progress bar of AirlinkCountDownActivity by view id, and clears
 * those fields again in unbind.
 */
package com.calderio.zhzn.module.config;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.progressbar.RoundProgressBar;

import com.calderio.zhzn.R;

public class AirlinkCountDownActivity_ViewBinding implements Unbinder {
    private AirlinkCountDownActivity target;

    @UiThread
    public AirlinkCountDownActivity_ViewBinding(AirlinkCountDownActivity target) {
        // Without a given root, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AirlinkCountDownActivity_ViewBinding(AirlinkCountDownActivity target, View source) {
        this.target = target;

        // Each lookup requires a view with that id and the expected type; the field name string
        // labels the error raised otherwise.
        target.tv_timer = Utils.findRequiredViewAsType(source, R.id.airlink_config_tv_timer, "field 'tv_timer'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.airlink_config_rpb, "field 'progressBar'", RoundProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AirlinkCountDownActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.tv_timer = null;
        target.progressBar = null;
    }
}
