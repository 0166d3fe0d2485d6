/*
 * Connects FailedActivity's btnAgain field to the Button with the same id and clears it on unbind.
 * The one-argument constructor looks up the view under the window's decor view.
 */
package com.calderio.zhzn.module.config;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class FailedActivity_ViewBinding implements Unbinder {
    private FailedActivity target;

    @UiThread
    public FailedActivity_ViewBinding(FailedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FailedActivity_ViewBinding(FailedActivity target, View source) {
        this.target = target;

        target.btnAgain = Utils.findRequiredViewAsType(source, R.id.btnAgain, "field 'btnAgain'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FailedActivity target = this.target;
        // A repeated unbind finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAgain = null;
    }
}
