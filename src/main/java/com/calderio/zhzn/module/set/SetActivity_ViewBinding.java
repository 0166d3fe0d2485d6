/*
 * Connects SetActivity's 23 view fields (one RelativeLayout, 21 LinearLayouts and one Button) to
 * views found by id, and sets them all back to null in unbind. The binding constructor must run
 * before SetActivity uses these fields, and unbind may be called only once per binding.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets this to null to mark the binding as cleared.
     */
    private SetActivity target;

    /**
     * Searches the whole window through its decor view, the usual root when binding an activity.
     */
    @UiThread
    public SetActivity_ViewBinding(SetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up each id in source and casts the view to the field's declared type. A missing id or
     * a wrong type raises an exception whose text names the field, so SetActivity's layout must
     * contain every one of these ids.
     */
    @UiThread
    public SetActivity_ViewBinding(SetActivity target, View source) {
        this.target = target;

        // Field names drop the set_ prefix of their ids; for example, set_layout_name fills
        // layout_name. Renaming an id or a field therefore means changing the id argument, the
        // target field and the description string together.
        target.layout_name = Utils.findRequiredViewAsType(source, R.id.set_layout_name, "field 'layout_name'",
                RelativeLayout.class);
        target.view_memory = Utils.findRequiredViewAsType(source, R.id.set_view_memory, "field 'view_memory'",
                LinearLayout.class);
        target.view_lamp = Utils.findRequiredViewAsType(source, R.id.set_view_lamp, "field 'view_lamp'",
                LinearLayout.class);
        target.view_button = Utils.findRequiredViewAsType(source, R.id.set_view_button, "field 'view_button'",
                LinearLayout.class);
        target.view_price = Utils.findRequiredViewAsType(source, R.id.set_view_price, "field 'view_price'",
                LinearLayout.class);
        target.view_share = Utils.findRequiredViewAsType(source, R.id.set_view_share, "field 'view_share'",
                LinearLayout.class);
        target.view_history = Utils.findRequiredViewAsType(source, R.id.set_view_history, "field 'view_history'",
                LinearLayout.class);
        target.view_export = Utils.findRequiredViewAsType(source, R.id.set_view_export, "field 'view_export'",
                LinearLayout.class);
        target.view_infor = Utils.findRequiredViewAsType(source, R.id.set_view_infor, "field 'view_infor'",
                LinearLayout.class);
        target.view_calibration = Utils.findRequiredViewAsType(source, R.id.set_view_calibration,
                "field 'view_calibration'", LinearLayout.class);
        target.view_calibration_e = Utils.findRequiredViewAsType(source, R.id.set_view_calibration_e,
                "field 'view_calibration_e'", LinearLayout.class);
        target.view_alarm_type = Utils.findRequiredViewAsType(source, R.id.set_view_alarm_type,
                "field 'view_alarm_type'", LinearLayout.class);
        target.view_alarm_list = Utils.findRequiredViewAsType(source, R.id.set_view_alarm_list,
                "field 'view_alarm_list'", LinearLayout.class);
        target.view_error_list = Utils.findRequiredViewAsType(source, R.id.set_view_error_list,
                "field 'view_error_list'", LinearLayout.class);
        target.view_recharge = Utils.findRequiredViewAsType(source, R.id.set_view_recharge,
                "field 'view_recharge'", LinearLayout.class);
        target.view_recharge_info = Utils.findRequiredViewAsType(source, R.id.set_view_recharge_info,
                "field 'view_recharge_info'", LinearLayout.class);
        target.view_clear_record = Utils.findRequiredViewAsType(source, R.id.set_view_clear_record,
                "field 'view_clear_record'", LinearLayout.class);
        target.view_clear_three = Utils.findRequiredViewAsType(source, R.id.set_view_clear_three,
                "field 'view_clear_three'", LinearLayout.class);
        target.view_prepay = Utils.findRequiredViewAsType(source, R.id.set_view_prepay,
                "field 'view_prepay'", LinearLayout.class);
        target.view_display = Utils.findRequiredViewAsType(source, R.id.set_view_display,
                "field 'view_display'", LinearLayout.class);
        target.view_lookuptable = Utils.findRequiredViewAsType(source, R.id.set_view_lookuptable,
                "field 'view_lookuptable'", LinearLayout.class);
        target.view_variable = Utils.findRequiredViewAsType(source, R.id.set_view_variable, "field 'view_variable'",
                LinearLayout.class);
        // The delete control is the only Button; the lookup fails if the layout defines
        // set_btn_delete as a widget that is not a Button.
        target.btn_delete = Utils.findRequiredViewAsType(source, R.id.set_btn_delete, "field 'btn_delete'",
                Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target into a local so the fields can still be cleared after this.target is set
        // to null below.
        SetActivity target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all 23 fields so the activity keeps no references to its views after unbinding;
        // SetActivity must not read them afterwards.
        target.layout_name = null;
        target.view_memory = null;
        target.view_lamp = null;
        target.view_button = null;
        target.view_price = null;
        target.view_share = null;
        target.view_history = null;
        target.view_export = null;
        target.view_infor = null;
        target.view_calibration = null;
        target.view_calibration_e = null;
        target.view_alarm_type = null;
        target.view_alarm_list = null;
        target.view_error_list = null;
        target.view_recharge = null;
        target.view_recharge_info = null;
        target.view_clear_record = null;
        target.view_clear_three = null;
        target.view_prepay = null;
        target.view_display = null;
        target.view_lookuptable = null;
        target.view_variable = null;
        target.btn_delete = null;
    }
}
