/*
 * Shows four alarm rows decoded from the shared ModuleConstant.Alarm byte array. Tapping a row
 * opens an editor for it, and the button resets two rows to default values. updateUI rebuilds the
 * list from that array each time it runs: on setup, on every resume after a device status request,
 * and after a save is acknowledged. setAlarmDefault writes defaults into the same array in place
 * and sends it through the presenter. It raises isSave so that the next showReceiveResrve1
 * callback redraws the rows.
 */
package com.calderio.zhzn.module.set;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetAlarmTypeContract;
import com.calderio.zhzn.mvp.presenter.SetAlarmTypePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 报警设置，可以设置类型
 */
public class SetAlarmTypeIIActivity extends BaseToolbarActivity<SetAlarmTypePresenter> implements SetAlarmTypeContract.SetAlarmTypeView{
    @BindView(R.id.alarm_lin)
    LinearLayout alarm_lin;
    @BindView(R.id.alarm_btn)
    Button alarm_btn;
    /**
     * Set just before the default values are sent and cleared by the first showReceiveResrve1
     * after that, so only that reply redraws the rows.
     */
    private boolean isSave = false;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
        // Draws the rows right away from whatever the shared array holds, before any device status
        // arrives.
        updateUI();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.alarm_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen, such as coming back from the row editor, so the rows
        // are rebuilt from the array again.
        onGizDeviceControlled();
    }

    /**
     * 刷新报警设置界面
     */
    private void updateUI() {
        byte[] tmpby ;
        // Each row takes 8 bytes, so four rows need at least 32; with a shorter or null array the
        // current rows are left as they are.
        if (ModuleConstant.Alarm != null && ModuleConstant.Alarm.length >= 32){
            // Clearing first keeps repeated calls from stacking duplicate rows.
            alarm_lin.removeAllViews();
            for (int i = 0; i < 4; i++) {
                tmpby = new byte[8];
                // Row i reads bytes 8*i to 8*i+7; for example row 2 reads bytes 16 to 23.
                System.arraycopy(ModuleConstant.Alarm,8*i,tmpby,0,tmpby.length);
                // Byte 0 is the alarm flag and byte 1 the protection flag; only the value 1 counts
                // as on, and any other value shows the off text.
                byte isAlarm = tmpby[0];
                byte isProtect = tmpby[1];
                // Bytes 2-3 and 4-5 hold thresholds scaled by 100, so a pair decoding to 27500
                // shows as 275.0 and 16100 as 161.0.
                double doubleUpper_i = HexStrUtils.byteArrayToLong(new byte[]{tmpby[2],tmpby[3]});
                doubleUpper_i = doubleUpper_i / 100;
                double doubleLower_i = HexStrUtils.byteArrayToLong(new byte[]{tmpby[4],tmpby[5]});
                doubleLower_i = doubleLower_i / 100 ;

                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_alarm_log,null);
                RelativeLayout alarm_log_rl = itemView.findViewById(R.id.alarm_log_rl);
                TextView alarm_log_tv_time = itemView.findViewById(R.id.alarm_log_tv_time);
                alarm_log_tv_time.setVisibility(View.GONE);
                TextView alarm_log_tv_account = itemView.findViewById(R.id.alarm_log_tv_account);
                TextView alarm_log_tv_message = itemView.findViewById(R.id.alarm_log_tv_message);
                // b and f first hold the enabled and not-enabled status texts; the enabled text is
                // wrapped in green bold font markup that Html.fromHtml renders.
                String b = "<font color='#00a73c'><b>"+mContext.getString(R.string.set_alarm_enabled)+"</b></font>";
                String f =mContext.getString(R.string.set_alarm_fail);
                String a = mContext.getString(R.string.set_alarm_alarm);
                String  h = mContext.getString(R.string.set_alarm_higher);
                String l = mContext.getString(R.string.set_alarm_lower);
                String ha = mContext.getString(R.string.set_alarm_recover_show);
                String p = mContext.getString(R.string.set_alarm_protect_show);
                String e = mContext.getString(R.string.set_alarm_total_e);
                String n = mContext.getString(R.string.set_alarm_protect);
                String time =mContext.getString(R.string.set_alarm_threshold);

                // True only when the current device has this one product key; it decides whether
                // the two voltage rows show both thresholds or just one.
                boolean isTotal = "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey());

                String showAlarm = a + (isAlarm == 1 ? b : f);
                if (isProtect == 1){
                    showAlarm = showAlarm + " "+n+b;
                }else {
                    showAlarm = showAlarm + " "+n+f;
                    // With protection off, the text after the threshold becomes the alarm label
                    // instead of the protection label.
                    p = a;
                }


                // b and f are reused here for the upper and lower threshold markup, which is why
                // the status line above must be built before this point.
                b = "<font color='#00a73c'><b>"+doubleUpper_i+"</b></font>";
                f = "<font color='#00a73c'><b>"+doubleLower_i+"</b></font>";
                String message = showAlarm + "，";
                switch (i){
                    case 0://Vmax
                        alarm_log_tv_account.setText(R.string.set_alarm_u_upper_en);//U上升阈值
                        if (isTotal){
                            // For example, stored values 275.0 and 250.0 produce the higher label
                            // with 275.0 V and the protect text, then the lower label with 250.0 V
                            // and the recover text.
                            message = message + h+b+"V"+p+"，"+l+f+"V"+ha;
                        }else {
                            // Without that product key only the second threshold is shown, with
                            // the lower label and the recover text.
                            message = message + l+f+"V"+ha;
                        }
                        break;
                    case 1:
                        alarm_log_tv_account.setText(R.string.set_alarm_u_lower_en);//U下降阈值
                        if (isTotal){
                            // Here the labels are swapped: the first threshold is shown with the
                            // lower label and the second with the higher one.
                            message = message + l+b+"V"+p+"，"+h+f+"V"+ha;
                        }else {
                            message = message + h+f+"V"+ha;
                        }
                        break;
                    case 2:
                        alarm_log_tv_account.setText(R.string.set_alarm_i_upper_en);//I 上升阈值
                        // Current rows show only the first threshold, in amperes, followed by the
                        // protect or alarm text.
                        message = message + h+b+"A"+p;
                        break;
                    case 3:
                        alarm_log_tv_account.setText(R.string.set_alarm_i_lower_en);//I 下降阈值
                        message = message + l+b+"A"+p;
                        break;
                    case 4:
                        alarm_log_tv_account.setText(R.string.set_alarm_p_upper_en);//P 上升阈值
                        break;
                    case 5:
                        alarm_log_tv_account.setText(R.string.set_alarm_e_upper_en);//E 上升阈值
                        break;
                }
                alarm_log_tv_message.setText(Html.fromHtml(message));
                // The row index is kept in the tag so the click handler can read which row was
                // tapped.
                alarm_log_rl.setTag(i);
                alarm_log_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() != null){
                            // The index reaches the editor through toAlarmEdit.
                            toAlarmEdit((int)view.getTag());
                        }
                    }
                });
                alarm_lin.addView(itemView);

            }
        }
    }

    /**
     * 点击事件
     */
    private void initClicks() {
        // throttleFirst ignores further taps within one second of a handled tap, and
        // bindToLifecycle ends the subscription with the activity's lifecycle.
        RxView.clicks(alarm_btn).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        setAlarmDefault();
                    }
                });
    }

    private void setAlarmDefault() {
        if (ModuleConstant.Alarm != null && ModuleConstant.Alarm.length > 29){
            // Row 0 is turned on for alarm and protection with thresholds 275 and 250, each
            // multiplied by 100 and split into two bytes in the layout updateUI reads back.
            ModuleConstant.Alarm[0] = 1;
            ModuleConstant.Alarm[1] = 1;
            byte[] doubleUpP_i = HexStrUtils.byteArray(275 * 100,2);
            byte[] doubleUpL_i = HexStrUtils.byteArray(250 * 100,2);
            ModuleConstant.Alarm[2] = doubleUpP_i[0];
            ModuleConstant.Alarm[3] = doubleUpP_i[1];
            ModuleConstant.Alarm[4] = doubleUpL_i[0];
            ModuleConstant.Alarm[5] = doubleUpL_i[1];

            // Row 1 gets the same flags, with 161 written to bytes 10-11 and 190 to bytes 12-13;
            // rows 2 and 3 keep their current bytes.
            ModuleConstant.Alarm[8] = 1;
            ModuleConstant.Alarm[9] = 1;
            byte[] amUpL = HexStrUtils.byteArray(161 * 100,2);
            byte[] amUpP = HexStrUtils.byteArray(190 * 100,2);
            ModuleConstant.Alarm[10] = amUpL[0];
            ModuleConstant.Alarm[11] = amUpL[1];
            ModuleConstant.Alarm[12] = amUpP[0];
            ModuleConstant.Alarm[13] = amUpP[1];

            // The flag is raised before sending so the acknowledgement that follows triggers a
            // redraw.
            isSave = true;
            // The whole array is sent as the Alarm value, not only the changed bytes.
            mPresenter.sendCommand("Alarm",ModuleConstant.Alarm,DeviceConstant.device);
        }
    }

    @Override
    public void showReceiveResrve1(String reserves) {
        if (isSave){
            isSave = false;
            updateUI();
        }
    }

    /**
     * 初始化控件
     */
    private void initWight() {

    }

    private void onGizDeviceControlled() {
        // Without a device there is nothing to read, so the screen closes.
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(this);
            // Either callback closes the loading dialog; onClick also closes the screen, while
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
        // This redraw does not wait for the status reply; it uses the array as it stands now.
        updateUI();
    }

    private void toAlarmEdit(int type) {
        Bundle bundle = new Bundle() ;
        bundle.putInt("index",type);
        // Opens the editor with the row index, 0 to 3, stored under the index key of the bundle.
        RxActivityTool.skipActivity(this,SetAlarmInfoIIActivity.class,bundle);
    }

    private void tofinish() {
        finish();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_alarm_type_ii;
    }
}
