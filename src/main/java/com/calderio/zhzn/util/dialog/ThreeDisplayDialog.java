/*
 * Builds a fifteen-item single-choice dialog on the shared PickerDialog builder. setState sets the
 * entry checked at first, create lists the texts, and confirming passes the checked position to
 * the listener as the display code.
 */
package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calderio.zhzn.R;

/**
 * Picks the display content of a three-phase meter, codes 0 to 14.
 */
public class ThreeDisplayDialog extends PickerDialog {

    private ThreeDisplayDialog(AlertDialog dialog) {
        super(dialog);
    }

    public static class Builder extends PickerDialog.Builder<Builder, OnConfirmClickListener> {
        /**
         * Starts at 0, so without setState the first entry opens checked.
         */
        private int mState;

        public Builder(Context context) {
            super(context);
        }

/**
         * The code checked when the dialog opens.
         */
        public Builder setState(int value) {
            this.mState = value;
            return this;
        }

        public ThreeDisplayDialog create() {
            // Each text's position is its code, show000 at 0 up to show014 at 14; inserting or
            // moving a text shifts every later code. A state outside 0..14 leaves nothing checked,
            // and confirming without a pick only closes the dialog.
            return new ThreeDisplayDialog(choice(texts(R.string.set_display_show000,
                    R.string.set_display_show001,
                    R.string.set_display_show002,
                    R.string.set_display_show003,
                    R.string.set_display_show004,
                    R.string.set_display_show005,
                    R.string.set_display_show006,
                    R.string.set_display_show007,
                    R.string.set_display_show008,
                    R.string.set_display_show009,
                    R.string.set_display_show010,
                    R.string.set_display_show011,
                    R.string.set_display_show012,
                    R.string.set_display_show013,
                    R.string.set_display_show014), mState, new OnChoice() {
                @Override
                public void onChoice(int position) {
                    // choice invokes this only when a listener is set, so mListener is not null.
                    mListener.onConfirm(position);
                }
            }));
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(int choose);
    }
}
