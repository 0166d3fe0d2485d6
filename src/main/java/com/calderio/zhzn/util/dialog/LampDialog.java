package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calderio.zhzn.R;

/**
 * Picks what a display tube shows, 0 to 5: voltage, current, power, energy, price, total cost.
 */
public class LampDialog {
    private AlertDialog mDialog;

    private LampDialog(AlertDialog dialog) {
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
        private int mState;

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
         * The content checked when the dialog opens.
         */
        public Builder setState(int state) {
            this.mState = state;
            return this;
        }

        public LampDialog create() {
            CharSequence[] items = SingleChoice.texts(mContext,
                    R.string.voltage,
                    R.string.electricity,
                    R.string.power,
                    R.string.electricity_values,
                    R.string.electricity_prices,
                    R.string.electricity_valueall);
            return new LampDialog(SingleChoice.create(mContext, mTitle, mCanCancel, items, mState,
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
        void onConfirm(int state);
    }
}
