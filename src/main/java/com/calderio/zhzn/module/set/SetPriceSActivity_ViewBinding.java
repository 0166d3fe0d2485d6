/*
 * Connects the five views that SetPriceSActivity marks with BindView to its fields, looking them
 * up by id. unbind nulls those fields and releases the activity. A second call to unbind throws,
 * because the stored target is already cleared.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetPriceSActivity_ViewBinding implements Unbinder {
  private SetPriceSActivity target;

  @UiThread
  public SetPriceSActivity_ViewBinding(SetPriceSActivity target) {
    // Searches the whole window's decor view for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPriceSActivity_ViewBinding(SetPriceSActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view has a different
    // type; the quoted name is used in that error.
    target.et_peaks = Utils.findRequiredViewAsType(source, R.id.set_price_et_peaks, "field 'et_peaks'", EditText.class);
    target.et_valleys = Utils.findRequiredViewAsType(source, R.id.set_price_et_valleys, "field 'et_valleys'", EditText.class);
    target.tv_valleys = Utils.findRequiredViewAsType(source, R.id.set_price_tv_valleys, "field 'tv_valleys'", TextView.class);
    target.np_start_hour = Utils.findRequiredViewAsType(source, R.id.set_price_np_start_hour, "field 'np_start_hour'", NumberPicker.class);
    target.np_end_hour = Utils.findRequiredViewAsType(source, R.id.set_price_np_end_hour, "field 'np_end_hour'", NumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPriceSActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_peaks = null;
    target.et_valleys = null;
    target.tv_valleys = null;
    target.np_start_hour = null;
    target.np_end_hour = null;
  }
}
