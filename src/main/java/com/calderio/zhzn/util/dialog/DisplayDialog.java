package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calderio.zhzn.R;

/**
 * Picks the display content of a meter with five display codes, 0 to 4.
 */
public class DisplayDialog {
    private AlertDialog mDialog;

    private DisplayDialog(AlertDialog dialog) {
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
         * The code checked when the dialog opens.
         */
        public Builder setState(int state) {
            this.mState = state;
            return this;
        }

        public DisplayDialog create() {
            CharSequence[] items = SingleChoice.texts(mContext,
                    R.string.set_display_show00,
                    R.string.set_display_show01,
                    R.string.set_display_show02,
                    R.string.set_display_show03,
                    R.string.set_display_show04);
            return new DisplayDialog(SingleChoice.create(mContext, mTitle, mCanCancel, items, mState,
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
        void onConfirm(int choose);
    }
}
