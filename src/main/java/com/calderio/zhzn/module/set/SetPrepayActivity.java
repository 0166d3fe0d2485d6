/*
 * Shows one on/off button for the current device's prepay setting and sends the opposite state
 * when it is tapped. Two product keys keep the setting as the int ModuleConstant.Prepay, shown as
 * on only when it equals 1; any other device uses the boolean ModuleConstant.PrepayEnable_P1. Taps
 * only send a command; the button image changes when updateUI runs, at setup and again from
 * showReceiveData. Each onResume ends the screen without a device, and otherwise checks device
 * status behind a loading dialog.
 */
package com.calderio.zhzn.module.set;

import android.widget.ImageButton;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetPrepayContract;
import com.calderio.zhzn.mvp.presenter.SetPrepayPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SetPrepayActivity extends BaseToolbarActivity<SetPrepayPresenter> implements SetPrepayContract.SetPrepayView {

    @BindView(R.id.prepay_cb_set)
    ImageButton cb_set;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
        updateUI();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_prepay);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        // mBack was just set to true, so the navigation icon is always set.
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onGizDeviceControlled();
    }

    /**
     * Empty, so the call from initToolbarWight does nothing.
     */
    private void initWight() {

    }

    private void initClicks(){
        // throttleFirst passes only the first tap in each 1000 ms window, and the lifecycle
        // transformer ties the subscription to the activity's lifecycle.
        RxView.clicks(cb_set)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // DeviceConstant.device is read here without a null check, so a tap needs
                        // a device.
                        if("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())
                                ||"68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey()) ){
                            // Prepay 0 sends 1, and any other value, e.g. 1 or 2, sends 0.
                            mPresenter.sendCommand("Prepay",(ModuleConstant.Prepay==0 ? 1 : 0), DeviceConstant.device);
                            return;
                        }
                        // Sends the negation of the cached flag; the image waits for
                        // showReceiveData.
                        sendCommand("PrepayEnable_P1",!ModuleConstant.PrepayEnable_P1);
                    }
                });
    }

    /**
     * Boolean commands go to DeviceConstant.device through the presenter.
     */
    private void sendCommand(String key, Boolean value){
        mPresenter.sendCommand(key,value,DeviceConstant.device);
    }

    private void updateUI() {
        // Without a device the button keeps the image from the layout.
        if (DeviceConstant.device == null) {
            return;
        }
        if("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())
                ||"68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey()) ){
            // Only a value of exactly 1 shows the open image.
            if (ModuleConstant.Prepay == 1) {
                cb_set.setImageResource(R.drawable.open_butn);
            } else {
                cb_set.setImageResource(R.drawable.close_butn);
            }
        }else{
            if (ModuleConstant.PrepayEnable_P1) {
                cb_set.setImageResource(R.drawable.open_butn);
            } else {
                cb_set.setImageResource(R.drawable.close_butn);
            }
        }


    }

    @Override
    public void showReceiveData() {
        updateUI();
    }

    @Override
    public void showError(String message) {
        // Runs the base handling, then also toasts the message.
        super.showError(message);
        ToastUtils.showToast(message);
    }


    private void onGizDeviceControlled() {
        if(DeviceConstant.device==null){
            tofinish();
        }else{
            DialogLoding.showRxDialogShapeLoading(this);
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    DialogLoding.cancel();
                    tofinish();
                }

                @Override
                public void onSuccess() {
                    DialogLoding.cancel();
                }
            });
        }
    }

    private void tofinish(){
        finish();
    }
    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_prepay;
    }


}
