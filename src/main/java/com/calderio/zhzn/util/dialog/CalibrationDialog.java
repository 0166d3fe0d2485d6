package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calderio.zhzn.R;

/**
 * Picks the calibration state of one value: 0 not calibrated, 1 calibrated, 2 cleared.
 */
public class CalibrationDialog {
    private AlertDialog mDialog;

    private CalibrationDialog(AlertDialog dialog) {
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
        private int mCount;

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
         * The state checked when the dialog opens; the screens keep a cleared state as 20.
         */
        public Builder setCount(int count) {
            this.mCount = count;
            return this;
        }

        public CalibrationDialog create() {
            CharSequence[] items = SingleChoice.texts(mContext,
                    R.string.set_calibration_false,
                    R.string.set_calibration_true,
                    R.string.set_calibration_clear);
            return new CalibrationDialog(SingleChoice.create(mContext, mTitle, mCanCancel, items, mCount == 20 ? 2 : mCount,
                    new SingleChoice.OnChoice() {
                        @Override
                        public void onChoice(int position) {
                            if (mListener != null) {
                                mListener.onConfirm(position);
                            }
                        }
                    }));
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(int type);
    }
}
