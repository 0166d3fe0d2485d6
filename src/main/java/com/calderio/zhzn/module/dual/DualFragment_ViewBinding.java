/*
 * Binds the views of DualFragment's layout into its @BindView fields and clears them again. The
 * constructor looks up each id in the given root view with Utils.findRequiredViewAsType, which
 * throws when a view is missing or has the wrong type and puts the quoted field description in the
 * message. unbind drops the fragment reference and sets every bound field back to null, so the
 * fragment holds no views afterwards; calling it a second time throws.
 */
package com.calderio.zhzn.module.dual;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.invincible.rui.apputil.view.swiperefresh.VerticalSwipeRefreshLayout;

import com.calderio.zhzn.R;

public class DualFragment_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; null marks the bindings as already cleared.
     */
    private DualFragment target;

    /**
     * Must run on the UI thread, with source being the inflated layout root that contains every id
     * looked up below.
     */
    @UiThread
    public DualFragment_ViewBinding(DualFragment target, View source) {
        this.target = target;
        // Every view field the fragment uses is bound here; a missing or mistyped view stops
        // construction at the first id that fails.
        target.cyht_swipe = Utils.findRequiredViewAsType(source, R.id.cyht_swipe, "field 'cyht_swipe'", VerticalSwipeRefreshLayout.class);
        target.single_tv_dy = Utils.findRequiredViewAsType(source, R.id.single_tv_dy, "field 'single_tv_dy'", TextView.class);
        target.single_tv_dl = Utils.findRequiredViewAsType(source, R.id.single_tv_dl, "field 'single_tv_dl'", TextView.class);
        target.single_tv_gl = Utils.findRequiredViewAsType(source, R.id.single_tv_gl, "field 'single_tv_gl'", TextView.class);
        target.single_tv_prompt_first = Utils.findRequiredViewAsType(source, R.id.single_tv_prompt_first, "field 'single_tv_prompt_first'", TextView.class);
        target.single_tv_prompt_second = Utils.findRequiredViewAsType(source, R.id.single_tv_prompt_second, "field 'single_tv_prompt_second'", TextView.class);
        target.double_first_tv_status_bg = Utils.findRequiredViewAsType(source, R.id.double_first_tv_status_bg, "field 'double_first_tv_status_bg'", TextView.class);
        target.double_first_tv_name = Utils.findRequiredViewAsType(source, R.id.double_first_tv_name, "field 'double_first_tv_name'", TextView.class);
        target.double_first_tv_status = Utils.findRequiredViewAsType(source, R.id.double_first_tv_status, "field 'double_first_tv_status'", TextView.class);
        target.double_first_tv_electricity = Utils.findRequiredViewAsType(source, R.id.double_first_tv_electricity, "field 'double_first_tv_electricity'", TextView.class);
        target.double_first_tv_power = Utils.findRequiredViewAsType(source, R.id.double_first_tv_power, "field 'double_first_tv_power'", TextView.class);
        target.double_second_tv_status_bg = Utils.findRequiredViewAsType(source, R.id.double_second_tv_status_bg, "field 'double_second_tv_status_bg'", TextView.class);
        target.double_second_tv_name = Utils.findRequiredViewAsType(source, R.id.double_second_tv_name, "field 'double_second_tv_name'", TextView.class);
        target.double_second_tv_status = Utils.findRequiredViewAsType(source, R.id.double_second_tv_status, "field 'double_second_tv_status'", TextView.class);
        target.double_second_tv_electricity = Utils.findRequiredViewAsType(source, R.id.double_second_tv_electricity, "field 'double_second_tv_electricity'", TextView.class);
        target.double_second_tv_power = Utils.findRequiredViewAsType(source, R.id.double_second_tv_power, "field 'double_second_tv_power'", TextView.class);
        target.double_layout_first = Utils.findRequiredViewAsType(source, R.id.double_layout_first, "field 'double_layout_first'", LinearLayout.class);
        target.double_layout_second = Utils.findRequiredViewAsType(source, R.id.double_layout_second, "field 'double_layout_second'", LinearLayout.class);
        target.single_layout_prompt_first = Utils.findRequiredViewAsType(source, R.id.single_layout_prompt_first, "field 'single_layout_prompt_first'", LinearLayout.class);
        target.single_layout_prompt_second = Utils.findRequiredViewAsType(source, R.id.single_layout_prompt_second, "field 'single_layout_prompt_second'", LinearLayout.class);
        target.double_first_iv_task = Utils.findRequiredViewAsType(source, R.id.double_first_iv_task, "field 'double_first_iv_task'", ImageView.class);
        target.double_second_iv_task = Utils.findRequiredViewAsType(source, R.id.double_second_iv_task, "field 'double_second_iv_task'", ImageView.class);
        target.double_btn_open = Utils.findRequiredViewAsType(source, R.id.double_btn_open, "field 'double_btn_open'", Button.class);
        target.double_btn_close = Utils.findRequiredViewAsType(source, R.id.double_btn_close, "field 'double_btn_close'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DualFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so this instance is marked cleared while the local copy
        // is still used to null the fields below.
        this.target = null;

        // Nulls each bound field so the fragment keeps no references to the views of a destroyed
        // layout; fragment code must not touch these fields after unbind.
        target.cyht_swipe = null;
        target.single_tv_dy = null;
        target.single_tv_dl = null;
        target.single_tv_gl = null;
        target.single_tv_prompt_first = null;
        target.single_tv_prompt_second = null;
        target.double_first_tv_status_bg = null;
        target.double_first_tv_name = null;
        target.double_first_tv_status = null;
        target.double_first_tv_electricity = null;
        target.double_first_tv_power = null;
        target.double_second_tv_status_bg = null;
        target.double_second_tv_name = null;
        target.double_second_tv_status = null;
        target.double_second_tv_electricity = null;
        target.double_second_tv_power = null;
        target.double_layout_first = null;
        target.double_layout_second = null;
        target.single_layout_prompt_first = null;
        target.single_layout_prompt_second = null;
        target.double_first_iv_task = null;
        target.double_second_iv_task = null;
        target.double_btn_open = null;
        target.double_btn_close = null;
    }
}
