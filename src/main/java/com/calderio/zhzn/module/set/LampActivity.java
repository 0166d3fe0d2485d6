/*
 * Shows and changes a connected device's lamp settings: an LED switch, a locate switch and up to
 * two display-content rows. It chooses which controls apply by comparing the product key of
 * DeviceConstant.device with fixed strings. Setup paints the controls from the cached values in
 * ModuleConstant, and each click sends the opposite of the cached value, or a dialog choice,
 * through mPresenter.sendCommand without touching the views. On every resume the activity asks the
 * presenter for device status, and showReceiveData repaints from ModuleConstant, so the screen
 * follows what the device reports rather than the user's taps. A missing device, or the status
 * callback's onClick path, closes the screen.
 */
package com.calderio.zhzn.module.set;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.LampContract;
import com.calderio.zhzn.mvp.presenter.LampPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.dialog.LampDialog;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LampActivity extends BaseToolbarActivity<LampPresenter> implements
        LampContract.LampView {

    /**
     * Switch icon for the lamp LED; updateUI picks open_butn or close_butn from the cached LED
     * values, and a click sends the toggled value.
     */
    @BindView(R.id.lamp_cb_set)
    ImageButton lamp_cb_set;

    /**
     * Switch icon for the locate function, painted only for the product keys that updateUI lists;
     * a click toggles Find or FindDeviceLED.
     */
    @BindView(R.id.set_lookuptable_cb)
    ImageButton set_lookuptable_cb;

    /**
     * Container of the two display-content rows; initWight hides it for every product except the
     * two dual-display keys.
     */
    @BindView(R.id.lamp_layout_double)
    LinearLayout lamp_layout_double;

    /**
     * Row holding the locate switch; updateUI makes it visible for four product keys and leaves
     * its visibility unchanged for the rest.
     */
    @BindView(R.id.lin_lookuptable)
    LinearLayout lin_lookuptable;

    /**
     * Tapping this row opens a dialog to pick what the first display shows.
     */
    @BindView(R.id.lamp_layout_first)
    RelativeLayout lamp_layout_first;

    /**
     * Second display row, shown only for the first dual-display key; tapping it opens the same
     * dialog for Nixietube_P2.
     */
    @BindView(R.id.lamp_layout_second)
    RelativeLayout lamp_layout_second;

    /**
     * Label showing the name of the current Nixietube_P1 choice.
     */
    @BindView(R.id.lamp_tv_first)
    TextView lamp_tv_first;

    /**
     * Label for Nixietube_P2; updateUI writes it only for the key that shows both rows.
     */
    @BindView(R.id.lamp_tv_second)
    TextView lamp_tv_second;


    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_lamp ;
    }


    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    /**
     * Runs setup in a fixed order. initWight sets row visibility before updateUI paints icons and
     * labels from the cached values, and initClicks subscribes to the bound views. As a result,
     * the first screen shows the last known state until fresh status arrives.
     */
    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
        updateUI();
    }

    /**
     * Sets the title and the main colour scheme; with mBack set to true, the back-arrow selector
     * becomes the navigation icon.
     */
    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_lamp);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this,R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this,R.color.cyht_main_color));
        if (mBack){
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        }else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    /**
     * Requests device status on each resume, so returning to this screen refreshes the values
     * behind the controls.
     */
    @Override
    public void onResume() {
        super.onResume();
        onGizDeviceControlled();
    }

    /**
     * Chooses which display rows exist. The first matching key shows the container and both rows,
     * the second shows the container with only the first row, and any other key hides the
     * container along with its rows.
     */
    private void initWight() {
        if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){
            visible(lamp_layout_double);
            visible(lamp_layout_first);
            visible(lamp_layout_second);
        }else if (DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")){
            visible(lamp_layout_double);
            visible(lamp_layout_first);
            gone(lamp_layout_second);
        }else {
            gone(lamp_layout_double);
        }
    }

    /**
     * Repaints the controls from the shared ModuleConstant values and reads nothing from the
     * views, so it can be called again whenever new data has been stored.
     */
    private void updateUI() {
        if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){
            lamp_tv_first.setText(getNixietube(ModuleConstant.Nixietube_P1));
            lamp_tv_second.setText(getNixietube(ModuleConstant.Nixietube_P2));
        }else if (DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")){
            lamp_tv_first.setText(getNixietube(ModuleConstant.Nixietube_P1));
        }

        // Three product keys report the LED as an integer, where any nonzero value means on; for
        // example, LED 2 gives true. The other keys report booleans, and either LED_Enable or
        // LED_enable being true counts as on.
        boolean flag =false ;
        if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey()) ||
                "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey()) ||
                "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())){
            flag = ModuleConstant.LED != 0;
        }else {
            flag = ModuleConstant.LED_Enable||ModuleConstant.LED_enable;
        }
        if (!flag) {
            lamp_cb_set.setImageResource(R.drawable.close_butn);
        }else {
            lamp_cb_set.setImageResource(R.drawable.open_butn);
        }

        // The locate row uses a boolean FindDeviceLED for one key and an integer Find for three
        // others, where only the value 1 paints the open icon.
        if (DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")){
            visible(lin_lookuptable);
            if (ModuleConstant.FindDeviceLED) {
                set_lookuptable_cb.setImageResource(R.drawable.open_butn);
            }else {
                set_lookuptable_cb.setImageResource(R.drawable.close_butn);
            }
        }else if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey()) ||
                "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey()) ||
                "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            visible(lin_lookuptable);
            LogUtils.e("===================LED-4");
            if (ModuleConstant.Find == 1) {
                set_lookuptable_cb.setImageResource(R.drawable.open_butn);
            } else {
                set_lookuptable_cb.setImageResource(R.drawable.close_butn);
            }
        }
    }

    /**
     * Wires the four clickable views. Each stream keeps only the first click per second, so a
     * double tap sends one command, and bindToLifecycle ends the subscription with the activity's
     * lifecycle. The handlers only send commands; icons change later, when the device reports back
     * through showReceiveData.
     */
    private void initClicks() {
        RxView.clicks(set_lookuptable_cb).
                throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey()) ||
                                "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey()) ||
                                "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
                            // Integer toggle: a cached Find of 1 sends 0, 0 sends 1, and any other
                            // nonzero value also sends 0.
                            mPresenter.sendCommand(
                                    "Find",
                                    ModuleConstant.Find != 0 ? 0 : 1,
                                    DeviceConstant.device);
                        }else {
                            // Every other key sends the inverted boolean FindDeviceLED.
                            mPresenter.sendCommand(
                                    "FindDeviceLED",
                                    !ModuleConstant.FindDeviceLED,
                                    DeviceConstant.device);
                        }
                    }
                });
        RxView.clicks(lamp_cb_set).
                throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The LED attribute name and type depend on the product. Two keys use the
                        // boolean LED_Enable, three use the integer LED (toggled the same way as
                        // Find), and all others use the boolean LED_enable.
                        if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")||
                                DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")){
                            mPresenter.sendCommand(
                                    "LED_Enable",
                                    !ModuleConstant.LED_Enable,
                                    DeviceConstant.device);
                        }else if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey()) ||
                                "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey()) ||
                                "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
                            mPresenter.sendCommand(
                                    "LED",
                                    ModuleConstant.LED != 0 ? 0 : 1,
                                    DeviceConstant.device);
                        }else {
                            mPresenter.sendCommand(
                                    "LED_enable",
                                    !ModuleConstant.LED_enable,
                                    DeviceConstant.device);
                        }
                        LogUtils.e("===================LED-1");
                    }
                });

        RxView.clicks(lamp_layout_first).
                throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The dialog opens with the current Nixietube_P1 value and, on confirm,
                        // sends the chosen state as Nixietube_P1; the label updates only once the
                        // device reports the new value.
                        DialogLoding.LampDialog(
                                mContext,
                                getString(R.string.lamp_double_first),
                                ModuleConstant.Nixietube_P1,
                                new LampDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm(int state) {
                                        mPresenter.sendCommand(
                                                "Nixietube_P1",
                                                state,
                                                DeviceConstant.device);
                                    }
                                });
                    }
                });
        RxView.clicks(lamp_layout_second).
                throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Same flow for the second display, reading and writing Nixietube_P2.
                        DialogLoding.LampDialog(
                                mContext,
                                getString(R.string.lamp_double_second),
                                ModuleConstant.Nixietube_P2,
                                new LampDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm(int state) {
                                        mPresenter.sendCommand(
                                                "Nixietube_P2",
                                                state,
                                                DeviceConstant.device);
                                    }
                                });
                    }
                });
    }


    /**
     * The map is ignored and the repaint reads ModuleConstant, so those values must already hold
     * the reported state when this is called.
     */
    @Override
    public void showReceiveData(Map<String, Object> map) {
        updateUI();
    }

    @Override
    public void showError(int errorCode) {
        // Turns the error code into a message through ErrorConstant and shows it as a toast.
        ToastUtils.showToast(ErrorConstant.toastError(errorCode,mContext));
    }

    /**
     * 默认内容	显示
     * 0	电压
     * 1	电流
     * 2	功率
     * 3	总电量
     * 4	(电度)电价
     * 5	总电费
     */
    private String getNixietube(int state) {
        // Starts with the voltage label so any state outside 0 to 5 falls back to it; for example,
        // state 3 gives the electricity_values string and state 9 gives voltage.
        String text = getString(R.string.voltage);
        if (state == 0) {
            text = getString(R.string.voltage);
        } else if (state == 1) {
            text = getString(R.string.electricity);
        } else if (state == 2) {
            text = getString(R.string.power);
        } else if (state == 3) {
            text = getString(R.string.electricity_values);
        } else if (state == 4) {
            text = getString(R.string.electricity_prices);
        } else if (state == 5) {
            text = getString(R.string.electricity_valueall);
        }
        return text;
    }

    /**
     * Closes the screen when no device is selected; otherwise it shows a loading dialog and asks
     * the presenter for status. Both callbacks dismiss the dialog, but only onClick also finishes
     * the activity.
     */
    private void onGizDeviceControlled() {
        if (DeviceConstant.device == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(LampActivity.this);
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

    /**
     * Shared exit used by both the null-device check and the status callback.
     */
    private void tofinish() {
        finish();
    }
}
