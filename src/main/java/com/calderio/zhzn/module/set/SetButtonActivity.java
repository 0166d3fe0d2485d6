/*
 * Shows the on or off state of a device's first button and, for one product key, a second button,
 * and sends the inverted value when either is tapped. Which shared ModuleConstant field is read
 * and which command name is sent both depend on the device's product key, so the choices in
 * updateUI and initClicks must stay paired. The view is drawn on setup and redrawn on each
 * showReceiveData callback. onResume only refreshes the device status behind a loading dialog.
 */
package com.calderio.zhzn.module.set;

import android.view.View;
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
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetButtonContract;
import com.calderio.zhzn.mvp.presenter.SetButtonPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 *  按钮设置
 */
public class SetButtonActivity extends BaseToolbarActivity<SetButtonPresenter> implements SetButtonContract.SetButtonView{

    @BindView(R.id.set_button_cb_first)
    ImageButton set_button_cb_first ;//电源键
    @BindView(R.id.set_button_cb_second)
    ImageButton set_button_cb_second;//第二个键

    @BindView(R.id.set_button_layout_double)
    LinearLayout set_button_layout_double;//设置两个键
    @BindView(R.id.set_button_tv_name)
    TextView set_button_tv_name;
    @BindView(R.id.tv_button_message)
    TextView tv_button_message;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
        updateUI();
    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        mBack = true ;
        mToolbarCentre.setTitle(R.string.set_button);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        // mBack was set true just above, so the back icon branch is the one taken here.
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
     * 初始化控件
     */
    private void initWight(){
        // Only this product key shows the second button row and the label for a two-button layout.
        if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){
            visible(set_button_layout_double);
            set_button_tv_name.setText(R.string.set_button_double_first);
        }else {
            gone(set_button_layout_double);
            set_button_tv_name.setText(R.string.set_button_set);
        }
        // These two product keys get the second prompt text; all others get the first.
        if (DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")  ){
            tv_button_message.setText(R.string.set_button_prompt2);
        }else {
            tv_button_message.setText(R.string.set_button_prompt1);
        }
    }

    private void updateUI(){
        boolean isOpen ;
        // For these three product keys the state comes from the numeric Key, open when nonzero.
        // For the two Key_Enable product keys it comes from Key_Enable, open when true.
        // For the rest it comes from Key_P1, open when false.
        if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())
                || "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())
                || "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())) {
            isOpen = ModuleConstant.Key != 0;
        }else if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")
                || DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
            isOpen = ModuleConstant.Key_Enable;
        }else {
            isOpen = !ModuleConstant.Key_P1;
        }
        if (isOpen){
            set_button_cb_first.setImageResource(R.drawable.open_butn);
        }else {
            set_button_cb_first.setImageResource(R.drawable.close_butn);
        }
        // The second button follows Key_P2 with the same inverted sense as Key_P1: true shows the
        // closed image.
        if (mPresenter.getDevice().getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){
            if (ModuleConstant.Key_P2){
                set_button_cb_second.setImageResource(R.drawable.close_butn);
            }else {
                set_button_cb_second.setImageResource(R.drawable.open_butn);
            }
        }
    }

    /**
     * 点击事件
     */
    private void initClicks() {
        RxView.clicks(set_button_cb_first).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The branches here mirror updateUI, so each tap sends the opposite of
                        // what is displayed.
                        if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")
                                || DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")){
                            sendCommand("Key_Enable",!ModuleConstant.Key_Enable);
                        }else if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())
                                || "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())
                                || "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())  ) {
                            // The numeric Key flips between 0 and 1; for example a stored 5 sends
                            // 0 and a stored 0 sends 1.
                            mPresenter.sendCommand("Key",ModuleConstant.Key!=0L ? 0 : 1,DeviceConstant.device);
                        }else {
                            sendCommand("Key_P1",!ModuleConstant.Key_P1);
                        }
                    }
                });
        // Same one-second tap throttle and lifecycle binding as the first button.
        RxView.clicks(set_button_cb_second).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        sendCommand("Key_P2",!ModuleConstant.Key_P2);
                    }
                });
    }

    /**
     * 分开发送指令，只有指定的型号才能设置第二个电源键的指令
     */
    private void sendCommand(String s, Boolean command) {
        // Key_P2 is only sent for the two-button product key; every other command name goes
        // through unchanged.
        if (s.equals("Key_P2")){
            if (mPresenter.getDevice().getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){
                mPresenter.sendCommand(s,command,DeviceConstant.device);
            }
        }else {
            mPresenter.sendCommand(s,command,DeviceConstant.device);
        }
    }

    private void onGizDeviceControlled() {
        // Without a device the screen closes instead of showing the dialog.
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(this);
            // Both callbacks close the loading dialog; onClick also leaves the screen, while
            // onSuccess keeps it open.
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

    @Override
    public void showReceiveData(Map<String, Object> map) {
        // Any received data redraws the buttons from the shared fields, which is how a sent toggle
        // becomes visible.
        updateUI();
    }

    @Override
    public void showError(int error) {
        // The error code is turned into a message text through ErrorConstant before it is shown.
        ToastUtils.showToast(ErrorConstant.toastError(error,mContext));
    }

    private void tofinish(){
        finish();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_button;
    }
}
