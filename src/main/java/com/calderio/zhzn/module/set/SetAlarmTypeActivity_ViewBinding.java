/*
 * Binds SetAlarmTypeActivity's seven row layouts and seven switch labels to their views by id. On
 * unbind it sets all fourteen fields back to null and drops its reference to the activity, after
 * which a second unbind throws.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetAlarmTypeActivity_ViewBinding implements Unbinder {
	/**
	 * Non-null only between construction and unbind. unbind uses it to detect a repeated call.
	 */
	private SetAlarmTypeActivity target;

	@UiThread
	public SetAlarmTypeActivity_ViewBinding(SetAlarmTypeActivity target) {
		// Searches the whole window content through the decor view, so every id must appear
		// somewhere in the activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SetAlarmTypeActivity_ViewBinding(SetAlarmTypeActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view is not a RelativeLayout. A broken
		// layout therefore fails at bind time, not on first use.
		target.alarm_rl_07 = Utils.findRequiredViewAsType(source, R.id.alarm_rl_07, "field 'alarm_rl_07'", RelativeLayout.class);
		target.alarm_rl_08 = Utils.findRequiredViewAsType(source, R.id.alarm_rl_08, "field 'alarm_rl_08'", RelativeLayout.class);
		target.alarm_rl_09 = Utils.findRequiredViewAsType(source, R.id.alarm_rl_09, "field 'alarm_rl_09'", RelativeLayout.class);
		target.alarm_rl_0a = Utils.findRequiredViewAsType(source, R.id.alarm_rl_0a, "field 'alarm_rl_0a'", RelativeLayout.class);
		target.alarm_rl_0b = Utils.findRequiredViewAsType(source, R.id.alarm_rl_0b, "field 'alarm_rl_0b'", RelativeLayout.class);
		target.alarm_rl_0c = Utils.findRequiredViewAsType(source, R.id.alarm_rl_0c, "field 'alarm_rl_0c'", RelativeLayout.class);
		target.alarm_rl_0d = Utils.findRequiredViewAsType(source, R.id.alarm_rl_0d, "field 'alarm_rl_0d'", RelativeLayout.class);
		// The switch labels use item_alarm_type_switch_ ids, and each must be a TextView.
		target.tv_switch_07 = Utils.findRequiredViewAsType(source, R.id.item_alarm_type_switch_07, "field 'tv_switch_07'", TextView.class);
		target.tv_switch_08 = Utils.findRequiredViewAsType(source, R.id.item_alarm_type_switch_08, "field 'tv_switch_08'", TextView.class);
		target.tv_switch_09 = Utils.findRequiredViewAsType(source, R.id.item_alarm_type_switch_09, "field 'tv_switch_09'", TextView.class);
		target.tv_switch_0a = Utils.findRequiredViewAsType(source, R.id.item_alarm_type_switch_0a, "field 'tv_switch_0a'", TextView.class);
		target.tv_switch_0b = Utils.findRequiredViewAsType(source, R.id.item_alarm_type_switch_0b, "field 'tv_switch_0b'", TextView.class);
		target.tv_switch_0c = Utils.findRequiredViewAsType(source, R.id.item_alarm_type_switch_0c, "field 'tv_switch_0c'", TextView.class);
		target.tv_switch_0d = Utils.findRequiredViewAsType(source, R.id.item_alarm_type_switch_0d, "field 'tv_switch_0d'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SetAlarmTypeActivity target = this.target;
		// Guards against unbinding twice: once target is null, any further call throws
		// IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling every field stops the activity from keeping references to views after unbind.
		target.alarm_rl_07 = null;
		target.alarm_rl_08 = null;
		target.alarm_rl_09 = null;
		target.alarm_rl_0a = null;
		target.alarm_rl_0b = null;
		target.alarm_rl_0c = null;
		target.alarm_rl_0d = null;
		target.tv_switch_07 = null;
		target.tv_switch_08 = null;
		target.tv_switch_09 = null;
		target.tv_switch_0a = null;
		target.tv_switch_0b = null;
		target.tv_switch_0c = null;
		target.tv_switch_0d = null;
	}
}
