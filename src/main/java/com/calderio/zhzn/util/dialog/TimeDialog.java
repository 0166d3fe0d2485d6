/*
 * Builds a dialog holding an hour wheel and a minute wheel inflated from a layout, shown through
 * the shared PickerDialog builder. setHour and setMin give the start values, create configures
 * both wheels the same way, and confirming reports both current values together.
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
 * Picks a duration as hours (0 to 23) and minutes (0 to 59).
 */
public class TimeDialog extends PickerDialog {

    private TimeDialog(AlertDialog dialog) {
        super(dialog);
    }

    public static class Builder extends PickerDialog.Builder<Builder, OnConfirmClickListener> {
        /**
         * Both fields default to 0, so a dialog built without setHour or setMin opens on 00:00.
         */
        private int mHour;
        private int mMin;

        public Builder(Context context) {
            super(context);
        }

        public Builder setHour(int hour) {
            this.mHour = hour;
            return this;
        }

        public Builder setMin(int min) {
            this.mMin = min;
            return this;
        }

        public TimeDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_picker, null, false);
            final NumberPicker npHour = view.findViewById(R.id.dialog_time_np_hour);
            final NumberPicker npMin = view.findViewById(R.id.dialog_time_np_min);
            // Ranges are 0..23 and 0..59; an hour of 24, for example, opens on 23.
            initPicker(npHour, 23, mHour);
            initPicker(npMin, 59, mMin);
            return new TimeDialog(content(view, new Runnable() {
                @Override
                public void run() {
                    // Values are read when ok is pressed, not when the dialog is built; runs only
                    // when a listener is set.
                    mListener.onConfirm(npHour.getValue(), npMin.getValue());
                }
            }));
        }

        /**
         * A start value outside 0..max is moved to the nearest end by the picker.
         */
        private void initPicker(NumberPicker picker, int max, int value) {
            picker.setMinValue(0);
            picker.setMaxValue(max);
            picker.setFormatter(OtherConstant.TWO_DIGIT_FORMATTER);
            // Wrapping is off, so scrolling past 59 stops there instead of rolling over to 0.
            picker.setWrapSelectorWheel(false);
            // Must follow setMinValue and setMaxValue: the picker clamps to the range in force at
            // this moment.
            picker.setValue(value);
            OtherConstant.setNumberPickerDividerColor(mContext, picker);
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(int hour, int min);
    }
}
