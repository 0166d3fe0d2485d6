/*
 * Looks up the six views that SwitchLanguageActivity declares with @BindView and assigns them to
 * its fields, and unbind clears them again. The activity's content must already be in place when
 * this is built. Every lookup is required and fails if an id is missing or the view has another
 * type.
 */
package com.calderio.zhzn.module.message;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SwitchLanguageActivity_ViewBinding implements Unbinder {
  private SwitchLanguageActivity target;

  @UiThread
  public SwitchLanguageActivity_ViewBinding(SwitchLanguageActivity target) {
    // The window's decor view is the search root, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchLanguageActivity_ViewBinding(SwitchLanguageActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the view is absent or is
    // not a RelativeLayout.
    target.language_zh_rcn = Utils.findRequiredViewAsType(source, R.id.language_zh_rcn, "field 'language_zh_rcn'", RelativeLayout.class);
    target.language_zh_rtw = Utils.findRequiredViewAsType(source, R.id.language_zh_rtw, "field 'language_zh_rtw'", RelativeLayout.class);
    target.language_en_rus = Utils.findRequiredViewAsType(source, R.id.language_en_rus, "field 'language_en_rus'", RelativeLayout.class);
    target.cb_zh_rcn = Utils.findRequiredViewAsType(source, R.id.cb_zh_rcn, "field 'cb_zh_rcn'", CheckBox.class);
    target.cb_zh_rtw = Utils.findRequiredViewAsType(source, R.id.cb_zh_rtw, "field 'cb_zh_rtw'", CheckBox.class);
    target.cb_en_rus = Utils.findRequiredViewAsType(source, R.id.cb_en_rus, "field 'cb_en_rus'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchLanguageActivity target = this.target;
    // A second call to unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to its views.
    target.language_zh_rcn = null;
    target.language_zh_rtw = null;
    target.language_en_rus = null;
    target.cb_zh_rcn = null;
    target.cb_zh_rtw = null;
    target.cb_en_rus = null;
  }
}
