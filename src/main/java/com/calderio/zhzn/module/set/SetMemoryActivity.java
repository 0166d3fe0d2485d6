/*
 * Shows one or two memory toggles for the current device and sends their changes through the
 * presenter. The product key of DeviceConstant.device decides which toggles appear, which data
 * point a tap writes, and how the first icon reads its state. The toggle states themselves come
 * from shared ModuleConstant fields. Icons are redrawn at start-up and each time the presenter
 * delivers data; a tap does not change them directly. On each resume the device status is checked
 * behind a loading dialog, and the screen finishes without a device or when the check fails.
 */
package com.calderio.zhzn.module.set;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.MemoryContract;
import com.calderio.zhzn.mvp.presenter.MemoryPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 记忆
 */
public class SetMemoryActivity extends BaseToolbarActivity<MemoryPresenter> implements MemoryContract.MemoryView {

    @BindView(R.id.memory_cb_set)
    ImageButton memory_cb_set;
    @BindView(R.id.memory_cb_double_set)
    ImageButton memory_cb_double_set;
    @BindView(R.id.memory_layout_double)
    LinearLayout memory_layout_double;
    @BindView(R.id.memory_tb_text)
    TextView memory_tb_text;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        // Without a device, only the toolbar is set up and no click handlers are attached;
        // onResume then finishes the screen.
        if (DeviceConstant.device == null) {
            return;
        }
        initWight();
        initClicks();
        updateUI();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_memory);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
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

    private void initWight() {
        // Only this product key has a second memory slot: the second row is shown and the first
        // label changes. For other keys the row is hidden, so its button cannot be tapped.
        if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){
            visible(memory_layout_double);
            memory_tb_text.setText(R.string.memory_double_first);
        }else {
            gone(memory_layout_double);
            memory_tb_text.setText(R.string.memory_set);
        }
    }

    private void initClicks() {
        RxView.clicks(memory_cb_set)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // This key uses the integer data point "Memory": a value of 0 sends 1, and
                        // any other value, 1 or 2 alike, sends 0. All other keys toggle the
                        // boolean "Memory_P1".
                        if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
                            mPresenter.sendCommand("Memory", ModuleConstant.Memory == 0 ? 1 : 0, DeviceConstant.device);
                        } else {
                            sendCommand("Memory_P1", !ModuleConstant.Memory_P1);
                        }
                    }
                });
        RxView.clicks(memory_cb_double_set)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        sendCommand("Memory_P2", !ModuleConstant.Memory_P2);
                    }
                });
    }

    /**
     * Filters by key: "Memory_P2" is sent only for the two-slot product key and is dropped without
     * notice otherwise. Any other function key is always sent.
     */
    private void sendCommand(String functionKey, Boolean isOpen) {
        if (functionKey.equals("Memory_P2")) {
            if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                mPresenter.sendCommand(functionKey, isOpen, DeviceConstant.device);
            }
        } else {
            mPresenter.sendCommand(functionKey, isOpen, DeviceConstant.device);
        }
    }

    private void updateUI() {
        // For this product key the first icon is inverted: Memory_P1 true shows the closed image,
        // and false shows the open one.
        if (DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")) {
            if (ModuleConstant.Memory_P1) {
                memory_cb_set.setImageResource(R.drawable.close_butn);
            } else {
                memory_cb_set.setImageResource(R.drawable.open_butn);
            }
        } else if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
            // Only the value 1 counts as on; 0 or any other value shows the closed image.
            if (ModuleConstant.Memory == 1) {
                memory_cb_set.setImageResource(R.drawable.open_butn);
            } else {
                memory_cb_set.setImageResource(R.drawable.close_butn);
            }
        } else {
            if (ModuleConstant.Memory_P1) {
                memory_cb_set.setImageResource(R.drawable.open_butn);
            } else {
                memory_cb_set.setImageResource(R.drawable.close_butn);
            }
        }
        // The second icon is drawn only for the two-slot key, matching the visibility set in
        // initWight.
        if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
            if (ModuleConstant.Memory_P2) {
                memory_cb_double_set.setImageResource(R.drawable.open_butn);
            } else {
                memory_cb_double_set.setImageResource(R.drawable.close_butn);
            }
        }
    }

    @Override
    public void showReceiveData(Map<String, Object> data) {
        // The received map is not read; the icons are redrawn from ModuleConstant.
        updateUI();
    }

    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
        // Toasts the message as given, with no check for an empty string.
        ToastUtils.showToast(errorMessage);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_memory;
    }

    /**
     * 无设备时关闭页面,否则获取设备状态
     */
    private void onGizDeviceControlled() {
        // This screen checks DeviceConstant.device directly, while the other settings screens here
        // ask the presenter for the device.
        if (DeviceConstant.device == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(this);
            // Failure closes the dialog and finishes the screen; success only closes the dialog.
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
