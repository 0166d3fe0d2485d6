/*
 * Finds the activity's checkbox and confirm button by id and stores them in its fields; unbind
 * clears them again.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetExportActivity_ViewBinding implements Unbinder {
    private SetExportActivity target;

    @UiThread
    public SetExportActivity_ViewBinding(SetExportActivity target) {
        // When no root view is given, the lookup searches the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetExportActivity_ViewBinding(SetExportActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if a view is missing or has a different type, and the
        // quoted field name is used in its message.
        target.cb_first = Utils.findRequiredViewAsType(source, R.id.set_export_cb_first, "field 'cb_first'", CheckBox.class);
        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.set_export_btn_confirm, "field 'btn_confirm'", Button.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SetExportActivity target = this.target;
        // A second unbind throws, because target is set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.cb_first = null;
        target.btn_confirm = null;
    }
}
