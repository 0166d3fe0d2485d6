/*
 * Drives a one- or two-outlet switch panel. It shows on/off state from ModuleConstant.SW, total
 * and single-session energy and time, and the current session's start time, energy and charge.
 * updateUI paints everything from the static ModuleConstant values. showInterval repaints only the
 * session start time. A tap is refused with a toast when a Prompt code is active. Otherwise prepay
 * products confirm in a dialog first, and sendButtonCommand chooses between an integer "SW"
 * command and a boolean per-outlet command.
 */
package com.calderio.zhzn.module.switchs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SingeButtonContract;
import com.calderio.zhzn.mvp.presenter.SingeButtonPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 单品 二路
 */
public class SwitchButtonIIFragment extends BaseFragment<SingeButtonPresenter> implements SingeButtonContract.SingeButtonView {


    @BindView(R.id.single_btn_switch)
    Button single_btn_switch;

    @BindView(R.id.single_tv_switch)
    TextView single_tv_switch;
    @BindView(R.id.single_layout_switchnum)
    LinearLayout single_layout_switchnum;
    @BindView(R.id.single_tv_total_time)
    TextView tv_total_time;
    @BindView(R.id.single_tv_total_e)
    TextView tv_total_e;
    @BindView(R.id.single_tv_one_time)
    TextView tv_one_time;
    @BindView(R.id.single_tv_one_e)
    TextView tv_one_e;
    @BindView(R.id.single_ll_start_money)
    LinearLayout single_ll_start_money;
    @BindView(R.id.single_tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.single_tv_start_electricity)
    TextView tv_start_electricity;
    @BindView(R.id.single_tv_start_money)
    TextView tv_start_money;

    private long opentime;
    private long closetime;
    private String electricity_money;
    private String electricity_value;


