/*
 * Connects the row container of a SetMultipleChoiceActivity to its field, searching the given root
 * or else the window's decor view, and nulls it on unbind. The lookup fails if the view is missing
 * or not a LinearLayout.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetMultipleChoiceActivity_ViewBinding implements Unbinder {
  private SetMultipleChoiceActivity target;

  @UiThread
  public SetMultipleChoiceActivity_ViewBinding(SetMultipleChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMultipleChoiceActivity_ViewBinding(SetMultipleChoiceActivity target, View source) {
    this.target = target;

    target.repeat_lin = Utils.findRequiredViewAsType(source, R.id.repeat_lin, "field 'repeat_lin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMultipleChoiceActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeat_lin = null;
  }
}
