package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Picks a current transformer ratio, written as primary/secondary (e.g. "100/5"). The listener
 * gets the position and the list, and reads the ratio from the text.
 */
public class VariableDisplayDialog extends PickerDialog {
    /**
     * Every ratio reads primary/secondary, so the text splits at "/", e.g. "150/5" into 150 and 5.
     */
    private static final String[] RATIOS = {"1/1", "50/5", "100/5", "150/5", "200/5", "250/5", "300/5",
            "400/5", "500/5", "600/5", "800/5", "1000/5", "1200/5"};

    private VariableDisplayDialog(AlertDialog dialog) {
        super(dialog);
    }

    public static class Builder extends PickerDialog.Builder<Builder, OnConfirmClickListener> {
        private int mShowNum;

        public Builder(Context context) {
            super(context);
        }

        /**
         * The list position checked when the dialog opens.
         */
        public Builder setShowNum(int showNum) {
            this.mShowNum = showNum;
            return this;
        }

        public VariableDisplayDialog create() {
            // A copy, so a listener that changes the array it is given cannot change RATIOS for
            // later dialogs.
            final String[] ratios = RATIOS.clone();
            // mShowNum is a list position, not a ratio: 2 checks "100/5".
            return new VariableDisplayDialog(choice(ratios, mShowNum, new OnChoice() {
                @Override
                public void onChoice(int position) {
                    // ratios[position] is the chosen text, e.g. position 4 gives "200/5".
                    mListener.onConfirm(position, ratios);
                }
            }));
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(int index, String[] strings);
    }
}
