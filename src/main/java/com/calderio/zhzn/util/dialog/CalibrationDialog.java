package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calderio.zhzn.R;

/**
 * Picks the calibration state of one value: 0 not calibrated, 1 calibrated, 2 cleared.
 */
public class CalibrationDialog extends PickerDialog {

    private CalibrationDialog(AlertDialog dialog) {
        super(dialog);
    }

    public static class Builder extends PickerDialog.Builder<Builder, OnConfirmClickListener> {
        private int mCount;

        public Builder(Context context) {
            super(context);
        }

/**
         * The state checked when the dialog opens; the screens keep a cleared state as 20.
         */
        public Builder setCount(int value) {
            this.mCount = value;
            return this;
        }

        public CalibrationDialog create() {
            // Only 20 is mapped, to position 2; any other value outside 0..2 opens with nothing
            // checked.
            return new CalibrationDialog(choice(texts(R.string.set_calibration_false,
                    R.string.set_calibration_true,
                    R.string.set_calibration_clear), mCount == 20 ? 2 : mCount, new OnChoice() {
                @Override
                public void onChoice(int position) {
                    // Reports the position, so cleared comes back as 2, not as the 20 the screens
                    // keep. Called only when a listener is set.
                    mListener.onConfirm(position);
                }
            }));
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(int type);
    }
}
