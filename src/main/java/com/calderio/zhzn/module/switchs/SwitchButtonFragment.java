/*
 * Drives a switch panel for one outlet of a metered plug: it shows on/off state, total energy, and
 * the open time, energy and charge for a session, and it toggles the outlet. State comes from the
 * static ModuleConstant and DeviceConstant holders. updateUI paints the switch and cumulative
 * energy at once. It decodes the 4-byte time, energy and charge arrays into the opentime/closetime
 * and electricity_* fields. Those fields reach the screen only when the presenter calls
 * showInterval, so updateUI must run before it for fresh values. Each tap passes a product-key and
 * prepay-balance gate, then a confirm dialog if enabled, then sends the negated state as
 * "Switch_P1".
 */
package com.calderio.zhzn.module.switchs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.fragment.BaseFragment;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SingeSwitchContract;
import com.calderio.zhzn.mvp.presenter.SingeSwitchPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 电量计量插座 面板
 */
public class SwitchButtonFragment extends BaseFragment<SingeSwitchPresenter> implements SingeSwitchContract.SingeSwitchView {

    @BindView(R.id.single_btn_switch)
    Button img_switch;

    @BindView(R.id.single_tv_switch)
    TextView tv_switch;

    @BindView(R.id.single_tv_cumulative)
    TextView tv_cumulative;

    @BindView(R.id.single_tv_switchtime)
    TextView tv_time;

    @BindView(R.id.single_tv_switchvalue)
    TextView tv_dianliang;

    @BindView(R.id.single_tv_switchmoney)
    TextView tv_money;


    /**
     * Seconds. Holds the open-moment timestamp while the switch is on; updateTime fills it and
     * showInterval may clamp or zero it.
     */
    private long opentime;
    /**
     * Seconds. Holds the closed duration shown while off; it is zeroed in showInterval whenever
     * opentime is non-zero.
     */
    private long closetime;
    /**
     * Formatted strings built by updateMoney and updateE_Value. They stay null until those run,
     * and concatenating null in showInterval yields text starting with "null".
     */
    private String electricity_money;
    private String electricity_value;

