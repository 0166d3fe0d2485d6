/*
 * Connects each @BindView field of SetInformationActivity to the view with the matching id, and
 * clears them all again on unbind. Lookups run against a root view, by default the window's decor
 * view, so the layout must already be in place when the binding is built.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calderio.zhzn.R;

public class SetInformationActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value afterwards marks the binding as cleared.
     */
    private SetInformationActivity target;

    @UiThread
    public SetInformationActivity_ViewBinding(SetInformationActivity target) {
        // Uses the decor view as the lookup root, which covers the whole content of the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetInformationActivity_ViewBinding(SetInformationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // class. The quoted field name appears in that error message.
        target.view_wifi = Utils.findRequiredViewAsType(source, R.id.set_view_wifi, "field 'view_wifi'", LinearLayout.class);
        target.tv_wifi_name = Utils.findRequiredViewAsType(source, R.id.set_infor_tv_wifi_name, "field 'tv_wifi_name'", TextView.class);
        target.tv_ip_address = Utils.findRequiredViewAsType(source, R.id.set_infor_tv_ip_address, "field 'tv_ip_address'", TextView.class);
        target.tv_firmware_version = Utils.findRequiredViewAsType(source, R.id.set_infor_tv_firmware_version, "field 'tv_firmware_version'", TextView.class);
        target.tv_mac_address = Utils.findRequiredViewAsType(source, R.id.set_infor_tv_mac_address, "field 'tv_mac_address'", TextView.class);
        target.tv_wifi_signalstrength = Utils.findRequiredViewAsType(source, R.id.set_infor_tv_wifi_signalstrength, "field 'tv_wifi_signalstrength'", TextView.class);
        target.tv_rssi_values = Utils.findRequiredViewAsType(source, R.id.set_infor_tv_rssi_values, "field 'tv_rssi_values'", TextView.class);
        target.tv_wifi_title = Utils.findRequiredViewAsType(source, R.id.set_infor_tv_wifi_title, "field 'tv_wifi_title'", TextView.class);
        target.tv_signalstrength_title = Utils.findRequiredViewAsType(source, R.id.set_infor_tv_signalstrength_title, "field 'tv_signalstrength_title'", TextView.class);
        target.tv_ip_title = Utils.findRequiredViewAsType(source, R.id.set_infor_tv_ip_title, "field 'tv_ip_title'", TextView.class);
        target.tv_mac_title = Utils.findRequiredViewAsType(source, R.id.set_infor_tv_mac_title, "field 'tv_mac_title'", TextView.class);
        target.next_button = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'next_button'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SetInformationActivity target = this.target;
        // A second unbind reaches this check and throws, because the first call set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the activity's references to its views after unbinding.
        target.view_wifi = null;
        target.tv_wifi_name = null;
        target.tv_ip_address = null;
        target.tv_firmware_version = null;
        target.tv_mac_address = null;
        target.tv_wifi_signalstrength = null;
        target.tv_rssi_values = null;
        target.tv_wifi_title = null;
        target.tv_signalstrength_title = null;
        target.tv_ip_title = null;
        target.tv_mac_title = null;
        target.next_button = null;
    }
}
