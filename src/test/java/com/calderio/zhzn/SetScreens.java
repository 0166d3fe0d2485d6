package com.calderio.zhzn;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

/** Reaches a device's settings screen the way a person does, and plays the device there. */
final class SetScreens {

    private SetScreens() {
    }

    /**
     * Signs in as the owner of a new device of this product, which reports its state (data-point
     * names and values, in pairs) first, and opens its settings from the control screen.
     */
    static Activity settings(String productKey, String mac, Object... state) {
        // Signs in with the default owner account.
        return settingsAs(Devices.EMAIL, productKey, mac, state);
    }

    /** The same, signed in with this account. */
    static Activity settingsAs(String account, String productKey, String mac, Object... state) {
        Activity control = control(account, productKey, mac, state);
        // Fails here, not at a later lookup, if the settings item is hidden for this account or
        // model.
        assertTrue(AppDriver.toolbar(control).getMenu().findItem(R.id.control_set).isVisible());
        AppDriver.menu(control, R.id.control_set);
        return AppDriver.next();
    }

    /** Signs in with this account as the owner of a new device in this state; returns its control screen. */
    static Activity control(String account, String productKey, String mac, Object... state) {
        AppDriver.account(account, Devices.PASSWORD);
        AppDriver.boundDevice(productKey, mac);
        // The reported state is sent before the control screen opens, so the screen sees it on its
        // first load.
        if (state.length > 0) {
            AppDriver.report(mac, state);
        }
        // Opens the first device in the list.
        return AppDriver.openDevice(AppDriver.signIn(AppDriver.toLogin(), account, Devices.PASSWORD), 0);
    }

    static String texts(Activity activity) {
        return AppDriver.texts(activity).toString();
    }
}
