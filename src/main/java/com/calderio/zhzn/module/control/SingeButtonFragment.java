/*
 * Drives a single on/off power switch screen: it paints the switch state, decodes energy, charge
 * and switch-time values, and sends the toggle command through the injected presenter. Its inputs
 * are static fields in DeviceConstant and ModuleConstant plus the "double_child" preference, which
 * picks channel p1 or p2 both for reading state and for the command key. Nine product keys show
 * the extra counter rows and start the presenter's interval on resume. updateTimeMoney only fills
 * fields; the text rows are written in showInterval, the view callback of the contract.
 */
package com.calderio.zhzn.module.control;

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

public class SingeButtonFragment extends BaseFragment<SingeButtonPresenter> implements SingeButtonContract.SingeButtonView {

    @BindView(R.id.single_btn_switch)
    Button single_btn_switch;
    @BindView(R.id.single_tv_switch)
    TextView single_tv_switch;
    @BindView(R.id.single_layout_switchnum)
    LinearLayout single_layout_switchnum;
    @BindView(R.id.single_layout_numlin)
    LinearLayout single_layout_numlin;
    @BindView(R.id.single_tv_switchtime)
    TextView single_tv_switchtime;
    @BindView(R.id.single_tv_switchvalue)
    TextView single_tv_switchvalue;
    @BindView(R.id.single_tv_switchmoney)
    TextView single_tv_switchmoney;

    private String electricity_value; //电量
    private String electricity_money; //金额
    /**
     * Both hold the raw value decoded by updateTime; showInterval multiplies opentime by 1000 to
     * compare it with the current time, and zeroes one field whenever the other is in use.
     */
    private long opentime;           //开合闸时间
    private long closetime;          //开合闸时间


    @Override
    protected void initInject() {
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    @Override
    public void initWidget() {
        findById();
        initClicks();
        updateUI();

    }

    private void findById() {


    }

    @Override
    public void onResume() {
        super.onResume();
        // With no device selected nothing starts; otherwise only the nine listed product keys, the
        // same ones updateUI treats as having counters, start the presenter's interval.
        if (DeviceConstant.device != null) {
            if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") ||
                    DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
            DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") ||
                    DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c") ||
                    DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
            DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296") ||
                    DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212") ||
                    DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
                mPresenter.interval(this);
            }
        }
    }

