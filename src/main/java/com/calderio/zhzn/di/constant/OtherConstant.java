package com.calderio.zhzn.di.constant;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.calderio.zhzn.R;
import com.gizwits.gizwifisdk.api.GizMessage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shared state and helpers that belong to no single device.
 */
public class OtherConstant {
    /**
     * Unread sharing messages, refilled by MainActivity and read by MessageCenterFragment.
     */
    public static List<GizMessage> messages = new ArrayList<>();

    /**
     * Shows a picker value with two digits, e.g. 5 as "05".
     */
    public static final NumberPicker.Formatter TWO_DIGIT_FORMATTER = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            // %02d pads 5 to "05" and leaves 123 as "123". The default locale decides which digits
            // appear.
            return String.format(Locale.getDefault(), "%02d", value);
        }
    };

    /**
     * Marks the picker's selection in the app's main colour. From API 29 the divider drawable can
     * no longer be reached, so the numbers take the colour there; below it the divider is tinted.
     */
    public static void setNumberPickerDividerColor(Context context, NumberPicker picker) {
        int color = ContextCompat.getColor(context, R.color.cyht_main_color);
        // NumberPicker.setTextColor exists from API 29 on, so this branch colours the numbers
        // instead of the divider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(color);
            return;
        }
        try {
            // Reads a private platform field. If the field is missing or renamed, control lands in
            // the catch and the picker keeps its default divider.
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            Drawable divider = (Drawable) field.get(picker);
            // A null divider is left alone and nothing is redrawn.
            if (divider != null) {
                divider.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                // Redraws now, so the tint shows without waiting for a scroll.
                picker.invalidate();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
