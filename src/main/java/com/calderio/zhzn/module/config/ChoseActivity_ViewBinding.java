/*
 * Connects ChoseActivity's scan_code and layout_lin fields to the views with matching ids and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * the content must be set before it runs.
 */
package com.calderio.zhzn.module.config;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class ChoseActivity_ViewBinding implements Unbinder {
    private ChoseActivity target;

    @UiThread
    public ChoseActivity_ViewBinding(ChoseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoseActivity_ViewBinding(ChoseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from the layout or the view is not a
        // LinearLayout, rather than leaving the field null.
        target.scan_code = Utils.findRequiredViewAsType(source, R.id.chose_device_layout_scan_code, "field 'scan_code'", LinearLayout.class);
        target.layout_lin = Utils.findRequiredViewAsType(source, R.id.layout_lin, "field 'layout_lin'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoseActivity target = this.target;
        // The first unbind nulls target, so a second call throws here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scan_code = null;
        target.layout_lin = null;
    }
}
