/*
 * Binds the activity's bottom tab view and view pager to their layout views, by default searching
 * the window's decor view. Each view must exist and have the expected type, or the lookup throws.
 * unbind clears both fields and the target, and calling it a second time throws
 * IllegalStateException.
 */
package com.calderio.zhzn.module.three;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.tabview.BottomTabView;
import cn.invincible.rui.apputil.view.viewpager.NoScrollViewPager;

import com.calderio.zhzn.R;

public class ThreeControlActivity_ViewBinding implements Unbinder {
    private ThreeControlActivity target;

    @UiThread
    public ThreeControlActivity_ViewBinding(ThreeControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ThreeControlActivity_ViewBinding(ThreeControlActivity target, View source) {
        this.target = target;

        target.bottomTabView = Utils.findRequiredViewAsType(source, R.id.bottomTabView, "field 'bottomTabView'", BottomTabView.class);
        target.viewpage = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'viewpage'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreeControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call fails at the check
        // above.
        this.target = null;

        target.bottomTabView = null;
        target.viewpage = null;
    }
}
