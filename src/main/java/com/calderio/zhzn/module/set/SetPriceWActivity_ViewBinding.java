/*
 * Binds the nine view fields of SetPriceWActivity to widgets in its layout, and clears them again
 * on unbind. The constructor looks up each view by resource id under a root view and casts it to
 * the field's type. Unbind drops the target reference and nulls every field, so a second unbind
 * throws. Binding must run on the UI thread once the views exist, because a missing id makes the
 * lookup fail.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetPriceWActivity_ViewBinding implements Unbinder {
  private SetPriceWActivity target;

  @UiThread
  public SetPriceWActivity_ViewBinding(SetPriceWActivity target) {
    // Using the window's decor view as the search root lets any view in the activity's whole
    // hierarchy be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPriceWActivity_ViewBinding(SetPriceWActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.layout_tip = Utils.findRequiredViewAsType(source, R.id.price_layout_tip, "field 'layout_tip'", TextView.class);
    target.layout_peak = Utils.findRequiredViewAsType(source, R.id.price_layout_peak, "field 'layout_peak'", TextView.class);
    target.layout_flat = Utils.findRequiredViewAsType(source, R.id.price_layout_flat, "field 'layout_flat'", TextView.class);
    target.layout_valley = Utils.findRequiredViewAsType(source, R.id.price_layout_valley, "field 'layout_valley'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.edit_tip = Utils.findRequiredViewAsType(source, R.id.price_edit_tip, "field 'edit_tip'", EditText.class);
    target.edit_peak = Utils.findRequiredViewAsType(source, R.id.price_edit_peak, "field 'edit_peak'", EditText.class);
    target.edit_flat = Utils.findRequiredViewAsType(source, R.id.price_edit_flat, "field 'edit_flat'", EditText.class);
    target.edit_valley = Utils.findRequiredViewAsType(source, R.id.price_edit_valley, "field 'edit_valley'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPriceWActivity target = this.target;
    // The target reference doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views even if this binding object itself is kept around.
    target.layout_tip = null;
    target.layout_peak = null;
    target.layout_flat = null;
    target.layout_valley = null;
    target.recycler = null;
    target.edit_tip = null;
    target.edit_peak = null;
    target.edit_flat = null;
    target.edit_valley = null;
  }
}