    @Override
    protected void initInject() {
        ComponentUtil.getFragmentComponent(this).inject(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_control_switch_button;
    }

    private void findById() {

    }

    @Override
    public void initWidget() {
        findById();
        //初始化事件
        initClicks();
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only these six product keys start the presenter's interval. Other devices never reach
        // showInterval through this path.
        if (DeviceConstant.device != null) {
            //需要获取间隔的产品
            if (DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                    || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") /*预付费*/
                    || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")/*智慧校园*/
                    || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") /* 插排*/
                    || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                    || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")
            ) {
                //获取间隔
                mPresenter.interval(SwitchButtonFragment.this);
            }
        }

    }

    private void initClicks() {
        // throttleFirst keeps the first tap and drops any further taps within 100 ms.
        // bindToLifecycle ends the subscription with the fragment, so a detached view is never
        // touched.
        RxView.clicks(img_switch)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only these four keys may toggle, and every other product returns here
                        // with no command. Turning on is blocked when the balance is negative and
                        // PrepayEnable_P1 is set, but turning off is never blocked.
                        if(DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") /* 插排*/
                                || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                                || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") /*预付费*/
                                || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")/*智慧校园*/
                         ){
                            if(ModuleConstant.remaining_cost<0 && !isSwitch() && ModuleConstant.PrepayEnable_P1){
                                return;
                            }
                        } else {
                            return;
                        }
                        // While preference "switch_set_off" is true (default true) the command is
                        // sent from the confirm dialog, else at once.
                        if (SPUtils.getInstance().getBoolean("switch_set_off", true)) {
                            // The template's "*" is replaced by the action the tap will perform:
                            // the off text while currently on, the on text while off.
                            String str = mContext.getText(R.string.button_open_is_true).toString();
                            String d = "";
                            if (isSwitch()) {
                                d = str.replace("*", mContext.getText(R.string.action_off));
                            } else {
                                d = str.replace("*", mContext.getText(R.string.action_on));
                            }
                            DialogLoding.custom(mContext,  mContext.getText(R.string.tips).toString(),d, new DialogLoding.OnDialogLodingClick() {
                                @Override
                                public void onClick(View view) {
                                    // Sends the opposite of isSwitch() at the moment of
                                    // confirmation, not of the tap. A state change in between is
                                    // therefore honoured.
                                    mPresenter.sendCommand("Switch_P1", !isSwitch(), DeviceConstant.device);
                                }
                            });
                        } else {
                            mPresenter.sendCommand("Switch_P1", !isSwitch(), DeviceConstant.device);
                        }
                    }
                });
    }

    /**
     * Public so callers can repaint after new device data. It does not write the session texts,
     * which showInterval owns.
     */
    public void updateUI() {
        //开关
        updateSwitch();
        if (DeviceConstant.device != null) {
            if (DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") /* 插排*/
                    || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                    || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") /*预付费*/
                    || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")/*智慧校园*/
                    || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                    || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")
            ) {
                //开持续时间
                updateTimeMoney();
            }

        }
        //总电量
        tv_cumulative.setText(String.format(getResources().getString(R.string.power_e_values), ModuleConstant.E_value));
    }


    /**
     * 开关 更新
     */
    private void updateSwitch() {
        //开关
        if (isSwitch()) {
            img_switch.setBackgroundResource(R.drawable.power_open_selector);
            tv_switch.setTextColor(ContextCompat.getColor(mActivity, R.color.green_font_color));
            tv_switch.setText(R.string.on);
        } else {
            img_switch.setBackgroundResource(R.drawable.power_close_selector);
            tv_switch.setTextColor(ContextCompat.getColor(mActivity, R.color.cyht_prompt_text_color));
            tv_switch.setText(R.string.off);
        }
    }



    /**
     * 开持续时间、金额
     */
    private void updateTimeMoney() {
        // This repeats the six-key check from updateUI, so a call from elsewhere stays limited to
        // the same products.
        if (DeviceConstant.device != null) {
            //预付费、智慧校园
            if (DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                    || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                    || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                    || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") /* 插排*/
                    || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                    || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
                //时间
                if(ModuleConstant.OpenTime_P1!=null){
                    // Each array must hold at least 4 bytes. Index 3 is passed first as byte1, so
                    // the stored order is reversed into the digit string.
                    updateTime(ModuleConstant.OpenTime_P1[3], ModuleConstant.OpenTime_P1[2], ModuleConstant.OpenTime_P1[1], ModuleConstant.OpenTime_P1[0]);
                }
                //电量
                if(ModuleConstant.Energe_P1!=null){
                    updateE_Value(ModuleConstant.Energe_P1[3], ModuleConstant.Energe_P1[2], ModuleConstant.Energe_P1[1], ModuleConstant.Energe_P1[0]);
                }
                //金额
                if(ModuleConstant.Charge_P1!=null){
                    updateMoney(ModuleConstant.Charge_P1[3], ModuleConstant.Charge_P1[2], ModuleConstant.Charge_P1[1], ModuleConstant.Charge_P1[0]);
                }
            }

        }
    }

    /**
     * @param byte1 电量
     * @param byte2
     * @param byte3
     * @param byte4
     */
    private void updateE_Value(byte byte1, byte byte2, byte byte3, byte byte4) {
        // The binary-digit string is parsed as base 2 into a long, then divided by 1000 for three
        // decimals. For example, a string worth 5000 gives 5.0, stored as "5.000".
        String s = HexStrUtils.bytes2BinaryStr(new byte[]{byte1, byte2, byte3, byte4});
        double value = Long.parseLong(s, 2);
        value = value/1000;
        electricity_value = "" + String.format("%.3f",value);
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
        value = value/1000;
        // Same 1/1000 scaling as energy but rounded to two places, so 12345 becomes 12.345 and
        // then "12.35" (HALF_UP).
        electricity_money = ""+String.format("%.2f",value);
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
       if(1261440000000L < value*1000){
           opentime = (long) value;
       }else {
           closetime= (long) value;
       }
    }


    @Override
    public void showInterval(Long value) {
        String unit_du = mContext.getResources().getText(R.string.du).toString();
        String unit_yuan = mContext.getResources().getText(R.string.yuan).toString();
        // While on, elapsed time runs from opentime to now. An opentime ahead of the clock is
        // pulled back to now, so the difference is never negative.
        if (isSwitch()) {
            if(opentime!=0){
                closetime = 0;
            }
            if(opentime*1000 > TimeUtils.getTimeFormatLong()){
                opentime=TimeUtils.getTimeFormatLong() / 1000;
            }
            String time_value =""+  TimeUtils.getDifferenceTime(opentime,TimeUtils.getTimeFormatLong());
            String e_value = "" + electricity_value +unit_du;
            String money_value = "" + electricity_money + unit_yuan;
            tv_time.setText(time_value);
            tv_dianliang.setText(e_value);
            tv_money.setText(money_value);
        } else {
            // While off, the texts update only if a closed duration has been decoded. Otherwise
            // the previous texts remain.
            if (closetime != 0) {
                opentime = 0;
                String time_value = "" + TimeUtils.getLongTime(closetime);
                String e_value = "" + electricity_value + unit_du;
                String money_value = "" + electricity_money + unit_yuan;
                tv_time.setText(time_value);
                tv_dianliang.setText(e_value);
                tv_money.setText(money_value);
            }
        }

    }

    /**
     * 获取开关状态
     *
     * @return
     */
    private boolean isSwitch() {
        // The "double_child" preference picks which outlet's flag to read. "p2" reads Switch_P2,
        // while an empty value or any other value reads Switch_P1.
        boolean isOn = ModuleConstant.Switch_P1;
        if ( !TextUtils.isEmpty(SPUtils.getInstance().getString("double_child")) ) {
            if(SPUtils.getInstance().getString("double_child").equals("p1")) {
                isOn = ModuleConstant.Switch_P1;
            } else if( SPUtils.getInstance().getString("double_child").equals("p2")){
                isOn = ModuleConstant.Switch_P2;
            }
        }
        return isOn;
    }


}
