/*
 * Runs Bluetooth network setup while showing a countdown: loadData asks the presenter to start a
 * countdown and to start device onboarding with the Wi-Fi SSID and password stored in SPUtils. The
 * presenter reports back through the BlelinkCountDownView methods. showCountDown moves the
 * progress bar and fails the setup once the value reaches 98. showDeviceOnboarding finishes the
 * page when the reported product key equals the stored device_type. Either showError variant goes
 * to FailedActivity. As on the previous screen, back asks for confirmation first.
 */
package com.calderio.zhzn.module.config;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.progressbar.RoundProgressBar;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.BlelinkCountDownContract;
import com.calderio.zhzn.mvp.presenter.BlelinkCountDownPresenter;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 倒计时蓝牙配网页面
 */
public class BleLinkCountDownActivity extends BaseToolbarActivity<BlelinkCountDownPresenter> implements BlelinkCountDownContract.BlelinkCountDownView {

    @BindView(R.id.airlink_config_rpb)
    RoundProgressBar progressBar;
    @BindView(R.id.airlink_config_tv_timer)
    TextView tv_timer;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        //设置打开或者关闭沉浸式
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    /*
     * 功能描述: 设置Toolbar
     */
    private void initToolbar() {
        // mBack is set to true right before the check, so the navigation icon and confirm-on-back
        // are always installed.
        mBack = true;
        mToolbarCentre.setTitle(R.string.config_countdown_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.white));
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

    /*
     * 功能描述: BaseView
     */
    protected void initWight() {
    }

    @Override
    protected void loadData() {
        super.loadData();
        // This text is replaced at the end of loadData once setDeviceOnboarding returns, so the
        // "searching" text is the one that normally stays visible.
        tv_timer.setText(R.string.config_countdown_join_device);
        //开始倒计时
        mPresenter.getCountDown(this);
        List<GizWifiGAgentType> types = new ArrayList<>();
        types.add(GizWifiGAgentType.GizGAgentESP);
        types.add(GizWifiGAgentType.GizGAgentMXCHIP);
        types.add(GizWifiGAgentType.GizGAgentHF);
        types.add(GizWifiGAgentType.GizGAgentRTK);
        types.add(GizWifiGAgentType.GizGAgentWM);
        types.add(GizWifiGAgentType.GizGAgentQCA);
        types.add(GizWifiGAgentType.GizGAgentTI);
        types.add(GizWifiGAgentType.GizGAgentFSK);
        types.add(GizWifiGAgentType.GizGAgentMXCHIP3);
        types.add(GizWifiGAgentType.GizGAgentBL);
        types.add(GizWifiGAgentType.GizGAgentAtmelEE);
        types.add(GizWifiGAgentType.GizGAgentOther);
        List<GizWifiGAgentType> wifiGAgentTypes = new ArrayList<>();
        wifiGAgentTypes.addAll(types);
        // Arguments: SSID from work_ssid, password from pass_ssid, BLE link mode, the
        // "XPG-GAgent-" prefix, a timeout of 60 * 10 = 600, null in place of a GAgent type list,
        // and this activity as the view receiving results.
        mPresenter.setDeviceOnboarding(SPUtils.getInstance().getString("work_ssid"), SPUtils.getInstance().getString("pass_ssid"), GizWifiConfigureMode.GizWifiBleLink, "XPG-GAgent-", 60 * 10, null, this);
        tv_timer.setText(R.string.config_countdown_searching_device);
    }

    /*
     * 功能描述: 注册点击事件
     */
    private void initClicks() {

    }

    /*
     * 功能描述: P 绑定设备信息
     */
    @Override
    public void showDeviceOnboarding(String mac, String did, String product_key) {
        //判断是目标设备
        if (SPUtils.getInstance().getString("device_type").equals(product_key)) {
            // Reached only when the product key matches; a device with any other product key is
            // ignored and the countdown keeps running.
            tv_timer.setText(R.string.config_countdown_searched_device);
            tv_timer.setText(R.string.configuration_successful);
            //配网成功弹出提示
            ToastUtils.showToast(R.string.configuration_successful);
            toSuccess();
        }

    }

    @Override
    public void showCountDown(Long data) {
        // The bar moves on every tick; e.g. a tick of 97 only updates the bar, while 98 or more
        // also shows the failure toast and goes to FailedActivity.
        progressBar.setProgress(data);
        if (data >= 98) {//倒计时时间到
            //配网失败弹出提示
            ToastUtils.showToast(R.string.config_countdown_ble_failure);
            toFailed();
        }
    }

    @Override
    public void showError(String s) {
        // The error text is shown in tv_timer, but the page moves to FailedActivity right away.
        tv_timer.setText(s);
        //配网失败弹出提示
        ToastUtils.showToast(R.string.config_countdown_ble_failure);
        toFailed();
    }

    @Override
    public void showError(int code) {
        // ErrorConstant converts the numeric error code to display text, which is shown before
        // switching to the failure screen.
        String toastError = ErrorConstant.toastError(code, mContext);
        tv_timer.setText(toastError);
        //配网失败弹出提示
        ToastUtils.showToast(R.string.config_countdown_ble_failure);
        toFailed();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_config_airlink_countdown;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press opens the confirm dialog; repeat events from a
        // held key go to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            tofinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 功能描述: 返回上一页 弹出提示窗
     */
    private void tofinish() {
        // Confirm finishes this page; cancel leaves the countdown and onboarding running.
        DialogLoding.CustomDialog(mContext, getString(R.string.tips), getString(R.string.cancel_sure), new CustomDialog.CustomDialogConfirmListener() {
            @Override
            public void onConfirm() {
                BleLinkCountDownActivity.this.finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * 功能描述: 跳转流程
     */
    private void toSuccess() {
        // Success just finishes this page without opening any other screen.
        finish();
    }

    /**
     * 功能描述: 跳转流程
     */
    private void toHands() {
        // Opens HandsActivity through skipActivityAndFinish.
        RxActivityTool.skipActivityAndFinish(BleLinkCountDownActivity.this, HandsActivity.class);
    }

    /**
     * 功能描述: 跳转流程 失败
     */
    private void toFailed() {
        // Used by the timeout and both error callbacks, so each failure path shows FailedActivity.
        RxActivityTool.skipActivityAndFinish(BleLinkCountDownActivity.this, FailedActivity.class);
    }

}
