/*
 * Edits a delayed on/off task for the current device: hour and minute pickers set a delay in
 * minutes, a row opens ActionActivity to pick the action, and the start button toggles the task on
 * the device. Each time the screen resumes, onGizDeviceControlled asks the presenter for device
 * status, and on success updateUI copies the shared state in ModuleConstant into the pickers,
 * action label and button. When the device's product key equals the literal compared in updateUI,
 * that state is the byte array DT; otherwise it is the binary string value taken from DelayTask_P1
 * or DelayTask_P2. sendData writes the new delay and a flipped switch back into that state and
 * sends it through the presenter, and showReceiveData redraws when a reply carries one of those
 * keys.
 */
package com.calderio.zhzn.module.task;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.clock.MiClockView;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.di.constant.OtherConstant;
import com.calderio.zhzn.mvp.contract.DelayTaskContract;
import com.calderio.zhzn.mvp.presenter.DelayTaskPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class DelayTaskActivity extends BaseToolbarActivity<DelayTaskPresenter> implements DelayTaskContract.DelayTaskView, NumberPicker.OnValueChangeListener {

    @BindView(R.id.delay_task_layout_action)
    RelativeLayout layout_action;
    @BindView(R.id.delay_task_tv_action)
    TextView tv_action;

    @BindView(R.id.delay_task_np_hour)
    NumberPicker np_hour;
    @BindView(R.id.delay_task_np_min)
    NumberPicker np_min;

    @BindView(R.id.delay_task_btn_start)
    Button btn_start;

    @BindView(R.id.delay_task_clockview_start)
    MiClockView clockview_start;

    /**
     * Set to true when sendData starts a send, and reset to false by showError after a failed one.
     */
    private boolean isBtn = false;

    /**
     * Delay in minutes last shown; updateUI resets clockview_start only when the delay it reads
     * differs from this.
     */
    private int delayTimeLast = 0;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        //设置沉浸状态栏
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));

        // initWight must run before updateUI, which writes picker values into the ranges set
        // there.
        initToolbar();//初始化标题栏

        initWight();

        initClicks();

        updateUI();
    }

    private void initToolbar() {
        // mBack is set just before it is tested, so the back icon branch is always the one taken.
        mBack = true;
        mToolbarCentre.setTitle(R.string.delay_task_title);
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
        // Runs on every return to the screen, including from ActionActivity, so the pickers and
        // label are refreshed from the device each time.
        super.onResume();
        onGizDeviceControlled();
    }

    private void initWight() {
        // Hours 0-23 and minutes 0-59, so the longest delay is 23*60+59 = 1439 minutes.
        np_hour.setMaxValue(23);
        np_hour.setMinValue(0);
        // Long press steps every 100 ms, and blocking descendant focus keeps the picker's inner
        // text field from being edited, so values change only by scrolling.
        np_hour.setOnLongPressUpdateInterval(100);
        np_hour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_hour.setFormatter(OtherConstant.TWO_DIGIT_FORMATTER);
        np_hour.setOnValueChangedListener(this);
        OtherConstant.setNumberPickerDividerColor(this, np_hour);

        np_min.setMaxValue(59);
        np_min.setMinValue(0);
        np_min.setOnLongPressUpdateInterval(100);
        np_min.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_min.setFormatter(OtherConstant.TWO_DIGIT_FORMATTER);
        np_min.setOnValueChangedListener(this);
        OtherConstant.setNumberPickerDividerColor(this, np_min);
    }

    private void initClicks() {
        //开始按钮的点击事件
        RxView.clicks(btn_start).throttleFirst(500L, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                sendData();
            }
        });
        //动作的点击事件
        RxView.clicks(layout_action).throttleFirst(500L, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The action cannot change while the task runs; otherwise ModuleConstant.bytes is
                // pointed at DT before ActionActivity opens, and updateUI and sendData later read
                // its byte 2.
                if (isStart()) {
                    ToastUtils.showToast(R.string.toast_task_error);
                } else {
                    ModuleConstant.bytes = ModuleConstant.DT;
                    toAction();
                }
            }
        });
    }

    private void updateUI() {
        if ("PRODUCT_KEY_PLACEHOLDER".equals(DeviceConstant.device.getProductKey())) {
            // Indices 0 to 3 of DT are used below, so a missing or shorter DT leaves the screen
            // unchanged.
            if (ModuleConstant.DT == null || ModuleConstant.DT.length < 4) {
                return;
            }

            // A pending action in ModuleConstant.bytes, when it has DT's length, is shown instead
            // of DT's own byte 2; any byte other than 0x00 or 0x01 leaves the label as it was.
            if (ModuleConstant.bytes != null && ModuleConstant.bytes.length == ModuleConstant.DT.length) {
                if (ModuleConstant.bytes[2] == 0x00) {
                    tv_action.setText(R.string.action_off);
                } else if (ModuleConstant.bytes[2] == 0x01) {
                    tv_action.setText(R.string.action_on);
                }
            } else {
                if (ModuleConstant.DT[2] == 0x00) {
                    tv_action.setText(R.string.action_off);
                } else if (ModuleConstant.DT[2] == 0x01) {
                    tv_action.setText(R.string.action_on);
                }
            }

            // time_edit records which data key this screen edits; sendData and onSuccess send the
            // string encoding under the key stored here.
            SPUtils.getInstance().putString("time_edit", "DT");

            byte[] bytes = new byte[2];
            bytes[0] = ModuleConstant.DT[0];
            bytes[1] = ModuleConstant.DT[1];

            // Bytes 0 and 1 combine into the delay in minutes; for example 90 shows as 01 hour (90
            // / 60) and 30 minutes (90 % 60).
            int value = (int) HexStrUtils.byteArrayToLong(bytes);

            if (delayTimeLast != value) {
                delayTimeLast = value;
                clockview_start.setData(0);
            }

            np_hour.setValue(value / 60);
            np_min.setValue(value % 60);

            // A running task shows the clock with the stop background; otherwise the clock is
            // hidden and the start background is set.
            if (isStart()) {
                visible(new View[]{clockview_start});

                btn_start.setBackgroundResource(R.drawable.button_stop_selector);
            } else {
                invisible(new View[]{clockview_start});

                btn_start.setBackgroundResource(R.drawable.button_start_selector);
            }
        } else {
            // getKeySwitch returns only p1 or p2, so one of these branches always sets value and
            // time_edit.
            if (getKeySwitch().equals("p1")) {
                ModuleConstant.value = HexStrUtils.bytes2BinaryStr(ModuleConstant.DelayTask_P1);

                SPUtils.getInstance().putString("time_edit", "DelayTask_P1");
            } else if (getKeySwitch().equals("p2")) {
                ModuleConstant.value = HexStrUtils.bytes2BinaryStr(ModuleConstant.DelayTask_P2);

                SPUtils.getInstance().putString("time_edit", "DelayTask_P2");
            }
            // Characters 9 to 19 hold the delay as 11 binary digits; for example 00001011010
            // parses to 90, shown as 01:30.
            int value = Integer.parseInt(ModuleConstant.value.substring(9, 20), 2);
            if (delayTimeLast != value) {
                delayTimeLast = value;
                clockview_start.setData(0);
            }
            np_hour.setValue(value / 60);
            np_min.setValue(value % 60);

            // Characters 20-21 hold the action, 00 for off and 01 for on; other pairs leave the
            // label unchanged.
            String string = ModuleConstant.value.substring(20, 22);
            if (string.equals("00")) {
                tv_action.setText(R.string.action_off);
            } else if (string.equals("01")) {
                tv_action.setText(R.string.action_on);
            }

            if (isStart()) {
                visible(new View[]{clockview_start});

                btn_start.setBackgroundResource(R.drawable.button_stop_selector);
            } else {
                invisible(new View[]{clockview_start});

                btn_start.setBackgroundResource(R.drawable.button_start_selector);
            }
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // While the task runs the picker is set back to its old value, so the delay stays what the
        // device holds.
        if (isStart()) {
            ToastUtils.showToast(R.string.toast_task_error);
            picker.setValue(oldVal);
        }
    }

    @Override
    public void showReceiveData(Map<String, Object> map) {
        DialogLoding.cancel();

        // The device's fields sit in the map under "data", which is itself inside the map stored
        // at "ConcurrentHashMap".
        ConcurrentHashMap<String, Object> data = (ConcurrentHashMap<String, Object>) map.get("ConcurrentHashMap");

        data = (ConcurrentHashMap<String, Object>) data.get("data");

        Iterator<String> keySet = data.keySet().iterator();
        while (keySet.hasNext()) {
            String key = keySet.next();
            // Any of the three delay keys clears the pending action so updateUI shows what the
            // device reported; if several match, updateUI simply runs again.
            if (key.equals("DelayTask_P1") || key.equals("DelayTask_P2") || key.equals("DT")) {
                ModuleConstant.bytes = null;
                updateUI();
            }
        }
    }

    @Override
    public void showError(int error) {
        DialogLoding.cancel();

        ToastUtils.showToast(ErrorConstant.toastError(error, mContext));

        if (isBtn) {
            isBtn = !isBtn;
        }
    }

    private void sendData() {
        // A delay of 00:00 is rejected with a toast and nothing is sent.
        if (np_hour.getValue() == 0 && np_min.getValue() == 0) {
            ToastUtils.showToast(R.string.toast_chose_delay);
        } else {
            isBtn = true;

            DialogLoding.showRxDialogShapeLoading(this);

            if ("PRODUCT_KEY_PLACEHOLDER".equals(DeviceConstant.device.getProductKey())) {
                if (ModuleConstant.DT == null || ModuleConstant.DT.length < 4) {
                    return;
                }

                // 时间的高低location
                byte[] bytes = HexStrUtils.byteArray((np_hour.getValue() * 60 + np_min.getValue()), 2);
                // HexStrUtils.byteArray splits the delay in minutes into two bytes, the same pair
                // updateUI combines back with byteArrayToLong.
                ModuleConstant.DT[0] = bytes[0];
                ModuleConstant.DT[1] = bytes[1];

                // 动作的location
                if (ModuleConstant.bytes != null && ModuleConstant.bytes.length == ModuleConstant.DT.length) {
                    // A picked action overrides byte 2 only when the pending array has DT's
                    // length.
                    ModuleConstant.DT[2] = ModuleConstant.bytes[2];
                }

                // 开关的location
                if (ModuleConstant.DT[3] == 0x01) {
                    // Byte 3 is flipped: a running task (0x01) is sent 0x02, any other value is
                    // sent 0x01, so the button alternates between stop and start.
                    ModuleConstant.DT[3] = 0x02;
                } else {
                    ModuleConstant.DT[3] = 0x01;
                }

                // DT goes out under the key DT, one of the keys showReceiveData reacts to.
                mPresenter.sendCommand("DT", ModuleConstant.DT, mPresenter.getDevice(), this);
            } else {
                // 判断开关
                if (ModuleConstant.value.substring(22, 24).equals("01")) {
                    // Characters 22-23 are flipped: 01 (running) becomes 10 and anything else
                    // becomes 01, while the action bits 20-21 are kept.
                    ModuleConstant.value = ModuleConstant.value.substring(0, 22) + "10";
                } else {
                    ModuleConstant.value = ModuleConstant.value.substring(0, 22) + "01";
                }


                // 时间
                String hexString = Integer.toBinaryString(np_hour.getValue() * 60 + np_min.getValue());
                // The result replaces characters 9 to 19, so it must be exactly 11 characters for
                // the action and switch to stay at 20-23; for example 90 minutes is 1011010 before
                // sizing.
                hexString = TextUtils.decimaSize(11, hexString);

                ModuleConstant.value = ModuleConstant.value.substring(0, 9) + hexString + ModuleConstant.value.substring(20, ModuleConstant.value.length());
                // The edited binary string is turned back into bytes and sent under the key that
                // updateUI stored in time_edit.
                mPresenter.sendCommand(SPUtils.getInstance().getString("time_edit"), HexStrUtils.binaryStr2Bytes(ModuleConstant.value), mPresenter.getDevice(), this);
            }
        }
    }

    private String getKeySwitch() {
        // p2 is returned only when double_child is exactly p2; any other value gives p1.
        String operation = "p1";
        if (SPUtils.getInstance().getString("double_child").equals("p1")) {
            operation = "p1";
        } else if (SPUtils.getInstance().getString("double_child").equals("p2")) {
            operation = "p2";
        }
        return operation;
    }

    private boolean isStart() {
        if ("PRODUCT_KEY_PLACEHOLDER".equals(DeviceConstant.device.getProductKey())) {
            // Byte 3 equal to 0x01 means running; a missing or short DT counts as not running.
            return ModuleConstant.DT != null && ModuleConstant.DT.length >= 4 && ModuleConstant.DT[3] == 0x01;
        } else {
            // Characters 22-23 equal to 01 mean running.
            return ModuleConstant.value.substring(22, 24).equals("01");
        }
    }

    /*************************** 设备交互 ********************************/

    private void onGizDeviceControlled() {
        // Without a device the screen closes at once and no status request is made.
        if (mPresenter.getDevice() == null) {
            tofinish();

            return;
        }

        DialogLoding.showRxDialogShapeLoading(this);

        mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
            @Override
            public void onClick() {
                // The presenter's onClick callback drops the dialog and closes the screen.
                DialogLoding.cancel();

                tofinish();
            }

            @Override
            public void onSuccess() {
                DialogLoding.cancel();

                // For the string encoding, a task that is not running has its current value sent
                // under the time_edit key before the screen is redrawn.
                if (!isStart() && !"PRODUCT_KEY_PLACEHOLDER".equals(DeviceConstant.device.getProductKey())) {
                    mPresenter.sendCommand(SPUtils.getInstance().getString("time_edit"), HexStrUtils.binaryStr2Bytes(ModuleConstant.value), mPresenter.getDevice(), DelayTaskActivity.this);
                }

                updateUI();
            }
        });
    }

    /*************************** 界面跳转 ********************************/

    private void toAction() {
        RxActivityTool.skipActivity(this, ActionActivity.class);//跳转到动作选择
    }

    private void tofinish() {
        finish();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_task_delay;
    }
}
