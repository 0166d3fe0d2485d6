/*
 * Builds a six-item single-choice dialog on the shared PickerDialog builder. setState marks the
 * entry checked at first, create builds the list, and on confirm the checked list position goes to
 * the listener as the tube content code.
 */
package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calderio.zhzn.R;

/**
 * Picks what a display tube shows, 0 to 5: voltage, current, power, energy, price, total cost.
 */
public class LampDialog extends PickerDialog {

    private LampDialog(AlertDialog dialog) {
        super(dialog);
    }

    public static class Builder extends PickerDialog.Builder<Builder, OnConfirmClickListener> {
        private int mState;

        public Builder(Context context) {
            super(context);
        }

        /**
         * The content checked when the dialog opens.
         */
        public Builder setState(int value) {
            this.mState = value;
            return this;
        }

        public LampDialog create() {
            // List position is the code, so the order of these six texts must match the device
            // codes; a state outside 0..5 opens unchecked.
            return new LampDialog(choice(texts(R.string.voltage,
                    R.string.electricity,
                    R.string.power,
                    R.string.electricity_values,
                    R.string.electricity_prices,
                    R.string.electricity_valueall), mState, new OnChoice() {
                @Override
                public void onChoice(int position) {
                    // choice calls this only when a listener exists, so mListener is not null.
                    mListener.onConfirm(position);
                }
            }));
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(int state);
    }
}
