/*
 * Connects HandsActivity's four view fields, two TextViews, a Button and a LinearLayout, to the
 * views with matching ids, and nulls them on unbind. The one-argument constructor searches the
 * window's decor view, so the layout must be in place first. Each lookup fails when an id is
 * absent or the view has the wrong type.
 */
package com.calderio.zhzn.module.config;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class HandsActivity_ViewBinding implements Unbinder {
    private HandsActivity target;

    @UiThread
    public HandsActivity_ViewBinding(HandsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HandsActivity_ViewBinding(HandsActivity target, View source) {
        this.target = target;

        target.tv_wifi = Utils.findRequiredViewAsType(source, R.id.device_hands_tv_wifi, "field 'tv_wifi'", TextView.class);
        target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.device_hands_tv_prompt, "field 'tv_prompt'", TextView.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.device_hands_btn_next, "field 'btn_next'", Button.class);
        target.layout_prompt = Utils.findRequiredViewAsType(source, R.id.device_hands_layout_prompt, "field 'layout_prompt'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HandsActivity target = this.target;
        // The first unbind nulls target, so a second call throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the activity from holding its views after unbind; any later
        // use of these fields would hit null.
        target.tv_wifi = null;
        target.tv_prompt = null;
        target.btn_next = null;
        target.layout_prompt = null;
    }
}
