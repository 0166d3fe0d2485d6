/*
 * Binds the views of SetPriceWTActivity: the constructor finds five layout text views, five edit
 * text views and a RecyclerView by id in the source view and writes them into the activity's
 * fields, and unbind() clears those same eleven fields. The one-argument constructor uses the
 * window's decor view as the source, so the activity's content view must already be set when it
 * runs. Each binding may be unbound only once.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetPriceWTActivity_ViewBinding implements Unbinder {
    private SetPriceWTActivity target;

    @UiThread
    public SetPriceWTActivity_ViewBinding(SetPriceWTActivity target) {
        // The decor view holds the whole window hierarchy, so each id below is searched across the
        // activity's full layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPriceWTActivity_ViewBinding(SetPriceWTActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class,
        // and the quoted field name is used in that error message.
        target.layout_tip = Utils.findRequiredViewAsType(source, R.id.price_layout_tip, "field 'layout_tip'", TextView.class);
        target.layout_peak = Utils.findRequiredViewAsType(source, R.id.price_layout_peak, "field 'layout_peak'", TextView.class);
        target.layout_flat = Utils.findRequiredViewAsType(source, R.id.price_layout_flat, "field 'layout_flat'", TextView.class);
        target.layout_valley = Utils.findRequiredViewAsType(source, R.id.price_layout_valley, "field 'layout_valley'", TextView.class);
        target.layout_deep = Utils.findRequiredViewAsType(source, R.id.price_layout_deep, "field 'layout_deep'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.edit_tip = Utils.findRequiredViewAsType(source, R.id.price_edit_tip, "field 'edit_tip'", TextView.class);
        target.edit_peak = Utils.findRequiredViewAsType(source, R.id.price_edit_peak, "field 'edit_peak'", TextView.class);
        target.edit_flat = Utils.findRequiredViewAsType(source, R.id.price_edit_flat, "field 'edit_flat'", TextView.class);
        target.edit_valley = Utils.findRequiredViewAsType(source, R.id.price_edit_valley, "field 'edit_valley'", TextView.class);
        target.edit_deep = Utils.findRequiredViewAsType(source, R.id.price_edit_deep, "field 'edit_deep'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetPriceWTActivity target = this.target;
        // A second call throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here, so the two lists must be changed
        // together.
        target.layout_tip = null;
        target.layout_peak = null;
        target.layout_flat = null;
        target.layout_valley = null;
        target.layout_deep = null;
        target.recycler = null;
        target.edit_tip = null;
        target.edit_peak = null;
        target.edit_flat = null;
        target.edit_valley = null;
        target.edit_deep = null;
    }
}
