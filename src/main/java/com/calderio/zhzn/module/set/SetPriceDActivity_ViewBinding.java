/*
 * Finds the five views used by the price screen, namely the two price inputs, the valley-range
 * label and the two hour pickers, and assigns them to the activity's fields. unbind later sets
 * those fields back to null. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * if the id is absent or the view has another type.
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

public class SetPriceDActivity_ViewBinding implements Unbinder {
  private SetPriceDActivity target;

  @UiThread
  public SetPriceDActivity_ViewBinding(SetPriceDActivity target) {
    // The decor view is the root, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPriceDActivity_ViewBinding(SetPriceDActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message if this lookup fails.
    target.et_peaks = Utils.findRequiredViewAsType(source, R.id.set_price_et_peaks, "field 'et_peaks'", EditText.class);
    target.et_valleys = Utils.findRequiredViewAsType(source, R.id.set_price_et_valleys, "field 'et_valleys'", EditText.class);
    target.tv_valleys = Utils.findRequiredViewAsType(source, R.id.set_price_tv_valleys, "field 'tv_valleys'", TextView.class);
    target.np_start_hour = Utils.findRequiredViewAsType(source, R.id.set_price_np_start_hour, "field 'np_start_hour'", NumberPicker.class);
    target.np_end_hour = Utils.findRequiredViewAsType(source, R.id.set_price_np_end_hour, "field 'np_end_hour'", NumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPriceDActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of repeating the
    // clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_peaks = null;
    target.et_valleys = null;
    target.tv_valleys = null;
    target.np_start_hour = null;
    target.np_end_hour = null;
  }
}
