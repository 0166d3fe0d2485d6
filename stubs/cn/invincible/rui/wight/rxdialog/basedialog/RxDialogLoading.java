/*
 * Replacement for the private cn.invincible.rui library: a loading dialog, a spinner over a line
 * of text.
 */
package cn.invincible.rui.wight.rxdialog.basedialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RxDialogLoading extends Dialog {

    private final TextView mLoadingText;

    public RxDialogLoading(Context context) {
        super(context);
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mLoadingText = new TextView(context);
        mLoadingText.setGravity(Gravity.CENTER);
        layout.addView(mLoadingText);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(CharSequence text) {
        mLoadingText.setText(text);
    }
}
