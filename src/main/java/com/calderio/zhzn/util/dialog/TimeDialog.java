package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.OtherConstant;

/**
 * Picks a duration as hours (0 to 23) and minutes (0 to 59).
 */
public class TimeDialog {
    private AlertDialog mDialog;

    private TimeDialog(AlertDialog dialog) {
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
        private int mHour;
        private int mMin;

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

        public Builder setHour(int hour) {
            this.mHour = hour;
            return this;
        }

        public Builder setMin(int min) {
            this.mMin = min;
            return this;
        }

        public TimeDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_time_picker, null, false);
            final NumberPicker npHour = view.findViewById(R.id.dialog_time_np_hour);
            final NumberPicker npMin = view.findViewById(R.id.dialog_time_np_min);
            initPicker(npHour, 23, mHour);
            initPicker(npMin, 59, mMin);

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            if (!TextUtils.isEmpty(mTitle)) {
                builder.setTitle(mTitle);
            }
            builder.setView(view);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onConfirm(npHour.getValue(), npMin.getValue());
                    }
                }
            });
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setCancelable(mCanCancel);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(mCanCancel);
            return new TimeDialog(dialog);
        }

        /**
         * A start value outside 0..max is moved to the nearest end by the picker.
         */
        private void initPicker(NumberPicker picker, int max, int value) {
            picker.setMinValue(0);
            picker.setMaxValue(max);
            picker.setFormatter(OtherConstant.TWO_DIGIT_FORMATTER);
            picker.setWrapSelectorWheel(false);
            picker.setValue(value);
            OtherConstant.setNumberPickerDividerColor(mContext, picker);
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(int hour, int min);
    }
}
