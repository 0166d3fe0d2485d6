/*
 * Shows the configuration-failed screen with a retry button that replaces this screen with
 * WorkWifiActivity, letting through at most one click per three seconds. A first press of the back
 * key is caught and opens a confirm dialog; the activity finishes only when the user confirms, and
 * cancelling leaves it open. toAirlinkReady replaces the screen with AirlinkReadyActivity.
 */
package com.calderio.zhzn.module.config;

import android.view.KeyEvent;
import android.widget.Button;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;

import com.calderio.zhzn.R;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class FailedActivity extends BaseToolbarActivity {

    @BindView(R.id.btnAgain)
    Button btnAgain;

    @Override
    protected void initToolbarWight() {
        // Status bar and toolbar both use cyht_main_color so they read as one bar.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_config_failed;
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.config_failure_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.white));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    /**
     * Has no work here; it keeps the same initToolbar, initWight, initClicks setup order as the
     * other screens.
     */
    protected void initWight() {
    }

    private void initClicks() {
        // 重试
        RxView.clicks(btnAgain).throttleFirst(3, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toWorkWifi();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press is consumed here; repeats from a held key fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            tofinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void tofinish() {
        // Finishing waits for the user's choice, so a stray back press does not leave the screen.
        DialogLoding.CustomDialog(mContext,
                getString(R.string.tips),
                getString(R.string.cancel_sure),
                new CustomDialog.CustomDialogConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Only this branch closes the activity; onCancel leaves it open.
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void toAirlinkReady() {
        RxActivityTool.skipActivityAndFinish(this, AirlinkReadyActivity.class);
    }

    /**
     * The failed screen finishes as WorkWifiActivity opens, so retry starts a fresh flow without
     * this screen left behind it.
     */
    private void toWorkWifi() {
        RxActivityTool.skipActivityAndFinish(this, WorkWifiActivity.class);
    }
}
