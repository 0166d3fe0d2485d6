/*
 * Connects the three row fields of SetExportChoseActivity to their views, and clears them again on
 * unbind.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetExportChoseActivity_ViewBinding implements Unbinder {
    private SetExportChoseActivity target;

    @UiThread
    public SetExportChoseActivity_ViewBinding(SetExportChoseActivity target) {
        // When only the activity is given, the views are looked up in its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetExportChoseActivity_ViewBinding(SetExportChoseActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not a
        // RelativeLayout, so the activity does not go on with a null row.
        target.layout_measure = Utils.findRequiredViewAsType(source, R.id.set_layout_measure, "field 'layout_measure'", RelativeLayout.class);
        target.layout_electricity = Utils.findRequiredViewAsType(source, R.id.set_layout_electricity, "field 'layout_electricity'", RelativeLayout.class);
        target.layout_history = Utils.findRequiredViewAsType(source, R.id.set_layout_history, "field 'layout_history'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetExportChoseActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here because the first call cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layout_measure = null;
        target.layout_electricity = null;
        target.layout_history = null;
    }
}
