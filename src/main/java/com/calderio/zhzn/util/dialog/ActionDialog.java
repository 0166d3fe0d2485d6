/*
 * Builds a two-item single-choice dialog on the shared PickerDialog builder. setCount picks the
 * item checked at first, create assembles the dialog, and confirming hands the checked position to
 * the listener.
 */
package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calderio.zhzn.R;

/**
 * Picks the action of a limit task: 0 low, 1 high.
 */
public class ActionDialog extends PickerDialog {

    private ActionDialog(AlertDialog dialog) {
        super(dialog);
    }

    public static class Builder extends PickerDialog.Builder<Builder, OnConfirmClickListener> {
        private int mCount;

        public Builder(Context context) {
            super(context);
        }

        /**
         * The action checked when the dialog opens.
         */
        public Builder setCount(int value) {
            this.mCount = value;
            return this;
        }

        public ActionDialog create() {
            // The text order fixes the codes, low at position 0 and high at 1; a count other than
            // 0 or 1 opens with nothing checked.
            return new ActionDialog(choice(texts(R.string.limit_action_low,
                    R.string.limit_action_high), mCount, new OnChoice() {
                @Override
                public void onChoice(int position) {
                    // choice calls this only when a listener is set, so mListener is not null
                    // here.
                    mListener.onConfirm(position);
                }
            }));
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(int action);
    }
}
