/*
 * Builds a dialog around a NumberPicker inflated from a layout and shows it through the shared
 * PickerDialog builder. setCount gives the start value; create configures the wheel, and
 * confirming reports the wheel's value to the listener.
 */
package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.OtherConstant;

/**
 * Picks how many times a cycle task repeats, 1 to 126, or 0 for forever. The device keeps forever
 * as 127, so a count of 127 opens on forever.
 */
public class CountDialog extends PickerDialog {
    /**
     * Top of the wheel; any count above it, such as 127 or 200, opens on 0, the forever entry.
     */
    private static final int MAX_COUNT = 126;

    private CountDialog(AlertDialog dialog) {
        super(dialog);
    }

    public static class Builder extends PickerDialog.Builder<Builder, OnConfirmClickListener> {
        private int mCount;

        public Builder(Context context) {
            super(context);
        }

        public Builder setCount(int count) {
            this.mCount = count;
            return this;
        }

        public CountDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_count_picker, null, false);
            final NumberPicker picker = view.findViewById(R.id.dialog_count_np);
            final String forever = mContext.getString(R.string.circulation_task_ever);
            // 0 is the forever entry, shown by the formatter below; the listener gets 0 for
            // forever, never 127.
            picker.setMinValue(0);
            picker.setMaxValue(MAX_COUNT);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value == 0 ? forever : String.valueOf(value);
                }
            });
            // Without wrapping, scrolling past 126 stops there instead of landing on forever.
            picker.setWrapSelectorWheel(false);
            // Set after the range, since the picker clamps to the current bounds; a negative count
            // is raised to 0 and so also opens on forever.
            picker.setValue(mCount > MAX_COUNT ? 0 : mCount);
            OtherConstant.setNumberPickerDividerColor(mContext, picker);
            return new CountDialog(content(view, new Runnable() {
                @Override
                public void run() {
                    // Read at confirm time: 0 for forever, otherwise 1 to 126. Runs only when a
                    // listener is set.
                    mListener.onConfirm(picker.getValue());
                }
            }));
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(int n);
    }
}
