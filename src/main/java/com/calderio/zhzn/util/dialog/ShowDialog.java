/*
 * One-button information dialog built from alert_show. setName and setVersion fill in two text
 * views, show() attaches the layout and sizes the window, and the confirm button only closes the
 * dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calderio.zhzn.R;

public class ShowDialog {

    // 上下文
    private Context mContext;
    // 对话框
    private AlertDialog mDialog;
    // 布局
    private LinearLayout tipLayout;

    // 名称
    private TextView name;
    // 版本号
    private TextView code;
    // 确认按钮
    private Button ok;

    public ShowDialog(Context context) {
        mContext = context;
        mDialog = new AlertDialog.Builder(mContext).create();

        LayoutInflater inflater = LayoutInflater.from(context);
        tipLayout = (LinearLayout) inflater.inflate(R.layout.alert_show, null, false);

        ok = tipLayout.findViewById(R.id.alert_version_btn_confirm);
        name = tipLayout.findViewById(R.id.alert_version_tv_name);
        code = tipLayout.findViewById(R.id.alert_version_tv_code);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Taps outside do not close it; only the button or the back key does.
        mDialog.setCanceledOnTouchOutside(false);
    }

    public ShowDialog setName(String version) {
        // Null or empty input leaves the layout's own text. Otherwise version is formatted into
        // R.string.set_version_name, so "1.0.3" replaces that template's placeholder.
        if (name != null && !TextUtils.isEmpty(version)) {
            name.setText(String.format(mContext.getString(R.string.set_version_name), version));
        }
        return this;
    }

    public ShowDialog setVersion(String version) {
        // Shown as given; it is also skipped for null or empty input.
        if (code != null && !TextUtils.isEmpty(version)) {
            code.setText(version);
        }
        return this;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
            // Set after show(), since AlertDialog installs its own content on the first show.
            mDialog.setContentView(tipLayout);
            Window dialogWindow = mDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Width comes from R.dimen.dialog_width, the height wraps the content, and the window
            // is centered.
            p.width = mContext.getResources().getDimensionPixelSize(R.dimen.dialog_width);
            // 高度可根据实际情况进行调整
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(p);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
