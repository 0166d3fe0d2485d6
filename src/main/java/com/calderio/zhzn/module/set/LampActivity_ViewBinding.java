/*
 * Connects LampActivity's eight annotated view fields to the views with matching ids, and clears
 * them again on unbind.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class LampActivity_ViewBinding implements Unbinder {
    private LampActivity target;

    /**
     * Uses the window's decor view as the search root, so any view in the activity's layout can be
     * found.
     */
    @UiThread
    public LampActivity_ViewBinding(LampActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an exception naming the field if the id is absent or the view has another
     * type, so the layout must hold all eight views.
     */
    @UiThread
    public LampActivity_ViewBinding(LampActivity target, View source) {
        this.target = target;

        target.lamp_cb_set = Utils.findRequiredViewAsType(source, R.id.lamp_cb_set, "field 'lamp_cb_set'", ImageButton.class);
        target.set_lookuptable_cb = Utils. findRequiredViewAsType(source, R.id.set_lookuptable_cb, "field 'set_lookuptable_cb'", ImageButton.class);
        target.lamp_layout_double = Utils.findRequiredViewAsType(source, R.id.lamp_layout_double, "field 'lamp_layout_double'", LinearLayout.class);
        target.lin_lookuptable = Utils.findRequiredViewAsType(source, R.id.lin_lookuptable, "field 'lin_lookuptable'", LinearLayout.class);
        target.lamp_layout_first = Utils.findRequiredViewAsType(source, R.id.lamp_layout_first, "field 'lamp_layout_first'", RelativeLayout.class);
        target.lamp_layout_second = Utils.findRequiredViewAsType(source, R.id.lamp_layout_second, "field 'lamp_layout_second'", RelativeLayout.class);
        target.lamp_tv_first = Utils.findRequiredViewAsType(source, R.id.lamp_tv_first, "field 'lamp_tv_first'", TextView.class);
        target.lamp_tv_second = Utils.findRequiredViewAsType(source, R.id.lamp_tv_second, "field 'lamp_tv_second'", TextView.class);
    }

    /**
     * Can run only once: a second call finds target null and throws. Clearing target first and
     * then every field lets the activity drop its references to the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        LampActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lamp_cb_set = null;
        target.set_lookuptable_cb = null;
        target.lamp_layout_double = null;
        target.lin_lookuptable = null;
        target.lamp_layout_first = null;
        target.lamp_layout_second = null;
        target.lamp_tv_first = null;
        target.lamp_tv_second = null;
    }
}
