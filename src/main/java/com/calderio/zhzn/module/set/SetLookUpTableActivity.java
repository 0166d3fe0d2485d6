/*
 * Toggles the device's FindDeviceLED function from one image button. A tap sends the opposite of
 * the shared ModuleConstant.FindDeviceLED flag through the presenter. The button image is redrawn
 * from that same flag at start-up and whenever the presenter delivers received data, not from the
 * tap itself. On each resume the device status is checked behind a loading dialog, and the screen
 * finishes if there is no device or the check fails.
 */
package com.calderio.zhzn.module.set;

import android.widget.ImageButton;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.LampContract;
import com.calderio.zhzn.mvp.presenter.LampPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 设置-查找台灯
 */
public class SetLookUpTableActivity extends BaseToolbarActivity<LampPresenter> implements LampContract.LampView {

    @BindView(R.id.set_lookuptable_cb)
    ImageButton lookuptable_cb;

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
        // Draws the button from the current cached flag before any data arrives.
        updateUI();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_lookuptable_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        // mBack is set to true just above, so the back icon branch is the one taken.
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initClicks() {
        // Allows at most one command per second: taps within 1000 ms of a tap that went through
        // are dropped.
        RxView.clicks(lookuptable_cb)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Sends the inverse of the cached flag; for example, a true flag sends
                        // false. Taps before new data arrives send the same value again, because
                        // this code does not change the flag.
                        mPresenter.sendCommand("FindDeviceLED", !ModuleConstant.FindDeviceLED, DeviceConstant.device);
                    }
                });

    }

    private void updateUI() {
        if (ModuleConstant.FindDeviceLED) {
            lookuptable_cb.setImageResource(R.drawable.open_butn);
        } else {
            lookuptable_cb.setImageResource(R.drawable.close_butn);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onGizDeviceControlled();
    }

    private void initWight() {
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_lookuptable;
    }

    @Override
    public void showReceiveData(Map<String, Object> data) {
        // The map is not read; the image is rebuilt from ModuleConstant.FindDeviceLED.
        updateUI();
    }

    /**
     * 无设备时关闭页面,否则获取设备状态
     */
    private void onGizDeviceControlled() {
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(this);
            // On success only the dialog is closed; the failure path also finishes the screen.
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

    private void tofinish() {
        finish();
    }

}
