/*
 * Shows network and firmware details of the current device and offers a firmware update check. On
 * each resume the presenter first confirms the device status behind a loading dialog. If that
 * succeeds, a binary query is sent behind a second dialog, and the answers arrive through the
 * show* callbacks; each callback closes the dialog and fills one field. The screen finishes when
 * there is no device or the status check fails. The next button asks the presenter to check for
 * updates, and the outcome comes back as one of the toast callbacks.
 */
package com.calderio.zhzn.module.set;

import android.annotation.SuppressLint;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeployConstant;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.mvp.contract.SetInformationContract;
import com.calderio.zhzn.mvp.presenter.SetInformationPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 设置-设备信息
 */
public class SetInformationActivity extends BaseToolbarActivity<SetInformationPresenter> implements SetInformationContract.SetInformationView {

    /**
     * initWight makes this row visible only for BLE devices; for other devices this code leaves
     * the layout's visibility untouched.
     */
    @BindView(R.id.set_view_wifi)
    LinearLayout view_wifi;
    @BindView(R.id.set_infor_tv_wifi_name)
    TextView tv_wifi_name;
    @BindView(R.id.set_infor_tv_ip_address)
    TextView tv_ip_address;
    @BindView(R.id.set_infor_tv_firmware_version)
    TextView tv_firmware_version;
    @BindView(R.id.set_infor_tv_mac_address)
    TextView tv_mac_address;
    @BindView(R.id.set_infor_tv_wifi_signalstrength)
    TextView tv_wifi_signalstrength;
    @BindView(R.id.set_infor_tv_rssi_values)
    TextView tv_rssi_values;
    @BindView(R.id.set_infor_tv_wifi_title)
    TextView tv_wifi_title;
    @BindView(R.id.set_infor_tv_signalstrength_title)
    TextView tv_signalstrength_title;
    @BindView(R.id.set_infor_tv_ip_title)
    TextView tv_ip_title;
    @BindView(R.id.set_infor_tv_mac_title)
    TextView tv_mac_title;
    @BindView(R.id.next_button)
    Button next_button;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    /**
     * Sets up in order: status bar and toolbar first, then the initial texts and visibility, then
     * the click subscription.
     */
    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_infor);
    }

    /**
     * Re-fetches the shown values each time the screen returns to the foreground, not only when it
     * is first created.
     */
    @Override
    public void onResume() {
        super.onResume();
        onGizDeviceControlled();
    }

    private void initWight() {
        // These are placeholders until the binary query answers: wifi name, firmware and RSSI
        // start empty and the signal starts at "0%". IP and MAC start from the values cached on
        // DeviceConstant.device.
        tv_wifi_name.setText("");
        tv_ip_address.setText((DeviceConstant.device.getIPAddress()));
        tv_firmware_version.setText("");
        tv_mac_address.setText(DeviceConstant.device.getMacAddress());
        tv_wifi_signalstrength.setText("0%");
        tv_rssi_values.setText("");
        tv_signalstrength_title.setText(R.string.set_infor_tv_signalstrength_title);
        // For these two product keys, code sets all four title views. For any other key only the
        // signal-strength title is set, and the other three keep their layout text.
        if (DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212") ||
                DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
            tv_wifi_title.setText(R.string.set_infor_tv_wifi_title);
            tv_signalstrength_title.setText(R.string.set_infor_tv_signalstrength_title);
            tv_ip_title.setText(R.string.set_infor_tv_ip_title);
            tv_mac_title.setText(R.string.set_infor_tv_mac_title);
        }
        if (DeployConstant.isBleDevice()) {
            visible(next_button);
            visible(view_wifi);
        } else {
            gone(next_button);
        }
    }

    @SuppressLint("CheckResult")
    private void initClicks() {
        // throttleFirst passes the first tap and drops further taps for 100 ms. bindToLifecycle
        // ends the subscription with the activity lifecycle, and the returned Disposable is not
        // kept.
        RxView.clicks(next_button)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mPresenter.checkUpdate();
                    }
                });

    }

    @Override
    public void showWifiName(String wifiName) {
        // Each show* callback closes the loading dialog, so whichever answer arrives first
        // dismisses it.
        DialogLoding.cancel();
        tv_wifi_name.setText(wifiName);
    }

    @Override
    public void showIpAddress(String ipAddress) {
        DialogLoding.cancel();
        tv_ip_address.setText(ipAddress);
    }

    @Override
    public void showMacAddress(String macAddress) {
        DialogLoding.cancel();
        tv_mac_address.setText(macAddress);
    }

    @Override
    public void showFirmwareVersion(String firmwareVersion) {
        DialogLoding.cancel();
        tv_firmware_version.setText(firmwareVersion);
    }

    @Override
    public void showWifiSignalstrength(String signalstrength) {
        DialogLoding.cancel();
        tv_wifi_signalstrength.setText(signalstrength);
    }

    /**
     * These update-result toasts leave any open loading dialog as it is.
     */
    @Override
    public void showNoCheckInfo() {
        ToastUtils.showToast(R.string.set_infor_no_version);
    }

    @Override
    public void showUpgradeSuccess() {
        ToastUtils.showToast(R.string.set_infor_success_up);
    }

    @Override
    public void showStartUpgrade() {
        ToastUtils.showToast(R.string.set_infor_start_up);
    }

    @Override
    public void showNewVersion() {
        ToastUtils.showToast(R.string.set_infor_new_version);
    }

    @Override
    public void showUpgrade() {
        ToastUtils.showToast(R.string.set_infor_up_version);
    }

    /**
     * 设备硬件信息返回
     */
    @Override
    public void HardwareInfo(Map<String, Object> data) {

    }

    @Override
    public void showError(int errorCode) {
        super.showError(errorCode);
        DialogLoding.cancel();
        // ErrorConstant turns the code into a message. An empty result means no toast, but the
        // dialog has already been closed.
        String code = ErrorConstant.toastError(errorCode, mContext);
        if (!TextUtils.isEmpty(code)) {
            ToastUtils.showToast(code);
        }
    }

    @Override
    public void showError(String errorMessage) {
        // Unlike the int variant, this one does not close the loading dialog.
        super.showError(errorMessage);
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showToast(errorMessage);
        }
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_infor;
    }

    /**
     * 发送二进制指令,获取设备信息
     */
    private void sendBinaryCommand() {
        // The dialog opened here is closed by the first show* callback or by showError(int).
        DialogLoding.showRxDialogShapeLoading(mContext, "" + mContext.getText(R.string.set_infor_get));
        mPresenter.sendBinaryCommand();
    }

    /**
     * 无设备时关闭页面,否则获取设备状态
     */
    private void onGizDeviceControlled() {
        // Checks the presenter's device; if there is none, the screen closes without showing a
        // dialog.
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(this);
            // onClick is the failure path: it closes the dialog and finishes. onSuccess closes the
            // status dialog before sendBinaryCommand opens the next one.
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    DialogLoding.cancel();
                    tofinish();
                }

                @Override
                public void onSuccess() {
                    DialogLoding.cancel();
                    sendBinaryCommand();
                }
            });
        }
    }

    private void tofinish() {
        finish();
    }

}
