package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.calderio.zhzn.R;

/**
 * Picks the display content of a three-phase meter, codes 0 to 14.
 */
public class ThreeDisplayDialog {
    private AlertDialog mDialog;

    private ThreeDisplayDialog(AlertDialog dialog) {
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

        public ThreeDisplayDialog create() {
            CharSequence[] items = SingleChoice.texts(mContext,
                    R.string.set_display_show000,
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
                    R.string.set_display_show014);
            return new ThreeDisplayDialog(SingleChoice.create(mContext, mTitle, mCanCancel, items, mState,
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
