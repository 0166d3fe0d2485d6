/*
 * Shows a two-button confirm dialog whose title and body are set through chainable setters. The
 * constructor inflates the layout, finds its views and wires both buttons. Each button closes the
 * dialog first and then calls the listener, so a callback that opens another dialog runs after
 * this one is gone. show() attaches the layout after the dialog appears and sizes its window.
 */
package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderio.zhzn.R;

public class CustomDialog {

    private Context mContext;
    private AlertDialog mDialog;
    private LinearLayout tipLayout;
    private Button cancel,ok;
    private TextView tvTitle,tvContent;
    private CustomDialogConfirmListener listener;

    public CustomDialog(Context mContext) {
        this.mContext = mContext;
        mDialog = new AlertDialog.Builder(mContext).create();
        // Inflated with no parent; the view is attached to the dialog's window only in show().
        tipLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.alert_delete_device, null, false);
        cancel = tipLayout.findViewById(R.id.alert_delete_btn_cancel);
        ok = tipLayout.findViewById(R.id.alert_delete_btn_confirm);
        tvTitle = tipLayout.findViewById(R.id.alert_delete_tv_title);
        tvContent = tipLayout.findViewById(R.id.alert_delete_tv_content);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before the callback means the listener always sees the dialog already
                // dismissed.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Outside touches are ignored, but the back key still cancels the dialog with no listener
        // call.
        mDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * The content view is set after show() because the AlertDialog installs its own layout on
     * first show, which would replace an earlier view.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
            mDialog.setContentView(tipLayout);

            Window dialogWindow = mDialog.getWindow();
            //能决定dialog的大小
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // A fixed width from resources, a wrapped height and centering set the dialog's size
            // and place.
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
     * This overload keeps whatever gravity the layout or an earlier call set.
     */
    public CustomDialog setTitle(String title) {
        this.tvTitle.setText(title);
        return this;
    }

    public CustomDialog setTitle(String title,boolean isCenter) {
        this.tvTitle.setText(title);

        // true gives horizontal centering; false gives left alignment.
        if(isCenter){
            tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }else{
            tvTitle.setGravity(Gravity.LEFT);
        }
        return this;
    }

    public CustomDialog setContent(String content) {
        this.tvContent.setText(content);
        return this;
    }


    public CustomDialog setContent(String content, boolean isCenter) {
        this.tvContent.setText(content);

        // This follows the same rule as the title: true centers the text horizontally, and false
        // aligns it left.
        if(isCenter){
            tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
        }else{
            tvContent.setGravity(Gravity.LEFT);
        }
        return this;
    }

    /**
     * The field is read when a button is clicked, so it can be set before or after show().
     */
    public CustomDialog setConfirmListener(CustomDialogConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public interface CustomDialogConfirmListener {
        void onConfirm();

        /**
         * This is called only from the cancel button, not when the dialog closes by the back key.
         */
        void onCancel();
    }
}
