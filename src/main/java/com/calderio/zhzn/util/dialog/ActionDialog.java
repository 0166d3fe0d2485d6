package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calderio.zhzn.R;

/**
 * Picks the action of a limit task: 0 low, 1 high.
 */
public class ActionDialog {
    private AlertDialog mDialog;

    private ActionDialog(AlertDialog dialog) {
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
         * The action checked when the dialog opens.
         */
        public Builder setCount(int count) {
            this.mCount = count;
            return this;
        }

        public ActionDialog create() {
            CharSequence[] items = SingleChoice.texts(mContext,
                    R.string.limit_action_low,
                    R.string.limit_action_high);
            return new ActionDialog(SingleChoice.create(mContext, mTitle, mCanCancel, items, mCount,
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
        void onConfirm(int action);
    }
}
