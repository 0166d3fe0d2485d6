/*
 * An Android screen that edits one alarm slot inside the shared byte array ModuleConstant.Alarm,
 * picking the slot from the "index" intent extra. A slot is eight bytes starting at index*8: byte
 * 0 is the alarm switch, byte 1 the protect switch, bytes 2–3 the threshold and bytes 4–5 the
 * return difference, each stored as the value times 100. updateUI copies the slot into the views
 * once during setup, and the click handlers flip the switch bytes in place. save checks the text
 * fields, writes the two-byte values and sends the whole array to the device through the
 * presenter. A presenter report that arrives after a save closes the screen.
 */
package com.calderio.zhzn.module.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetAlarmInfoContract;
import com.calderio.zhzn.mvp.presenter.SetAlarmInfoPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SetAlarmInfoIIActivity extends BaseToolbarActivity<SetAlarmInfoPresenter> implements SetAlarmInfoContract.SetAlarmInfoView {
    @BindView(R.id.alarm_layout_alarm)
    RelativeLayout layout_alarm;
    @BindView(R.id.alarm_layout_protect)
    LinearLayout layout_protect;
    @BindView(R.id.alarm_ll_time)
    LinearLayout ll_time;
    @BindView(R.id.alarm_ll_recover)
    LinearLayout ll_recover;

    @BindView(R.id.edit_time_np_hour)
    NumberPicker np_hour;
    @BindView(R.id.edit_time_np_min)
    NumberPicker np_min;

    @BindView(R.id.alarm_tv_alarm)
    TextView tv_alarm;
    @BindView(R.id.alarm_tv_protect)
    TextView tv_protect;
    @BindView(R.id.alarm_tv_show01)
    TextView tv_show01;
    @BindView(R.id.alarm_tv_show02)
    TextView tv_show02;
    @BindView(R.id.alarm_tv_show03)
    TextView tv_show03;
    @BindView(R.id.alarm_tv_show04)
    TextView tv_show04;
    @BindView(R.id.alarm_tv_limit)
    TextView tv_limit;
    @BindView(R.id.alarm_edit_limit)
    XEditText edit_limit;
    @BindView(R.id.alarm_edit_recover)
    XEditText edit_recover;

    /**
     * Slot index, read from the intent in updateUI and 0 before that. Every array offset is num*8
     * plus a field offset, and both the input filter and the range checks in isSend branch on it.
     */
    private int num = 0;
    /**
     * Set only once save has sent a command, so showReceiveResrve1 closes the screen only for
     * reports that come after the user saved and ignores any call made before that.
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
        // updateUI runs last, after the text watcher is attached, so the text it loads into
        // edit_limit already passes through the decimal filter.
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen comes back to the foreground it re-checks the device, and
        // onGizDeviceControlled closes the screen if the presenter has none.
        onGizDeviceControlled();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting_name, menu);
        return true;
    }
    // 初始化工具栏
    private void initToolbar() {
        // mBack is forced to true here, so setup never reaches the else branch that clears the
        // navigation icon.
        mBack = true;
        mToolbarCentre.setTitle(R.string.alarm_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));

        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            // The save item comes from the menu inflated in onCreateOptionsMenu, and tapping it
            // runs save.
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.modifyname_save:
                            save();
                            break;
                    }
                    return false;
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {
        // 按类型限制输入的小数位
        edit_limit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Slots 7, 8, 11 and 12 lose the first dot after a digit. Slots 9, 10 and 13 keep
                // one decimal digit: "12.34" has posDot 2 and two digits after it, so index 4 is
                // deleted, leaving "12.3". Editing the Editable re-enters this method with the
                // shorter text, so "12.345" is trimmed in two passes. A dot at position 0 is left
                // alone because posDot must be above 0.
                String temp = editable.toString();
                int posDot;
                if (num == 7 || num == 8) {
                    posDot = temp.indexOf(".");
                    if (posDot > 0) {
                        if (temp.length() - posDot > 0) {
                            // 删除小数点
                            editable.delete(posDot, posDot + 1);
                        }
                    }
                } else if (num == 9 || num == 10) {
                    posDot = temp.indexOf(".");
                    if (posDot > 0) {
                        if (temp.length() - posDot - 1 > 1) {
                            // 只保留一位小数
                            editable.delete(posDot + 2, posDot + 3);
                        }
                    }
                } else if (num == 11 || num == 12) {
                    posDot = temp.indexOf(".");
                    if (posDot > 0) {
                        if (temp.length() - posDot > 0) {
                            // 删除小数点
                            editable.delete(posDot, posDot + 1);
                        }
                    }
                } else if (num == 13) {
                    posDot = temp.indexOf(".");
                    if (posDot > 0) {
                        if (temp.length() - posDot - 1 > 1) {
                            // 只保留一位小数
                            editable.delete(posDot + 2, posDot + 3);
                        }
                    }
                }

            }
        });
    }

    // 初始化点击事件
    private void initClicks() {
        // throttleFirst drops repeat taps within one second, and bindToLifecycle ends the
        // subscription along with the activity.
        RxView.clicks(layout_alarm)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The click is ignored unless the array exists and holds at least 28
                        // bytes. Any byte value other than 1 becomes 1, and 1 becomes 0. Turning
                        // the alarm off also shows the protect label as closed, but the protect
                        // byte is left unchanged.
                        if (ModuleConstant.Alarm == null || ModuleConstant.Alarm.length < 28) {
                            return;
                        }
                        if (ModuleConstant.Alarm[num * 8] == 1) {
                            ModuleConstant.Alarm[num * 8] = 0;
                        } else {
                            ModuleConstant.Alarm[num * 8] = 1;
                        }
                        if (ModuleConstant.Alarm[num * 8] == 1) {
                            tv_alarm.setText(R.string.open);
                        } else if (ModuleConstant.Alarm[num * 8] == 0) {
                            tv_alarm.setText(R.string.close);
                            tv_protect.setText(R.string.close);
                        }

                    }
                });
        RxView.clicks(layout_protect)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (ModuleConstant.Alarm == null || ModuleConstant.Alarm.length < 28) {
                            return;
                        }
                        // Flips the protect switch at byte 1 of the slot, using the same 0/1
                        // toggle and 28-byte guard as the alarm switch.
                        if (ModuleConstant.Alarm[num * 8 + 1] == 1) {
                            ModuleConstant.Alarm[num * 8 + 1] = 0;
                        } else {
                            ModuleConstant.Alarm[num * 8 + 1] = 1;
                        }
                        if (ModuleConstant.Alarm[num * 8 + 1] == 0) {
                            tv_protect.setText(R.string.close);
                        } else if (ModuleConstant.Alarm[num * 8 + 1] == 1) {
                            tv_protect.setText(R.string.open);
                        }
                    }
                });
    }

    private void save() {
        String str_limit = edit_limit.getText().toString();
        String str_recover = edit_recover.getText().toString();
        if (isSend(str_limit)) {
            // Multiplying by 100 and casting truncates toward zero: "12.34" becomes 1234, but
            // 0.29*100 is 28.999999999999996 in double arithmetic, so it becomes 28.
            long limit = (long) (Double.parseDouble(str_limit) * 100);
            long recover;
            try {
                // An empty or unparsable recover field ends the save with no toast. For slots
                // whose recover row is hidden, the field still holds the text updateUI loaded.
                recover = (long) (Double.parseDouble(str_recover) * 100);
            } catch (NumberFormatException e) {
                return;
            }
            // Two bytes of hundredths hold at most 655.35; a larger value would wrap.
            if (limit > 0xFFFF || recover > 0xFFFF) {
                ToastUtils.showToast(R.string.set_alarm_limit_max);
                return;
            }
            // 阈值
            byte[] limit_b = HexStrUtils.byteArray(limit, 2);
            // 回差
            byte[] recover_b = HexStrUtils.byteArray(recover, 2);
            // The byte pairs are stored in the order HexStrUtils.byteArray returns them, and
            // updateUI reads them back in that same order.
            ModuleConstant.Alarm[num * 8 + 2] = limit_b[0];
            ModuleConstant.Alarm[num * 8 + 3] = limit_b[1];
            ModuleConstant.Alarm[num * 8 + 4] = recover_b[0];
            ModuleConstant.Alarm[num * 8 + 5] = recover_b[1];
            // isSave is set before sending so that the presenter's report, whenever it arrives, is
            // treated as confirmation of this save.
            isSave = true;
            // The whole array, including the other slots, goes out under the "Alarm" key, so any
            // switch toggled earlier on this screen is sent with it.
            mPresenter.sendCommand("Alarm", ModuleConstant.Alarm, DeviceConstant.device);
        }
    }

    /**
     * Only the threshold is checked. num 1 to 3 need [0.1, 655.35], num 4 needs [5, 655.35]
     * and num 5 needs [1, 655.35]. num 0 has no range here; save keeps it within two bytes. The
     * checks are written as !(value >= x), so NaN also fails.
     */
    private boolean isSend(String limit) {
        if (TextUtils.isEmpty(limit)) {
            ToastUtils.showToast(R.string.set_alarm_limit_no_empty);
            return false;
        }
        double value;
        try {
            value = Double.parseDouble(limit);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(R.string.set_alarm_limit_no_empty);
            return false;
        }
        if (num == 1 || num == 2 || num == 3) {
            // 大于等于0.1，小于等于655.35
            if (!(value >= 0.1) || !(value <= 655.35)) {
                ToastUtils.showToast(R.string.set_alarm_limit_u_num);
                return false;
            }
        } else if (num == 4) {
            if (!(value >= 5) || !(value <= 655.35)) {
                ToastUtils.showToast(R.string.set_alarm_limit_p_num);
                return false;
            }
        } else if (num == 5) {
            if (!(value >= 1) || !(value <= 655.35)) {
                ToastUtils.showToast(R.string.set_alarm_limit_e_num);
                return false;
            }
        }
        return true;
    }

    private void updateUI() {
        // 过滤某些产品不包含该功能
        if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY_1")
                || DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY_2")) {
            visible(layout_protect);
        } else {
            gone(layout_protect);
        }
        // num is set before the edit fields receive text, so the watcher applies this slot's
        // decimal rules to the loaded values.
        num = getIntent().getExtras().getInt("index", 0);
        // The return-difference row appears only for slots 0 and 1.
        if (num == 0 || num == 1) {
            visible(ll_recover);
        } else {
            gone(ll_recover);
        }

        // A byte other than 0 or 1 leaves the label as the layout defined it.
        if (ModuleConstant.Alarm[num * 8] == 1) {
            tv_alarm.setText(R.string.open);
        } else if (ModuleConstant.Alarm[num * 8] == 0) {
            tv_alarm.setText(R.string.close);
            tv_protect.setText(R.string.close);
        }
        // This runs after the alarm check, so when the alarm byte is 0 but the protect byte is 1,
        // the protect label ends up "open".
        if (ModuleConstant.Alarm[num * 8 + 1] == 0) {
            tv_protect.setText(R.string.close);
        } else if (ModuleConstant.Alarm[num * 8 + 1] == 1) {
            tv_protect.setText(R.string.open);
        }

        // This reverses save: the two bytes become a long, which is divided by 100.0. For example,
        // 1234 shows "12.34" and 500 shows "5.0".
        long value1 = HexStrUtils.byteArrayToLong(new byte[]{ModuleConstant.Alarm[num * 8 + 2], ModuleConstant.Alarm[num * 8 + 3]});
        String limit = value1 / 100.0 + "";
        long value2 = HexStrUtils.byteArrayToLong(new byte[]{ModuleConstant.Alarm[num * 8 + 4], ModuleConstant.Alarm[num * 8 + 5]});
        String recover = value2 / 100.0 + "";
        edit_limit.setText(limit);
        edit_recover.setText(recover);

        // Only slots 0 and 1 set tv_show04, slots 4 and 5 leave tv_show03 unset, and any other num
        // keeps the layout's texts and the title set in initToolbar.
        switch (num) {
            case 0:// 电压上限
                mToolbarCentre.setTitle(R.string.set_alarm_u_upper_en);
                tv_show01.setText(R.string.set_alarm_u_upper_message);
                tv_show02.setText(R.string.set_alarm_protect_u_upper_message);
                tv_show03.setText(R.string.set_alarm_P_threshold_message);
                tv_show04.setText(R.string.set_alarm_u_threshold_recover);
                tv_limit.setText(R.string.set_alarm_u_threshold);
                edit_limit.setHint(R.string.set_alarm_u_threshold);
                break;
            case 1:// 电压下限
                mToolbarCentre.setTitle(R.string.set_alarm_u_lower_en);
                tv_show01.setText(R.string.set_alarm_u_lower_message);
                tv_show02.setText(R.string.set_alarm_protect_u_lower_message);
                tv_show03.setText(R.string.set_alarm_P_threshold_message);
                tv_show04.setText(R.string.set_alarm_u_threshold_recover);
                tv_limit.setText(R.string.set_alarm_u_threshold);
                edit_limit.setHint(R.string.set_alarm_u_threshold);
                break;
            case 2:// 电流上限
                mToolbarCentre.setTitle(R.string.set_alarm_i_upper_en);
                tv_show01.setText(R.string.set_alarm_i_upper_message);
                tv_show02.setText(R.string.set_alarm_protect_i_upper_message);
                tv_show03.setText(R.string.set_alarm_P_threshold_message);
                tv_limit.setText(R.string.set_alarm_i_threshold);
                edit_limit.setHint(R.string.set_alarm_i_threshold);
                break;
            case 3:// 电流下限
                mToolbarCentre.setTitle(R.string.set_alarm_i_lower_en);
                tv_show01.setText(R.string.set_alarm_i_lower_message);
                tv_show02.setText(R.string.set_alarm_protect_i_lower_message);
                tv_show03.setText(R.string.set_alarm_P_threshold_message);
                tv_limit.setText(R.string.set_alarm_i_threshold);
                edit_limit.setHint(R.string.set_alarm_i_threshold);
                break;
            case 4:// 功率上限
                mToolbarCentre.setTitle(R.string.set_alarm_p_title);
                tv_show01.setText(R.string.set_alarm_p_message);
                tv_show02.setText(R.string.set_alarm_protect_p_message);
                tv_limit.setText(R.string.set_alarm_P_threshold);
                edit_limit.setHint(R.string.set_alarm_P_threshold);
                break;
            case 5:// 电能上限
                mToolbarCentre.setTitle(R.string.set_alarm_e_title);
                tv_show01.setText(R.string.set_alarm_e_message);
                tv_show02.setText(R.string.set_alarm_protect_e_message);
                tv_limit.setText(R.string.set_alarm_e_threshold);
                edit_limit.setHint(R.string.set_alarm_e_threshold);
                break;
        }
    }

    @Override
    public void showReceiveResrve1(double value) {
        if (isSave) {
            ToastUtils.showToast(R.string.set_alarm_save_success);
            tofinish();
        }
    }

    @Override
    public void showError(int error) {
        // ErrorConstant turns the error code into a message shown as a toast.
        ToastUtils.showToast(ErrorConstant.toastError(error, mContext));
    }

    private void onGizDeviceControlled() {
        // With no device the screen closes at once. Otherwise a loading dialog stays up until the
        // status query answers: onClick closes both the dialog and the screen, while onSuccess
        // closes only the dialog.
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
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

    private void tofinish() {
        finish();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_alarm_info_ii;
    }
}
