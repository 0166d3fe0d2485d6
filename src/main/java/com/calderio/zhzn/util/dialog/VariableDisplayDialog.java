package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Picks a current transformer ratio, written as primary/secondary (e.g. "100/5"). The listener
 * gets the position and the list, and reads the ratio from the text.
 */
public class VariableDisplayDialog {
    private static final String[] RATIOS = {"1/1", "50/5", "100/5", "150/5", "200/5", "250/5", "300/5",
            "400/5", "500/5", "600/5", "800/5", "1000/5", "1200/5"};

    private AlertDialog mDialog;

    private VariableDisplayDialog(AlertDialog dialog) {
        this.mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }

    public static class Builder {
        private Context mContext;
        private boolean mCanCancel;
        private OnConfirmClickListener mListener;
        private String mTitle;
        private int mShowNum;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setCanCancel(boolean canCancel) {
            this.mCanCancel = canCancel;
            return this;
        }

        public Builder setConfirmLister(OnConfirmClickListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * The list position checked when the dialog opens.
         */
        public Builder setShowNum(int showNum) {
            this.mShowNum = showNum;
            return this;
        }

        public VariableDisplayDialog create() {
            final String[] ratios = RATIOS.clone();
            return new VariableDisplayDialog(SingleChoice.create(mContext, mTitle, mCanCancel, ratios, mShowNum,
                    new SingleChoice.OnChoice() {
                        @Override
                        public void onChoice(int position) {
                            if (mListener != null) {
                                mListener.onConfirm(position, ratios);
                            }
                        }
                    }));
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(int index, String[] strings);
    }
}