    private void initClicks() {
        // Clicks within 100 ms of an accepted one are dropped, and bindToLifecycle ties the
        // subscription to the fragment's lifecycle.
        RxView.clicks(single_btn_switch).throttleFirst(100, TimeUnit.MILLISECONDS).compose(this.bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                // Only these three product keys go through the prepaid check and the optional
                // confirmation; any other key sends the toggle at once.
                if ((DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                        DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296"))) {
                    //余额不足且要求开闸时不弹出提示框
                    if (!((ModuleConstant.remaining_cost < 0.0 && !isSwitch() && ModuleConstant.PrepayEnable_P1) || (ModuleConstant.remaining_cost < 0.0 && ModuleConstant.SW == 0 && ModuleConstant.Prepay == 1))) {
                        // The "switch_set_off" preference, read as true when never set, decides
                        // whether a confirmation dialog stands between the click and the command.
                        boolean isSwitch = SPUtils.getInstance().getBoolean("switch_set_off", true);
                        if (isSwitch) {
                            String prompt = mContext.getText(R.string.button_open_is_true).toString();
                            String msg;
                            // The "*" in the prompt is filled with the action the click would
                            // take: the off text while the switch is on, the on text while it is
                            // off.
                            if (isSwitch()) {
                                msg = prompt.replace("*", mContext.getText(R.string.action_off));
                            } else {
                                msg = prompt.replace("*", mContext.getText(R.string.action_on));
                            }
                            DialogLoding.custom(mContext, mContext.getText(R.string.tips).toString(), msg, new DialogLoding.OnDialogLodingClick() {
                                @Override
                                public void onClick(View v) {
                                    // The command is sent from the dialog's listener, so it
                                    // follows the user's confirmation rather than the click
                                    // itself.
                                    sendButtonCommand();
                                }
                            });
                        } else {
                            sendButtonCommand();
                        }
                    }
                } else {
                    sendButtonCommand();
                }
            }
        });
    }


    /**
     * For the nine counter-capable keys the two counter rows are shown, and for other keys they
     * are hidden; with no device they keep their current visibility. updateSwitch runs in every
     * case.
     */
    public void updateUI() {
        if (DeviceConstant.device != null) {
            if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") ||
                    DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
                    DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") ||
                    DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c") ||
                    DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
                    DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                    || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")||
                    DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {

                visible(single_layout_switchnum);
                visible(single_layout_numlin);
            } else {
                gone(single_layout_switchnum);
                gone(single_layout_numlin);
            }
        }
        updateSwitch();

        // This is the same nine-key list as above; a key in only one of the two lists would show
        // the rows without refreshed values, or the reverse.
        if ((DeviceConstant.device != null) && (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") ||
                DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
                DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") ||
                DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c") ||
                DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
                DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")||
                DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0"))) {
            updateTimeMoney();
        }
    }


    private void updateSwitch() {
        // The selected channel being on gives green "on" text and the open selector; otherwise the
        // prompt colour, "off" text and the close selector.
        if (isSwitch()) {
            single_btn_switch.setBackgroundResource(R.drawable.power_open_selector);
            single_tv_switch.setTextColor(ContextCompat.getColor(mActivity, R.color.green_font_color));
            single_tv_switch.setText(R.string.on);
        } else {
            single_btn_switch.setBackgroundResource(R.drawable.power_close_selector);
            single_tv_switch.setTextColor(ContextCompat.getColor(mActivity, R.color.cyht_prompt_text_color));
            single_tv_switch.setText(R.string.off);
        }
    }

    private void updateTimeMoney() {
        // Seven of the nine keys always read the P1 arrays. In every array, index 3 is passed as
        // the high byte and index 0 as the low byte.
        if ((DeviceConstant.device != null) && (DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") ||
                DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") ||
                DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
                DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
                DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")||
                DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0"))) {
            if (ModuleConstant.OpenTime_P1 != null) {
                updateTime(ModuleConstant.OpenTime_P1[3], ModuleConstant.OpenTime_P1[2], ModuleConstant.OpenTime_P1[1], ModuleConstant.OpenTime_P1[0]);
            }
            if (ModuleConstant.Energe_P1 != null) {
                updateE_Value(ModuleConstant.Energe_P1[3], ModuleConstant.Energe_P1[2], ModuleConstant.Energe_P1[1], ModuleConstant.Energe_P1[0]);
            }
            if (ModuleConstant.Charge_P1 != null) {
                updateMoney(ModuleConstant.Charge_P1[3], ModuleConstant.Charge_P1[2], ModuleConstant.Charge_P1[1], ModuleConstant.Charge_P1[0]);
            }
        } else if ((DeviceConstant.device != null) && !DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
            //按所选子设备 p1/p2 读取数据
            if ((DeviceConstant.device != null) && (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c"))) {
                if (SPUtils.getInstance().getString("double_child").equals("p1")) {
                    if (ModuleConstant.OpenTime_P1 != null) {
                        updateTime(ModuleConstant.OpenTime_P1[3], ModuleConstant.OpenTime_P1[2], ModuleConstant.OpenTime_P1[1], ModuleConstant.OpenTime_P1[0]);
                    }
                    if (ModuleConstant.Energe_P1 != null) {
                        updateE_Value(ModuleConstant.Energe_P1[3], ModuleConstant.Energe_P1[2], ModuleConstant.Energe_P1[1], ModuleConstant.Energe_P1[0]);
                    }
                    if (ModuleConstant.Charge_P1 != null) {
                        updateMoney(ModuleConstant.Charge_P1[3], ModuleConstant.Charge_P1[2], ModuleConstant.Charge_P1[1], ModuleConstant.Charge_P1[0]);
                    }
                } else if (SPUtils.getInstance().getString("double_child").equals("p2")) {
                    if (ModuleConstant.OpenTime_P2 != null) {
                        updateTime(ModuleConstant.OpenTime_P2[3], ModuleConstant.OpenTime_P2[2], ModuleConstant.OpenTime_P2[1], ModuleConstant.OpenTime_P2[0]);
                    }
                    if (ModuleConstant.Energe_P2 != null) {
                        updateE_Value(ModuleConstant.Energe_P2[3], ModuleConstant.Energe_P2[2], ModuleConstant.Energe_P2[1], ModuleConstant.Energe_P2[0]);
                    }
                    if (ModuleConstant.Charge_P2 != null) {
                        updateMoney(ModuleConstant.Charge_P2[3], ModuleConstant.Charge_P2[2], ModuleConstant.Charge_P2[1], ModuleConstant.Charge_P2[0]);
                    }
                }
            }
        }
    }

    /**
     * The four bytes, high first, become one binary string that is parsed in base 2, divided by
     * 1000 and kept to three decimals. A decoded 1234 is stored as "1.234".
     */
    private void updateE_Value(Byte bit24, Byte bit16, Byte bit8, Byte bit0) {
        Long value = Long.parseLong(HexStrUtils.bytes2BinaryStr(new byte[]{bit24, bit16, bit8, bit0}), 2);
        double dValue = value;

        electricity_value = "" + String.format("%.3f", dValue / 1000);
    }

    /**
     * Same decoding as updateE_Value but with two decimals, so a decoded 12340 is stored as
     * "12.34".
     */
    private void updateMoney(Byte bit24, Byte bit16, Byte bit8, Byte bit0) {
        Long value = Long.parseLong(HexStrUtils.bytes2BinaryStr(new byte[]{bit24, bit16, bit8, bit0}), 2);
        double dValue = value;
        electricity_money = "" + String.format("%.2f", dValue / 1000);
    }

    /**
     * The decoded value, scaled by 1000, is compared with a fixed threshold. Above it the value
     * becomes opentime; at or below it, closetime. The other field keeps its previous value.
     */
    private void updateTime(Byte bit24, Byte bit16, Byte bit8, Byte bit0) {
        Long value = Long.parseLong(HexStrUtils.bytes2BinaryStr(new byte[]{bit24, bit16, bit8, bit0}), 2);
        double dValue = value;
        if (1261440000000L < dValue * 1000) {
            opentime = value;
        } else {
            closetime = value;
        }
    }

    @Override
    public void showInterval(Long nub) {
        String unit = mContext.getResources().getText(R.string.du).toString();
        String money_unit = mContext.getResources().getText(R.string.yuan).toString();
        String date = null;
        String valueStr = null;
        String moneyStr = null;
        if (isSwitch()) {
            // While on, a nonzero opentime clears closetime, so the off branch later shows no
            // stale close time.
            if ((opentime != 0)) {
                closetime = 0l;
            }
            // An open time later than now is pulled back to now, so the difference is measured
            // from no later than the current time.
            if ((opentime * 1000) > TimeUtils.getTimeFormatLong()) {
                opentime = TimeUtils.getTimeFormatLong() / 1000l;
            }
            // The time row shows the difference between opentime and the current time from
            // TimeUtils.getTimeFormatLong.
            date = TimeUtils.getDifferenceTime(opentime, TimeUtils.getTimeFormatLong()) + "";
            valueStr = electricity_value + unit;
            moneyStr = electricity_money + money_unit;
            single_tv_switchtime.setText(date);
            single_tv_switchvalue.setText(valueStr);
            single_tv_switchmoney.setText(moneyStr);
        } else {
            // This mirrors the on branch: a nonzero closetime clears opentime, and the row shows
            // closetime itself, formatted, instead of a difference.
            if ((closetime != 0)) {
                opentime = 0l;
            }
            date = TimeUtils.getLongTime(closetime) + "";
            valueStr = electricity_value + unit;
            moneyStr = electricity_money + money_unit;
            single_tv_switchtime.setText(date);
            single_tv_switchvalue.setText(valueStr);
            single_tv_switchmoney.setText(moneyStr);
        }
    }


    /**
     * Any "double_child" value other than "p2", including empty, falls back to P1. getKeySwitch
     * applies the same rule, so the command targets the channel whose state is shown.
     */
    private boolean isSwitch() {
        boolean isswitch = false;
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("double_child")) && (SPUtils.getInstance().getString("double_child").equals("p2"))) {
            isswitch = ModuleConstant.Switch_P2;
        } else {
            isswitch = ModuleConstant.Switch_P1;
        }
        return isswitch;
    }

    private void sendButtonCommand() {
        if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
            // This key toggles an integer SW data point: 0 is sent as 1, and any other value is
            // sent as 0.
            mPresenter.sendCommand("SW", ModuleConstant.SW == 0 ? 1 : 0, DeviceConstant.device);
        } else {
            // Other keys send the inverse of the shown channel state under Switch_P1 or Switch_P2.
            mPresenter.sendCommand(getKeySwitch(), !isSwitch(), DeviceConstant.device);
        }
    }


    private String getKeySwitch() {
        String key = "";
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("double_child"))
                && (SPUtils.getInstance().getString("double_child").equals("p2"))) {
            key = "Switch_P2";
        } else {
            key = "Switch_P1";
        }
        return key;
    }


    /**
     * gizwits协议回调;
     */
    public void onGizDeviceValue() {
        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") ||
                DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")) {
            sendBinaryCommand();
        } else if (DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")) {

        } else if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {

        }
    }


    private void sendBinaryCommand() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_control_button;
    }


}
