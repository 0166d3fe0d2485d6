/*
 * Connects SetHistoryActivity's title text and channel checkbox to their views, and clears both on
 * unbind.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetHistoryActivity_ViewBinding implements Unbinder {
    private SetHistoryActivity target;

    @UiThread
    public SetHistoryActivity_ViewBinding(SetHistoryActivity target) {
        // The views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetHistoryActivity_ViewBinding(SetHistoryActivity target, View source) {
        this.target = target;

        target.view_chose = Utils.findRequiredViewAsType(source, R.id.history_view_chose, "field 'view_chose'", TextView.class);
        // A missing id, or a view of another type, makes this throw instead of leaving the field
        // null.
        target.cb_chose = Utils.findRequiredViewAsType(source, R.id.history_cb_chose, "field 'cb_chose'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call reach the exception above.
        this.target = null;

        target.view_chose = null;
        target.cb_chose = null;
    }
}
