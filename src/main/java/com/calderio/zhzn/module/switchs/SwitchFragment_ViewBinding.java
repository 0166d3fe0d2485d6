/*
 * Binds SwitchFragment's view fields to the views of an inflated layout and later clears them. The
 * constructor looks up each id in the source view with ButterKnife's findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type, and stores the result in the matching field.
 * unbind sets every field back to null so the fragment no longer holds the views.
 */
package com.calderio.zhzn.module.switchs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.swiperefresh.VerticalSwipeRefreshLayout;

import com.calderio.zhzn.R;

public class SwitchFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is set to null by unbind, which marks the bindings as cleared.
     */
    private SwitchFragment target;

    @UiThread
    public SwitchFragment_ViewBinding(SwitchFragment target, View source) {
        this.target = target;

        target.cyht_swipe = Utils.findRequiredViewAsType(source, R.id.cyht_swipe, "field 'cyht_swipe'", VerticalSwipeRefreshLayout.class);
        target.single_tv_dy = Utils.findRequiredViewAsType(source, R.id.single_tv_dy, "field 'single_tv_dy'", TextView.class);
        target.single_tv_dl = Utils.findRequiredViewAsType(source, R.id.single_tv_dl, "field 'single_tv_dl'", TextView.class);
        target.single_tv_gl = Utils.findRequiredViewAsType(source, R.id.single_tv_gl, "field 'single_tv_gl'", TextView.class);
        target.single_tv_ys = Utils.findRequiredViewAsType(source, R.id.single_tv_ys, "field 'single_tv_ys'", TextView.class);
        target.single_tv_wg = Utils.findRequiredViewAsType(source, R.id.single_tv_wg, "field 'single_tv_wg'", TextView.class);
        target.single_tv_pl = Utils.findRequiredViewAsType(source, R.id.single_tv_pl, "field 'single_tv_pl'", TextView.class);
        target.single_tv_sz = Utils.findRequiredViewAsType(source, R.id.single_tv_sz, "field 'single_tv_sz'", TextView.class);
        target.single_tv_xh = Utils.findRequiredViewAsType(source, R.id.single_tv_xh, "field 'single_tv_xh'", TextView.class);
        target.single_layout_second = Utils.findRequiredViewAsType(source, R.id.single_layout_second, "field 'single_layout_second'", LinearLayout.class);
        target.single_layout_three = Utils.findRequiredViewAsType(source, R.id.single_layout_three, "field 'single_layout_three'", LinearLayout.class);
        target.single_layout_top = Utils.findRequiredViewAsType(source, R.id.single_layout_top, "field 'single_layout_top'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchFragment target = this.target;
        // A second call finds target already null and throws, so unbind can succeed only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment's view fields are null, which is why SwitchFragment
        // checks cyht_swipe for null before using it.
        target.cyht_swipe = null;
        target.single_tv_dy = null;
        target.single_tv_dl = null;
        target.single_tv_gl = null;
        target.single_tv_ys = null;
        target.single_tv_wg = null;
        target.single_tv_pl = null;
        target.single_tv_sz = null;
        target.single_tv_xh = null;
        target.single_layout_second = null;
        target.single_layout_three = null;
        target.single_layout_top = null;
    }
}
