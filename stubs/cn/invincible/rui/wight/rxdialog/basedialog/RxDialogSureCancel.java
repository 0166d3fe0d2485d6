/*
 * Replacement for the private cn.invincible.rui library: a confirm dialog with a title, a content
 * line and OK / Cancel buttons; both buttons close it until the caller sets its own listeners.
 */
package cn.invincible.rui.wight.rxdialog.basedialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RxDialogSureCancel extends Dialog {

    private final TextView mTitleView;

    private final TextView mContentView;

    private final TextView mSureView;

    private final TextView mCancelView;

    public RxDialogSureCancel(Context context) {
        super(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setTextSize(18);
        mTitleView.setMinHeight(3 * padding);
        mTitleView.setPadding(padding, padding, padding, 0);
        layout.addView(mTitleView);

        mContentView = new TextView(context);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setPadding(padding, padding, padding, padding);
        layout.addView(mContentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        mCancelView = button(context, android.R.string.cancel, padding);
        mSureView = button(context, android.R.string.ok, padding);
        buttons.addView(mCancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(mSureView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(buttons);

        setContentView(layout);
    }

    private TextView button(Context context, int textRes, int padding) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        return view;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getContentView() {
        return mContentView;
    }

    public TextView getSureView() {
        return mSureView;
    }

    public TextView getCancelView() {
        return mCancelView;
    }
}
