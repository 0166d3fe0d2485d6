/*
 * Countdown screen for SoftAP-mode device onboarding, driven by an injected
 * SoftapCountDownPresenter that reports back through the SoftapCountDownView callbacks. loadData
 * starts the presenter's countdown and an onboarding request built from the Wi-Fi name and
 * password that WorkWifiActivity saved under "work_ssid" and "pass_ssid". Progress ticks arrive in
 * showCountDown, success in showDeviceOnboarding, which closes the screen, and errors in either
 * showError, which replace it with FailedActivity. A tick of 98 or more is also treated as
 * failure. Back asks for confirmation before leaving.
 */
package com.calderio.zhzn.module.config;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.net.NetworkUtils;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.progressbar.RoundProgressBar;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.SoftapCountDownContract;
import com.calderio.zhzn.mvp.presenter.SoftapCountDownPresenter;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;

public class SoftapCountDownActivity extends BaseToolbarActivity<SoftapCountDownPresenter> implements SoftapCountDownContract.SoftapCountDownView {

    @BindView(R.id.soft_config_rpb)
    RoundProgressBar progressBar;
    @BindView(R.id.soft_config_tv_timer)
    TextView tv_timer;

    @Override
    protected void initInject() {
        // Injection fills mPresenter, which loadData dereferences.
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(
                this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.config_countdown_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tofinish();
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    protected void initWight() {

    }

    /**
     * The countdown is started before the onboarding request, so progress ticks run while the
     * device is being configured.
     */
    @Override
    protected void loadData() {
        super.loadData();
        tv_timer.setText(R.string.config_timer_text);
        mPresenter.getCountDown(this);
        // The SSID and password come from SharedPreferences entries written by WorkWifiActivity's
        // next button. The fourth argument is the network the phone is connected to at this
        // moment, and the mode is fixed to SoftAP.
        mPresenter.setDeviceOnboarding(SPUtils.getInstance().getString("work_ssid"), SPUtils.getInstance().getString("pass_ssid"), GizWifiConfigureMode.GizWifiSoftAP, NetworkUtils.getCurentWifiSSID(this),60,null,this);
        tv_timer.setText(R.string.config_timer_text);
    }

    private void initClicks() {
    }

    /**
     * The device id, MAC and product key are not used here. Success only updates the text, shows a
     * toast and closes the screen.
     */
    @Override
    public void showDeviceOnboarding(String deviceId, String mac, String productKey) {
        // 连接成功
        tv_timer.setText(R.string.config_timer_text);
        tv_timer.setText(R.string.configuration_successful);
        ToastUtils.showToast(R.string.configuration_successful);
        toSuccess();
    }

    @Override
    public void showCountDown(Long countDown) {
        // Each tick value is passed straight to the progress bar.
        progressBar.setProgress(countDown);
        // Reaching 98 counts as a timeout. For example, a tick of 97 only moves the bar, while a
        // tick of 98 shows the failure toast and opens FailedActivity.
        if (countDown >= 98) {
            ToastUtils.showToast(R.string.config_countdown_failure);
            toFailed();
        }
    }

    @Override
    public void showError(String msg) {
        tv_timer.setText(R.string.configuration_failed);
        ToastUtils.showToast(R.string.config_countdown_failure);
        toFailed();
    }

    @Override
    public void showError(int errorCode) {
        // Unlike the String overload, this one first toasts the message ErrorConstant maps the
        // code to, then follows the same failure path.
        ErrorConstant.toastError(errorCode, mContext);
        tv_timer.setText(R.string.configuration_failed);
        ToastUtils.showToast(R.string.config_countdown_failure);
        toFailed();
    }


    /**
     * 监听Back键按下事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key opens the dialog. Returning true stops the
        // default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            tofinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void tofinish() {
        // Confirming finishes this activity. Cancelling leaves the countdown running.
        DialogLoding.CustomDialog(mContext, getString(R.string.tips), getString(R.string.cancel_sure), new CustomDialog.CustomDialogConfirmListener() {
            @Override
            public void onConfirm() {
                SoftapCountDownActivity.this.finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_config_softap_countdown;
    }

    private void toSuccess() {
        // Success closes this screen without starting another one.
        finish();
    }

    private void toFailed() {
        // 跳转至失败
        RxActivityTool.skipActivityAndFinish(this, FailedActivity.class);
    }

}
