/*
 * Text-entry dialog. The constructor inflates alert_edittext once and wires its two buttons,
 * chained setters fill in the title, hint and input type, and show() attaches the layout and sizes
 * the window. Confirm closes the dialog and passes the trimmed text to the listener; Cancel only
 * closes it.
 */
package com.calderio.zhzn.util.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;

public class EditDialog {

    // 上下文
    private Context mContext;

    // 对话框
    private Dialog mDialog;

    // 布局
    private LinearLayout tipLayout;

    // 标题
    private TextView tvTitle;

    // 内容
    private XEditText tvContent;
    // 确定
    private Button ok;
    // 取消
    private Button cancel;

    private OnEditTextClickListener listener;

    public EditDialog(Context context) {
        mContext = context;
        // The AlertDialog gets no builder content; tipLayout becomes its content in show().
        mDialog = new AlertDialog.Builder(mContext).create();

        LayoutInflater inflater = LayoutInflater.from(context);
        tipLayout = (LinearLayout) inflater.inflate(R.layout.alert_edittext, null, false);

        cancel = tipLayout.findViewById(R.id.alert_delete_btn_cancel);
        ok = tipLayout.findViewById(R.id.alert_delete_btn_confirm);
        tvTitle = tipLayout.findViewById(R.id.alert_delete_tv_title);
        tvContent = tipLayout.findViewById(R.id.alert_delete_tv_content);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first and then reads the field; with no listener the text is dropped.
                // Trimming turns "  12.5 " into "12.5", and whitespace-only input reaches the
                // listener as an empty string.
                dismiss();
                if (listener != null) {
                    String content = tvContent.getText().toString().trim();
                    listener.onEditText(content);
                }
            }
        });

        // Taps outside do not close the dialog, so input ends only through a button or the back
        // key.
        mDialog.setCanceledOnTouchOutside(false);
    }

    public EditDialog setEditTextListener(OnEditTextClickListener listener) {
        this.listener = listener;
        return this;
    }

    public EditDialog setTitle(String content) {
        tvTitle.setText(content);
        return this;
    }

    public EditDialog setHint(String hint) {
        tvContent.setHint(hint);
        return this;
    }

    /**
     * center true centers the title horizontally; false aligns it left.
     */
    public EditDialog setTitle(String content, boolean center) {
        tvTitle.setText(content);
        if (center) {
            tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            tvTitle.setGravity(Gravity.LEFT);
        }
        return this;
    }

    public EditDialog setEditPriceTypeDecimal(){
        // Digits with a decimal point, and 6 is passed to XEditText's length limit, so for example
        // "1234.5" fits.
        tvContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tvContent.setMaxLength(6);
        return this;
    }

    public EditDialog setEditElecTypeDecimal(){
        // Digits only; no decimal point or length cap is set here.
        tvContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        return this;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            // Set after show() because AlertDialog builds its own content when first shown, which
            // would replace a view set earlier.
            mDialog.setContentView(tipLayout);
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Width comes from R.dimen.dialog_width; the height wraps the layout.
            p.width = mContext.getResources().getDimensionPixelSize(R.dimen.dialog_width);
            // 高度可根据实际情况进行调整
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
            // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text field, which
            // keeps the soft keyboard away. Clearing it lets the XEditText take input, and
            // STATE_VISIBLE opens the keyboard on show.
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public interface OnEditTextClickListener {
        void onEditText(String content);
    }
}