    @Override
    protected void initInject() {
        ComponentUtil.getFragmentComponent(this).inject(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_control_button_ii;
    }

    private void findById() {

    }

    @Override
    public void initWidget() {
        findById();

        initClicks();

        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DeviceConstant.device != null) {
            // These nine product keys start the presenter's interval, which drives showInterval's
            // time refresh.
            if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") //双路
                    || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") //双路带计量
                    || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") //双路
                    || DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c") //智慧校园 双路
                    || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") //智慧校园 插排
                    || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") //计量
                    || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") //预付费
                    || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                    || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")
            ) {
                //获取间隔
                mPresenter.interval(SwitchButtonIIFragment.this);
            }
        }
    }

    private void initClicks() {

        // Taps within 100 ms of an accepted one are dropped, and the subscription ends with the
        // fragment lifecycle.
        RxView.clicks(single_btn_switch)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        boolean isprompt = isPrompt();
                        // Order matters: the Prompt check runs before any command path, so an
                        // active code blocks even prepay confirmation.
                        if (!isprompt) {
                            if (isSwitchPay()) {
                                showSwitch();
                            } else {
                                sendButtonCommand();
                            }
                        } else {
                            ToastUtils.showToast(R.string.alarm_protect_message);
                        }
                    }
                });

    }

    /**
     * True when Prompt[2] or Prompt[3] equals 2 or 5. For example, {0,0,5,0} returns true and
     * {0,0,1,3} returns false. A null array, or one shorter than 4, always returns false.
     */
    private boolean isPrompt() {
        boolean flag = false;
        if (ModuleConstant.Prompt != null && ModuleConstant.Prompt.length >= 4) {
            if (ModuleConstant.Prompt[2] == 2 || ModuleConstant.Prompt[2] == 5) {
                flag = true;
            }
            if (ModuleConstant.Prompt[3] == 2 || ModuleConstant.Prompt[3] == 5) {
                flag = true;
            }
        } else {
            flag = false;
        }
        return flag;
    }


    /**
     * 弹出 开关
     */
    private void showSwitch() {
        // SW equal to 0x01 means currently on, so both title and message templates are filled with
        // the close text; any other SW value fills them with the open text.
        String resourceID_1 =
                String.format(mContext.getResources().getText(R.string.control_button_title).toString(),
                        ModuleConstant.SW == 0x01 ?
                                mContext.getResources().getText(R.string.close).toString()
                                : mContext.getResources().getText(R.string.open).toString());
        String resourceID_2 =
                String.format(mContext.getResources().getText(R.string.control_button_message).toString(),
                        ModuleConstant.SW == 0x01 ?
                                mContext.getResources().getText(R.string.close).toString()
                                : mContext.getResources().getText(R.string.open).toString());
        DialogLoding.custom(mContext, resourceID_1, resourceID_2, new DialogLoding.OnDialogLodingClick() {
            @Override
            public void onClick(View view) {
                sendButtonCommand();
            }
        });
    }


    /**
     * 是否是预付费
     *
     * @return
     */
    private boolean isSwitchPay() {
        // Decides from the stored "product_key" preference, not from DeviceConstant.device. The
        // dialog choice can therefore differ from the command choice in sendButtonCommand.
        if (SPUtils.getInstance().getString("product_key").equals("7707605c7f584e4d8f30ed74d1260296")) {
            return true;
        }
        return false;
    }

    public void updateUI() {
        if (DeviceConstant.device != null) {
            // Eight keys show the energy/time block. The prepay key is absent from this list, so
            // it first lands in the gone branch and is then reshown below.
            if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
                    DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") || DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c") ||
                    DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                    DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212") || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {

                //电量计量
                visible(new View[]{single_layout_switchnum});

            } else {
                gone(new View[]{single_layout_switchnum});
            }

            // For prepay the block is made visible again, and only the start-money row is hidden.
            if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
                //预付费
                visible(new View[]{single_layout_switchnum});
                gone(new View[]{single_ll_start_money});

            }
        }


        // Only the exact value 0x01 counts as on; every other SW value paints the off state.
        if (ModuleConstant.SW == 0x01) {
            single_btn_switch.setSelected(true);
            single_tv_switch.setTextColor(ContextCompat.getColor(mActivity, R.color.green_font_color));
            single_tv_switch.setText(R.string.on);
            single_btn_switch.setBackgroundResource(R.drawable.power_open_selector);
        } else {
            single_btn_switch.setSelected(false);
            single_tv_switch.setTextColor(ContextCompat.getColor(mActivity, R.color.cyht_prompt_text_color));
            single_tv_switch.setText(R.string.off);
            single_btn_switch.setBackgroundResource(R.drawable.power_close_selector);
        }

        //电量计时
        double time = ModuleConstant.TotalE;
        // TotalST and OnceST are seconds. Multiplying by 1000L keeps the product in long
        // arithmetic before it is passed as milliseconds.
        long dd = ModuleConstant.TotalST * 1000L;
        tv_total_time.setText(TimeUtils.getCurrentTimeStrLong(dd));
        tv_total_e.setText(String.format("%.3f", time));
        //----------------
        time = ModuleConstant.OnceE;
        dd = ModuleConstant.OnceST * 1000L;
        tv_one_time.setText(TimeUtils.getCurrentTimeStrLong(dd));
        tv_one_e.setText(String.format("%.3f", time));
        //----------------时间
        showCurrET();
        String unit_du = "" + getString(R.string.du);
        String unit_yuan = "" + getString(R.string.yuan);
        // Start energy uses three decimals and start charge two, each followed by its unit string.
        tv_start_electricity.setText(String.format("%.3f", ModuleConstant.SW_E) + unit_du);
        tv_start_money.setText(String.format("%.2f", ModuleConstant.SW_C) + unit_yuan);
    }

    private void showCurrET() {
        long startTime = ModuleConstant.SW_ST;

        // Milliseconds since SW_ST. A negative result means the start lies ahead of the clock, and
        // the display falls back to zero.
        long temp = TimeUtils.getTimeFormatLong() - startTime * 1000;
        if (temp >= 0L) {
            //超过30年视为开启时刻的时间戳，否则为时长
            if (startTime > 946080000L) {
                tv_start_time.setText(TimeUtils.getLongTime(temp / 1000));
            } else {
                tv_start_time.setText(TimeUtils.getLongTime(startTime));
            }
        } else {
            tv_start_time.setText(TimeUtils.getLongTime(0));
        }


    }


    private void updateE_Value(byte byte1, byte byte2, byte byte3, byte byte4) {
        String s = HexStrUtils.bytes2BinaryStr(new byte[]{byte1, byte2, byte3, byte4});
        double value = Long.parseLong(s, 2);
        value = value / 1000;
        electricity_value = "" + String.format("%.3f", value);
    }

    /**
     * @param byte1 金额
     * @param byte2
     * @param byte3
     * @param byte4
     */
    private void updateMoney(byte byte1, byte byte2, byte byte3, byte byte4) {
        String s = HexStrUtils.bytes2BinaryStr(new byte[]{byte1, byte2, byte3, byte4});
        double value = Long.parseLong(s, 2);
        value = value / 1000;
        electricity_money = "" + String.format("%.2f", value);
    }

    /**
     * @param byte1 时间
     * @param byte2
     * @param byte3
     * @param byte4
     */
    private void updateTime(byte byte1, byte byte2, byte byte3, byte byte4) {
        String s = HexStrUtils.bytes2BinaryStr(new byte[]{byte1, byte2, byte3, byte4});
        double value = Long.parseLong(s, 2);
        //超过40年视为开启时刻的时间戳，否则为关闭时长
        if (1261440000000L < value * 1000) {
            opentime = (long) value;
        } else {
            closetime = (long) value;
        }
    }

    /**
     * The Long argument is ignored; each tick only recomputes the session start time from SW_ST
     * and the clock.
     */
    @Override
    public void showInterval(Long value) {
        showCurrET();
    }

    /**
     * 获取开关状态
     *
     * @return
     */
    private boolean isSwitch() {
        // Same outlet selection as getKeySwitch: "p2" reads Switch_P2, and anything else, empty
        // included, reads Switch_P1.
        boolean isOn = ModuleConstant.Switch_P1;
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("double_child"))) {
            if (SPUtils.getInstance().getString("double_child").equals("p1")) {
                isOn = ModuleConstant.Switch_P1;
            } else if (SPUtils.getInstance().getString("double_child").equals("p2")) {
                isOn = ModuleConstant.Switch_P2;
            }
        }
        return isOn;
    }

    /**
     * Returns the command key that matches isSwitch's choice, so the toggle targets the outlet
     * whose state was read.
     */
    private String getKeySwitch() {

        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("double_child"))) {
            if (SPUtils.getInstance().getString("double_child").equals("p2")) {
                return "Switch_P2";
            } else {
                return "Switch_P1";
            }
        }

        return "Switch_P1";
    }


    /**
     * 发送控制指令
     */
    private void sendButtonCommand() {


        // The prepay key sends integer SW. Any non-zero SW sends 0, and 0 sends 1, so for example
        // SW=1 gives 0. Other products send the negated boolean for the selected outlet.
        if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) { //预付费
            int sw = 0;
            if (ModuleConstant.SW != 0x00) {
                sw = 0;
            } else {
                sw = 1;
            }
            mPresenter.sendCommand("SW", sw, DeviceConstant.device);
        } else {
            String keySwitch = getKeySwitch();
            mPresenter.sendCommand(keySwitch, !isSwitch(), DeviceConstant.device);
        }
    }

    public void onGizDeviceValue() {

        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")) { //二路
            sendBinaryCommand();
        } else if (DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")) {
        } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
        }

    }

    private void sendBinaryCommand() {
    }


}
