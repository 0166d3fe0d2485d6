/*
 * Binds GroupManageActivity's group_chose_lin layout and group_btn_add button by id, and clears
 * both on unbind. The one-argument constructor looks the views up in the activity's decor view,
 * and findRequiredViewAsType throws if either id is missing or has another view type. unbind nulls
 * target first, so a second call throws IllegalStateException instead of clearing again.
 */
package com.calderio.zhzn.module.group;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class GroupManageActivity_ViewBinding implements Unbinder {

    private GroupManageActivity target;

    @UiThread
    public GroupManageActivity_ViewBinding(GroupManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupManageActivity_ViewBinding(GroupManageActivity target, View source) {
        this.target = target;

        target.group_chose_lin = Utils.findRequiredViewAsType(source, R.id.group_chose_lin, "field 'group_chose_lin'", LinearLayout.class);
        target.group_btn_add = Utils.findRequiredViewAsType(source, R.id.group_btn_add, "field 'group_btn_add'", Button.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        GroupManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.group_chose_lin = null;
        target.group_btn_add = null;
    }
}
