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
 * Picks how many times a cycle task repeats, 1 to 126, or 0 for forever. The device keeps forever
 * as 127, so a count of 127 opens on forever.
 */
public class CountDialog {
    private static final int MAX_COUNT = 126;

    private AlertDialog mDialog;

    private CountDialog(AlertDialog dialog) {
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

        public Builder setCount(int count) {
            this.mCount = count;
            return this;
        }

        public CountDialog create() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_count_picker, null, false);
            final NumberPicker picker = view.findViewById(R.id.dialog_count_np);
            final String forever = mContext.getString(R.string.circulation_task_ever);
            picker.setMinValue(0);
            picker.setMaxValue(MAX_COUNT);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value == 0 ? forever : String.valueOf(value);
                }
            });
            picker.setWrapSelectorWheel(false);
            picker.setValue(mCount > MAX_COUNT ? 0 : mCount);
            OtherConstant.setNumberPickerDividerColor(mContext, picker);

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            if (!TextUtils.isEmpty(mTitle)) {
                builder.setTitle(mTitle);
            }
            builder.setView(view);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mListener != null) {
                        mListener.onConfirm(picker.getValue());
                    }
                }
            });
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setCancelable(mCanCancel);
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(mCanCancel);
            return new CountDialog(dialog);
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm(int n);
    }
}
