package com.calderio.zhzn;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.calderio.zhzn.di.constant.ModuleConstant;
import com.gizwits.gizwifisdk.api.VirtualCloud;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** What the device-control tests share: a signed-in owner, the device speaking, and gestures. */
final class Devices {

    static final String EMAIL = "owner@example.com";
    static final String PASSWORD = "secret1";
    static final String MAC = "AA:BB:CC:00:00:01";

    private Devices() {
    }

    /** A fresh cloud, and the readings the app keeps in static fields back at their start values. */
    static void reset() {
        // getFields returns only public fields, so only public static non-final ones are reset.
        AppDriver.reset();
        try {
            for (Field field : ModuleConstant.class.getFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                    Class<?> type = field.getType();
                    // Field.set widens the Byte to short, int, long, float or double. boolean
                    // needs its own case, and a char field fails the reset with an AssertionError.
                    // Reference fields other than String get null.
                    field.set(null, type == boolean.class ? (Object) false : type == String.class ? ""
                            : type.isPrimitive() ? (Object) (byte) 0 : null);
                }
            }
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new AssertionError(e);
        }
    }

    /** The owner's account with this product bound, signed in; returns the main screen. */
    static Activity main(String productKey, String name) {
        // The account comes first, then the device is powered on and bound, then the owner signs
        // in, so the list loads with the device in it.
        AppDriver.account(EMAIL, PASSWORD);
        VirtualCloud.powerOnDevice(productKey, name, MAC);
        AppDriver.boundDevice(productKey, MAC);
        return AppDriver.signIn(AppDriver.toLogin(), EMAIL, PASSWORD);
    }

    /** The device of this product opened from the main screen's list; returns its control screen. */
    static Activity open(String productKey) {
        // Row 0 is the only device at this point.
        return AppDriver.openDevice(main(productKey, "Meter"), 0);
    }

    /** The device reports these data points (name, value, name, value, ...). */
    static void report(Object... namesAndValues) {
        AppDriver.report(MAC, namesAndValues);
    }

    /** The value of this data point in the app's last write to the device, or null. */
    static Object lastCommand(String name) {
        return AppDriver.lastCommand(MAC, name);
    }

    /** A pull on the first pull-to-refresh layout under root, as a finger's drag ends one. */
    static void pull(View root) {
        SwipeRefreshLayout layout = AppDriver.findFirst(root, SwipeRefreshLayout.class);
        try {
            // This depends on the library's private field name. A renamed field fails as an
            // AssertionError, and a layout with no listener fails on the call.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppDriver.idle();
    }

    /** The first view under root showing this text, or null. */
    static View withText(View root, String text) {
        // contentEquals compares any CharSequence, so styled text matches too. The search is
        // depth-first and returns the earliest match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
