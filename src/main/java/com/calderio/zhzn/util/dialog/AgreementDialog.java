/*
 * Shows a modal agreement dialog whose body joins three string resources, with the title drawn in
 * color through HTML. The constructor inflates the layout and wires three taps: the confirm
 * button, the body text and the cancel button. Each tap calls the matching listener method, if a
 * listener is set, and then closes the dialog. show() attaches the view and sizes the window.
 */
package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calderio.zhzn.R;

/**
 * 隐私协议提示
 */
public class AgreementDialog {

    private Context mContext;
    private AlertDialog mDialog;
    private View dialogView;
    private Button cancel,confirm;
    private TextView tvContent;
    /**
     * The listener is read at click time, so it may be set any time before a tap. If it is null,
     * taps only close the dialog.
     */
    private AgreementDialogListener agreementDialogListener;

    public AgreementDialog(Context mContext) {
        this.mContext = mContext;
        initView();
    }

    public AgreementDialog setAgreementListener(AgreementDialogListener agreementDialogListener) {
        this.agreementDialogListener = agreementDialogListener;
        return this;
    }

    private void initView() {
        // The dialog is created empty here, and the inflated view is attached only in show().
        this.mDialog = new AlertDialog.Builder(mContext).create();
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_agreement, null, false);
        tvContent = dialogView.findViewById(R.id.dialog_tv_content);
        cancel = dialogView.findViewById(R.id.dialog_btn_cancel);
        confirm = dialogView.findViewById(R.id.dialog_btn_confirm);

        String leftStr = mContext.getResources().getText(R.string.dialog_agreement_content_left).toString();
        String rightStr = mContext.getResources().getText(R.string.dialog_agreement_content_right).toString();
        String title = mContext.getText(R.string.dialog_agreement_title).toString();

        // The resource strings are joined into HTML, so any markup inside them is interpreted too.
        tvContent.setText(Html.fromHtml(leftStr + "<font color=\"#f8b500\">" + title + "</font>" + rightStr));

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementDialogListener != null) {
                    agreementDialogListener.onConfirm();
                }
                dismiss();
            }
        });

        // Tapping anywhere on the body text counts as the content action and also closes the
        // dialog.
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementDialogListener != null) {
                    agreementDialogListener.onContent();
                }
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreementDialogListener != null) {
                    agreementDialogListener.onDismiss();
                }
                dismiss();
            }
        });
    }

    public void show() {
        if (mDialog != null) {
            // Only outside touches are blocked. The back key can still cancel the dialog, and no
            // listener method runs then.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            // This comes after show() because the AlertDialog installs its own layout when first
            // shown, which would replace a view set earlier.
            mDialog.setContentView(dialogView);

            Window dialogWindow = mDialog.getWindow();
            //能决定dialog的大小
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width comes from a fixed dimension and the height wraps the content, which keeps
            // the dialog centered.
            lp.width = mContext.getResources().getDimensionPixelSize(R.dimen.dialog_width);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;

            dialogWindow.setAttributes(lp);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * onDismiss fires only from the cancel button, not on every closing of the dialog.
     */
    public interface AgreementDialogListener {
        void onConfirm();

        void onContent();

        void onDismiss();
    }
}
