/*
 * Binds GroupListActivity's group_ll_room field to the LinearLayout with that id and clears it on
 * unbind. The one-argument form searches the activity's decor view, and findRequiredViewAsType
 * throws when the view is missing or is not a LinearLayout. A second unbind call throws
 * IllegalStateException, since target is already null.
 */
package com.calderio.zhzn.module.group;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class GroupListActivity_ViewBinding implements Unbinder {

    private GroupListActivity target;

    @UiThread
    public GroupListActivity_ViewBinding(GroupListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
        this.target = target;

        target.group_ll_room = Utils.findRequiredViewAsType(source, R.id.group_ll_room, "field 'group_ll_room'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        GroupListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.group_ll_room = null;
    }
}
