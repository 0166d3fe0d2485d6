/*
 * Dialog for entering an alias, pre-filled through setContent and wired in the constructor; show()
 * attaches the alert_share_alias layout. Confirm rejects empty text with a toast and leaves the
 * dialog open; otherwise it closes and passes the untrimmed text to onConfirm. Cancel closes the
 * dialog and calls onCancel.
 */
package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.invincible.rui.apputil.utils.keyboard.KeyBoardUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;

public class ShareDialog {

    // 上下文
    private Context mContext;
    // 对话框
    private AlertDialog mDialog;
    // 布局
    private LinearLayout tipLayout;
    // 内容
    private EditText content;
    // 确定
    private Button ok;
    // 取消
    private Button cancel;

    private ShareDialogConfirmListener listener;

    public ShareDialog(Context context) {
        mContext = context;
        mDialog = new AlertDialog.Builder(mContext).create();

        LayoutInflater inflater = LayoutInflater.from(context);
        tipLayout = (LinearLayout) inflater.inflate(R.layout.alert_share_alias, null, false);

        cancel = tipLayout.findViewById(R.id.alert_share_btn_cancel);
        ok = tipLayout.findViewById(R.id.alert_share_btn_confirm);
        content = tipLayout.findViewById(R.id.alert_share_et_content);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, Cancel only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so "  " passes the empty check and reaches onConfirm as
                // typed.
                String name = content.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(R.string.share_alert_hint);
                    // Returning here keeps the dialog open so the user can still type a name.
                    return;
                }
                dismiss();
                if (listener != null) {
                    listener.onConfirm(name);
                }
            }
        });

        mDialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            // Set after show() because AlertDialog installs its own content on the first show.
            mDialog.setContentView(tipLayout);
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            p.width = mContext.getResources().getDimensionPixelSize(R.dimen.dialog_width);
            // 高度可根据实际情况进行调整
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
            // Clearing this flag lets the EditText bring up the soft keyboard inside the
            // AlertDialog window.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
    }

    public boolean isShowing() {
        // mDialog is always assigned in the constructor.
        return mDialog.isShowing();
    }

    public void dismiss() {
        // Hides the keyboard for the text field before closing, so it does not stay open over the
        // screen underneath.
        KeyBoardUtils.closeKeybord(content,mContext);
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public ShareDialog setConfirmListener(ShareDialogConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareDialog setContent(String name) {
        if (content != null) {
            // Called before show(), so the text is in place when the field appears.
            content.setText(name);
        }
        return this;
    }

    public interface ShareDialogConfirmListener {

        void onCancel();

        void onConfirm(String content);

    }

}
