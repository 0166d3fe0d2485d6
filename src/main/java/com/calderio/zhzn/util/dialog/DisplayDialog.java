/*
 * Builds a single-choice dialog with five display texts on the shared PickerDialog builder.
 * setState chooses the entry checked when it opens, create assembles the list, and confirming
 * reports the checked list position as the display code.
 */
package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calderio.zhzn.R;

/**
 * Picks the display content of a meter with five display codes, 0 to 4.
 */
public class DisplayDialog extends PickerDialog {

    private DisplayDialog(AlertDialog dialog) {
        super(dialog);
    }

    public static class Builder extends PickerDialog.Builder<Builder, OnConfirmClickListener> {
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

        public DisplayDialog create() {
            // The order of the five texts is the code order, so reordering them changes what each
            // code means; a state outside 0..4 opens with nothing checked.
            return new DisplayDialog(choice(texts(R.string.set_display_show00,
                    R.string.set_display_show01,
                    R.string.set_display_show02,
                    R.string.set_display_show03,
                    R.string.set_display_show04), mState, new OnChoice() {
                @Override
                public void onChoice(int position) {
                    // Reached only when a listener is set, so mListener is not null.
                    mListener.onConfirm(position);
                }
            }));
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(int choose);
    }
}
