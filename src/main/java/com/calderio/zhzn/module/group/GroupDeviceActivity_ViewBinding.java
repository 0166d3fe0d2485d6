/*
 * Binds GroupDeviceActivity's two annotated view fields to views found by id and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view, and
 * findRequiredViewAsType throws when a view is missing or of the wrong type. unbind works once
 * only: it nulls target first, so a second call throws IllegalStateException.
 */
package com.calderio.zhzn.module.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class GroupDeviceActivity_ViewBinding implements Unbinder {

    private GroupDeviceActivity target;

    @UiThread
    public GroupDeviceActivity_ViewBinding(GroupDeviceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupDeviceActivity_ViewBinding(GroupDeviceActivity target, View source) {
        this.target = target;

        target.item_second = Utils.findRequiredViewAsType(source, R.id.bottom_item_second, "field 'item_second'", ImageView.class);
        target.ll_in_group = Utils.findRequiredViewAsType(source, R.id.ll_in_group, "field 'll_in_group'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        GroupDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_second = null;
        target.ll_in_group = null;
    }
}
