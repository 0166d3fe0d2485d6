/*
 * Connects GuideActivity's viewpager field to the view with id yindaotu_container, and disconnects
 * it on unbind.
 */
package com.calderio.zhzn.module.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

/**
 * Binds viewpager by ID; unbind clears it and may run only once.
 */
public class GuideActivity_ViewBinding implements Unbinder {
    private GuideActivity target;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        // The window's decor view is the search root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target, View source) {
        this.target = target;

        // Throws when the id is missing or the view is not a ViewPager, so a layout mismatch shows
        // up when binding.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.yindaotu_container, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field, so a second unbind call hits the check above and
        // throws.
        this.target = null;

        target.viewpager = null;
    }
}
