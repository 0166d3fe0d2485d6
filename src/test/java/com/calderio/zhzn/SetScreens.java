package com.calderio.zhzn;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.gizwits.gizwifisdk.api.VirtualCloud;

import java.util.HashMap;
import java.util.Map;

/** Reaches a device's settings screen the way a person does, and plays the device there. */
final class SetScreens {

    static final String EMAIL = "owner@example.com";
    static final String PASSWORD = "secret1";

    private SetScreens() {
    }

    /**
     * Signs in as the owner of a new device of this product, which reports its state (data-point
     * names and values, in pairs) first, and opens its settings from the control screen.
     */
    static Activity settings(String productKey, String mac, Object... state) {
        return settingsAs(EMAIL, productKey, mac, state);
    }

    /** The same, signed in with this account. */
    static Activity settingsAs(String account, String productKey, String mac, Object... state) {
        AppDriver.account(account, PASSWORD);
        AppDriver.boundDevice(productKey, mac);
        for (int i = 0; i < state.length; i += 2) {
            report(mac, (String) state[i], state[i + 1]);
        }
        Activity control = AppDriver.openDevice(AppDriver.signIn(AppDriver.toLogin(), account, PASSWORD), 0);
        menu(control, R.id.control_set);
        return AppDriver.next();
    }

    /** Taps an item of the screen's toolbar menu. */
    static void menu(Activity activity, int id) {
        activity.invalidateOptionsMenu();
        AppDriver.idle();
        AppDriver.findFirst(activity.getWindow().getDecorView(), Toolbar.class).getMenu().performIdentifierAction(id, 0);
        AppDriver.idle();
    }

    /** Taps a row of the settings screen and returns the screen it opens. */
    static Activity open(Activity activity, int row) {
        AppDriver.click(activity.findViewById(row));
        return AppDriver.next();
    }

    /** The device reports one data point. */
    static void report(String mac, String key, Object value) {
        Map<String, Object> values = new HashMap<>();
        values.put(key, value);
        VirtualCloud.report(mac, values);
        AppDriver.idle();
    }

    /** Lays out the screen's list and returns the row views at these adapter positions. */
    static View row(Activity activity, int position) {
        RecyclerView list = AppDriver.findFirst(activity.getWindow().getDecorView(), RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView()).toString();
    }
}
