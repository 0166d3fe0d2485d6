/*
 * Binds the activity's lin field to the alarm_list view when constructed and sets it back to null
 * on unbind, after which the binding cannot be reused.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetAlarmListActivity_ViewBinding implements Unbinder {
	private SetAlarmListActivity target;

	@UiThread
	public SetAlarmListActivity_ViewBinding(SetAlarmListActivity target) {
		// Uses the window's decor view as root, so the lookup searches the whole activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SetAlarmListActivity_ViewBinding(SetAlarmListActivity target, View source) {
		this.target = target;

		// Fails with an exception if alarm_list is absent or is not a LinearLayout.
		target.lin = Utils.findRequiredViewAsType(source, R.id.alarm_list, "field 'lin'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SetAlarmListActivity target = this.target;
		// A second unbind throws, because target was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.lin = null;
	}
}
