/*
 * Runs AirLink Wi-Fi onboarding with the SSID and password stored earlier, while the presenter
 * drives a countdown shown on a round progress bar. loadData starts both. The presenter then calls
 * back showCountDown on each tick, showDeviceOnboarding when a device joins, or showError on
 * failure. Success closes the screen only when the joined device's product key matches the saved
 * "device_type". A countdown of 98 or above, or any error, sends the user to HandsActivity.
 * Leaving early by the toolbar or the back key needs confirmation in a dialog.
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
import com.calderio.zhzn.mvp.contract.AirlinkCountDownContract;
import com.calderio.zhzn.mvp.presenter.AirlinkCountDownPresenter;
import com.calderio.zhzn.util.dialog.CustomDialog;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;

import java.util.ArrayList;
import java.util.List;

public class AirlinkCountDownActivity extends BaseToolbarActivity<AirlinkCountDownPresenter> implements AirlinkCountDownContract.AirlinkCountDownView {

    @BindView(R.id.airlink_config_tv_timer)
    TextView tv_timer;
    @BindView(R.id.airlink_config_rpb)
    RoundProgressBar progressBar;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }


    @Override
    protected void initToolbarWight() {
        // Paints the status bar in the main color before the toolbar is set up.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    private void initToolbar() {
        //显示返回键
        mBack = true;
        //居中toolbar标题
        mToolbarCentre.setTitle(R.string.config_countdown_title);
        //标题颜色
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.white));
        //toolbar背景色
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        // mBack is set true just above, so the back icon and its confirm-to-leave listener are
        // always installed here.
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

    @Override
    protected void loadData() {
        super.loadData();
        // The status text steps from joining to searching around the onboarding request.
        tv_timer.setText(R.string.config_countdown_join_device);

        // Countdown ticks come back through showCountDown.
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
        /**
         * 只保留第一种模组类型用于配网
         */
        List<GizWifiGAgentType> filter = new ArrayList<>();
        // filter holds only types.get(0), GizGAgentESP, so onboarding is offered that single
        // module type.
        filter.add(types.get(0));


        // SSID and password come from the "work_ssid" and "pass_ssid" preferences; the mode is
        // AirLink, and results return to this view.
        mPresenter.setDeviceOnboarding(SPUtils.getInstance().getString("work_ssid"), SPUtils.getInstance().getString("pass_ssid"), GizWifiConfigureMode.GizWifiAirLink, null, 100, filter, this);
        tv_timer.setText(R.string.config_countdown_searching_device);

    }

    @Override
    public void showDeviceOnboarding(String mac, String did, String productKey) {
        // A device whose product key differs from the stored "device_type" is ignored, and the
        // countdown keeps running.
        if (SPUtils.getInstance().getString("device_type").equals(productKey)) {
            tv_timer.setText(R.string.config_countdown_searched_device);
            tv_timer.setText(R.string.configuration_successful);
            ToastUtils.showToast(R.string.configuration_successful);
            toSuccess();
        }
    }

    @Override
    public void showCountDown(Long countdown) {
        progressBar.setProgress(countdown);
        // The bar is updated before the check, so the last value is shown. A tick of 98 or higher,
        // e.g. 98 or 99, counts as failure and leads to HandsActivity.
        if (countdown >= 98L) {
            ToastUtils.showToast(R.string.config_countdown_failure);
            toHands();
        }
    }

    @Override
    public void showError(String error) {
        // Both error overloads show the message in the status text, toast a generic failure and
        // leave for HandsActivity.
        tv_timer.setText(error);
        ToastUtils.showToast(R.string.config_countdown_failure);
        toHands();
    }

    @Override
    public void showError(int status) {
        String error = ErrorConstant.toastError(status, mContext);
        tv_timer.setText(error);
        ToastUtils.showToast(R.string.config_countdown_failure);
        toHands();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is intercepted and consumed, so the confirm dialog replaces
        // the default finish; held-key repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            tofinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void tofinish() {
        // Leaving is not immediate: the activity finishes only on confirm, and cancel leaves the
        // screen as it is.
        DialogLoding.CustomDialog(mContext, getString(R.string.tips), getString(R.string.cancel_sure), new CustomDialog.CustomDialogConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void toSuccess() {
        finish();
    }

    private void toHands() {
        // Opens HandsActivity through RxActivityTool.skipActivityAndFinish.
        RxActivityTool.skipActivityAndFinish(this, HandsActivity.class);
    }

    /**
     * item点击事件初始化
     */
    private void initClicks() {

    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_config_airlink_countdown;
    }
}
