/*
 * Edits one scheduled on/off timer of the connected device: two pickers set the hour and minute,
 * and rows open the repeat and action screens. The timer being edited lives in shared static state
 * in ModuleConstant, either as a byte array (`bytes`, inside the `TT` table) when the device
 * product key equals the fixed key, or as a bit string (`value`) otherwise. Picker changes write
 * back into that state at once, and updateUI reads it back into the views. Save and delete send a
 * command through the presenter and set `toast`; the next device reply in showReceiveData shows
 * the toast and closes the screen. Each onResume re-queries the device status and redraws.
 */
package com.calderio.zhzn.module.task;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.di.constant.OtherConstant;
import com.calderio.zhzn.mvp.contract.TimeEditContract;
import com.calderio.zhzn.mvp.presenter.TimeEditPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Receives picker changes through the OnValueChangeListener it registers on both pickers, and
 * receives device replies through the TimeEditView contract.
 */
public class TimeEditActivity extends BaseToolbarActivity<TimeEditPresenter> implements TimeEditContract.TimeEditView, NumberPicker.OnValueChangeListener {

    @BindView(R.id.edit_time_btn_delete)
    Button edit_time_btn_delete;
    @BindView(R.id.edit_time_np_hour)
    NumberPicker edit_time_np_hour;
    @BindView(R.id.edit_time_np_min)
    NumberPicker edit_time_np_min;
    @BindView(R.id.edit_time_layout_action)
    RelativeLayout edit_time_layout_action;
    @BindView(R.id.edit_time_layout_repeat)
    RelativeLayout edit_time_layout_repeat;
    @BindView(R.id.edit_time_tv_action)
    TextView edit_time_tv_action;
    @BindView(R.id.edit_time_tv_repeat)
    TextView edit_time_tv_repeat;
    /**
     * Stays empty until save or delete sets it. showReceiveData closes the screen only when it is
     * non-empty, so replies that arrive before the user acts just refresh the views.
     */
    private String toast = "";
    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        // The toolbar, pickers and click streams are all set up here, once the bound views exist.
        initToolbar();
        initWight();
        initClicks();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.edit_time_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Only the menu's save item, inflated in onCreateOptionsMenu, triggers a save.
                    // Returning false leaves the event unconsumed.
                    if (item.getItemId() == R.id.modifyname_save) {
                        save();
                    }
                    return false;
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {
        // Minutes run 0–59 and hours 0–23, so the largest total is 23*60+59 = 1439. That fits both
        // the two-byte form and the 11-bit field.
        edit_time_np_min.setMaxValue(59);
        edit_time_np_min.setMinValue(0);
        edit_time_np_min.setOnLongPressUpdateInterval(100);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change only by scrolling or tapping.
        edit_time_np_min.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        edit_time_np_min.setFormatter(OtherConstant.TWO_DIGIT_FORMATTER);
        OtherConstant.setNumberPickerDividerColor(this, edit_time_np_min);
        edit_time_np_min.setOnValueChangedListener(this);

        edit_time_np_hour.setMaxValue(23);
        edit_time_np_hour.setMinValue(0);
        edit_time_np_hour.setOnLongPressUpdateInterval(100);
        edit_time_np_hour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        edit_time_np_hour.setFormatter(OtherConstant.TWO_DIGIT_FORMATTER);
        OtherConstant.setNumberPickerDividerColor(this, edit_time_np_hour);
        edit_time_np_hour.setOnValueChangedListener(this);
    }

    private void initClicks() {
        // throttleFirst passes the first tap and drops further taps for 3 seconds, which avoids
        // duplicate commands. bindToLifecycle ends each stream along with the activity.
        RxView.clicks(edit_time_btn_delete)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        delete();
                    }
                });

        RxView.clicks(edit_time_layout_action)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toAction();
                    }
                });

        RxView.clicks(edit_time_layout_repeat)
                .throttleFirst(3, TimeUnit.SECONDS)
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        toRepeat();
                    }
                });
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_task_time_edit;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from the repeat or action
        // screen, so their edits to the shared state are shown.
        onGizDeviceControlled();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Each picker change rewrites only the time part of the shared timer. Weekday, action and
        // flag fields are left alone.
        if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            int min = edit_time_np_min.getValue();
            int hour = edit_time_np_hour.getValue();
            // Total minutes since midnight go into two bytes. For example, 07:30 gives 7*60+30 =
            // 450. updateUI reverses this with byteArrayToLong.
            byte[] binary = HexStrUtils.byteArray(min + hour * 60, 2);
            if (ModuleConstant.bytes != null) {
                ModuleConstant.bytes[0] = binary[0];
                ModuleConstant.bytes[1] = binary[1];
            }
        } else {
            int min = edit_time_np_min.getValue();
            int hour = edit_time_np_hour.getValue();
            // The 450 example in binary is 111000010. This needs to be 11 characters, because the
            // next line replaces exactly characters 2–12 and the string length must not change.
            String min_str = TextUtils.decimaSize(11, Integer.toBinaryString(min + hour * 60));
            // Characters 0–1 and everything from 13 on (weekdays, action, flag) are kept. Only the
            // time bits are replaced.
            ModuleConstant.value = ModuleConstant.value.substring(0, 2) + min_str + ModuleConstant.value.substring(13, ModuleConstant.value.length());
        }
    }

    /**
     * Copies the shared timer into the views. It needs `bytes` to have at least 5 entries in the
     * byte form, and `value` to have at least 24 characters in the bit-string form.
     */
    private void updateUI() {
        if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            if (ModuleConstant.bytes != null && ModuleConstant.bytes.length > 4) {
                // Bytes 0–1 hold total minutes. For example, 450 becomes hour 450/60 = 7 and
                // minute 450%60 = 30.
                long min_total = HexStrUtils.byteArrayToLong(new byte[]{ModuleConstant.bytes[0], ModuleConstant.bytes[1]});
                edit_time_np_hour.setValue((int) (min_total / 60));
                edit_time_np_min.setValue((int) (min_total % 60));
                // Byte 4 is the flag that save sets to 0x01 and delete sets to 0x00. The delete
                // button is shown only for a non-zero flag.
                if (ModuleConstant.bytes[4] == 0x00) {
                    gone(edit_time_btn_delete);
                } else {
                    visible(edit_time_btn_delete);
                }

                // Byte 3 chooses the action label. Values other than 0 and 1 leave the text as it
                // was.
                if (ModuleConstant.bytes[3] == 0x00) {
                    edit_time_tv_action.setText(R.string.action_off);
                } else if (ModuleConstant.bytes[3] == 0x01) {
                    edit_time_tv_action.setText(R.string.action_on);
                }

                // The last seven bits of byte 2 are read from high to low as Sunday, Saturday, …,
                // Monday. Monday is the lowest bit.
                String Binary07 = HexStrUtils.getBinaryStrFromByte(ModuleConstant.bytes[2]);
                String sun = Binary07.substring(Binary07.length() - 7, Binary07.length() - 6);
                String sat = Binary07.substring(Binary07.length() - 6, Binary07.length() - 5);
                String fri = Binary07.substring(Binary07.length() - 5, Binary07.length() - 4);
                String thu = Binary07.substring(Binary07.length() - 4, Binary07.length() - 3);
                String wed = Binary07.substring(Binary07.length() - 3, Binary07.length() - 2);
                String tue = Binary07.substring(Binary07.length() - 2, Binary07.length() - 1);
                String mon = Binary07.substring(Binary07.length() - 1);
                edit_time_tv_repeat.setText(getTextRepeat(sun, sat, fri, thu, wed, tue, mon));
            }
        } else {
            // Layout of the bit string: 2–12 minutes, 13–19 Sunday to Monday, 20–21 action, 22–23
            // flag.
            String binaryStr5_2 = ModuleConstant.value.substring(20, 22);
            String binaryStr6 = ModuleConstant.value.substring(13, 14);
            String binaryStr7 = ModuleConstant.value.substring(14, 15);
            String binaryStr8 = ModuleConstant.value.substring(15, 16);
            String binaryStr9 = ModuleConstant.value.substring(16, 17);
            String binaryStr10 = ModuleConstant.value.substring(17, 18);
            String binaryStr11 = ModuleConstant.value.substring(18, 19);
            String binaryStr12 = ModuleConstant.value.substring(19, 20);
            // The minutes are split into hour and minute, formatted to two digits, and parsed back
            // to ints for the pickers.
            int min = Integer.parseInt(ModuleConstant.value.substring(2, 13), 2);
            String min_hou = TimeUtils.decimaDoubleSize(min / 60);
            String min_min = TimeUtils.decimaDoubleSize(min % 60);

            // Only "00" and "01" set the action text. Other codes keep the previous label.
            if (binaryStr5_2.equals("00")) {
                edit_time_tv_action.setText(R.string.action_off);
            } else if (binaryStr5_2.equals("01")) {
                edit_time_tv_action.setText(R.string.action_on);
            }

            edit_time_tv_repeat.setText(getTextRepeat(binaryStr6, binaryStr7, binaryStr8, binaryStr9, binaryStr10, binaryStr11, binaryStr12));

            edit_time_np_hour.setValue(Integer.parseInt(min_hou));
            edit_time_np_min.setValue(Integer.parseInt(min_min));

            // "00" in the flag bits hides delete. save writes "01" there before sending.
            String isDelete = ModuleConstant.value.substring(22, 24);
            if (isDelete.equals("00")) {
                gone(edit_time_btn_delete);
            } else {
                visible(edit_time_btn_delete);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting_name, menu);
        return true;
    }

    @Override
    public void showReceiveData(Map<String, Object> data) {
        DialogLoding.cancel();
        updateUI();
        // A non-empty toast means a save or delete was sent, so the reply is taken as its result
        // and the screen closes.
        if(!TextUtils.isEmpty(toast)){
            ToastUtils.showToast(toast);
            tofinish();
        }
    }

    @Override
    public void showError(int errorCode) {
        // Clears the loading dialog and shows the error message. `toast` stays set, so a later
        // reply can still close the screen.
        DialogLoding.cancel();
        ToastUtils.showToast(ErrorConstant.toastError(errorCode, mContext));
    }

    /**
     * Checks the edited time against the other timers and sends it only when no other timer has
     * the same settings.
     */
    private void save() {
        if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            if (isSaveV2()) {
                //发送
                int timingKey = SPUtils.getInstance().getInt("TimingKey");
                // `TT` holds one five-byte record per slot. The slot index comes from the
                // "TimingKey" preference, so slot 2 uses bytes 10–14.
                ModuleConstant.TT[timingKey * 5] = ModuleConstant.bytes[0];
                ModuleConstant.TT[timingKey * 5 + 1] = ModuleConstant.bytes[1];
                ModuleConstant.TT[timingKey * 5 + 2] = ModuleConstant.bytes[2];
                ModuleConstant.TT[timingKey * 5 + 3] = ModuleConstant.bytes[3];
                // A flag of 0x01 marks the slot as set, which also makes updateUI show the delete
                // button.
                ModuleConstant.TT[timingKey * 5 + 4] = 0x01;
                mPresenter.sendCommand("TT", ModuleConstant.TT, mPresenter.getDevice(), this);
                toast = getString(R.string.toast_time_task_save);
            }
        } else {
            //保存先判断所有时间
            int min = edit_time_np_min.getValue();
            int hour = edit_time_np_hour.getValue();
            // The picker values are written into `value` again, in the same way as onValueChange,
            // so the duplicate check below sees the current time.
            String min_str = TextUtils.decimaSize(11, Integer.toBinaryString(min + hour * 60));
            ModuleConstant.value = ModuleConstant.value.substring(0, 2) + min_str + ModuleConstant.value.substring(13, ModuleConstant.value.length());
            // The duplicate check compares the first 22 bits: time, weekdays and action.
            if (isSave(ModuleConstant.value)) {
                //发送
                DialogLoding.showRxDialogShapeLoading(this);
                // Replaces the flag bits with "01". This also drops any characters past position
                // 24.
                ModuleConstant.value = ModuleConstant.value.substring(0, 22) + "01";
                // The "time_edit" preference supplies both the data-point name for the command and
                // the task family used by isSave.
                mPresenter.sendCommand(SPUtils.getInstance().getString("time_edit"), HexStrUtils.binaryStr2Bytes(ModuleConstant.value), mPresenter.getDevice(), this);
                toast = getString(R.string.toast_time_task_save);
            }
        }
    }

    private void delete() {
        DialogLoding.showRxDialogShapeLoading(this);
        if ("7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            int timingKey = SPUtils.getInstance().getInt("TimingKey");
            // Only the slot's flag is cleared. Its time, weekday and action bytes stay in `TT`.
            ModuleConstant.TT[timingKey * 5 + 4] = 0x00;
            mPresenter.sendCommand("TT", ModuleConstant.TT, mPresenter.getDevice(), this);
        } else {
            // In the bit-string form, the task is overwritten with three zero bytes under the same
            // data-point name.
            mPresenter.sendCommand(SPUtils.getInstance().getString("time_edit"), HexStrUtils.hexStringToBytes("000000"), mPresenter.getDevice(), this);
        }
        // Set after sending, so the reply that follows delete closes the screen with this message.
        toast = getString(R.string.toast_time_task_delete);
    }


    /**
     * All-zero bits give the "once" text and all-one bits give the "every day" text. Otherwise the
     * set days are joined with commas from Monday to Sunday. For example, mon=1 and wed=1 give
     * "Monday,Wednesday".
     */
    private String getTextRepeat(String sun, String sat, String fri, String thu, String wed, String tue, String mon) {
        String text = "";
        // Each argument is expected to be "0" or "1". Any other value matches neither all-case, so
        // only its day is skipped.
        if (sun.equals("0") && sat.equals("0") && fri.equals("0") && thu.equals("0") && wed.equals("0") && tue.equals("0") && mon.equals("0")) {
            text = getString(R.string.repeat_once);
        } else if (sun.equals("1") && sat.equals("1") && fri.equals("1") && thu.equals("1") && wed.equals("1") && tue.equals("1") && mon.equals("1")) {
            text = getString(R.string.repeat_every);
        } else {
            // getList is ordered Sunday to Monday, so index 6 is Monday and index 0 is Sunday.
            if (mon.equals("1")) {
                if (TextUtils.isEmpty(text)) {
                    text = getList().get(6);
                } else {
                    text = text + "," + getList().get(6);
                }
            }
            if (tue.equals("1")) {
                if (TextUtils.isEmpty(text)) {
                    text = getList().get(5);
                } else {
                    text = text + "," + getList().get(5);
                }
            }

            if (wed.equals("1")) {
                if (TextUtils.isEmpty(text)) {
                    text = getList().get(4);
                } else {
                    text = text + "," + getList().get(4);
                }
            }

            if (thu.equals("1")) {
                if (TextUtils.isEmpty(text)) {
                    text = getList().get(3);
                } else {
                    text = text + "," + getList().get(3);
                }
            }

            if (fri.equals("1")) {
                if (TextUtils.isEmpty(text)) {
                    text = getList().get(2);
                } else {
                    text = text + "," + getList().get(2);
                }
            }
            if (sat.equals("1")) {
                if (TextUtils.isEmpty(text)) {
                    text = getList().get(1);
                } else {
                    text = text + "," + getList().get(1);
                }
            }
            if (sun.equals("1")) {
                if (TextUtils.isEmpty(text)) {
                    text = getList().get(0);
                } else {
                    text = text + "," + getList().get(0);
                }
            }
        }
        return text;
    }

    /**
     * Returns false and shows a toast when another slot has a non-zero flag and the same two time
     * bytes. Weekdays and action are not compared.
     */
    private boolean isSaveV2() {
        boolean is = true;
        // Scans 10 slots of 5 bytes each, so `TT` needs at least 50 entries. The slot being edited
        // is skipped.
        for (int i = 0; i < 10; i++) {
            if (SPUtils.getInstance().getInt("TimingKey") != i) {
                if (ModuleConstant.TT[i * 5] == ModuleConstant.bytes[0] && ModuleConstant.TT[i * 5 + 1] == ModuleConstant.bytes[1]) {
                    if (ModuleConstant.TT[i * 5 + 4] != 0x00) {
                        is = false;
                    }
                }
            }
        }
        if(!is){
            ToastUtils.showToast(R.string.toast_time_task_same);
        }
        return is;
    }

    /**
     * Rejects the task when any stored task in the P1 or P2 list matches its first 22 bits. The
     * list checked depends on which name the "time_edit" preference contains.
     */
    private boolean isSave(String data) {
        boolean is = true;
        if (SPUtils.getInstance().getString("time_edit").contains("TimingTask_P1")) {
            for (int i = 0; i < ModuleConstant.TIMINGTASK_P1().size(); i++) {
                // Each stored task is turned into a bit string and cut to 22 characters, so the
                // flag bits never affect the match.
                if (data.substring(0, 22).equals(HexStrUtils.bytes2BinaryStr(ModuleConstant.TIMINGTASK_P1().get(i)).substring(0, 22))) {
                    is = false;
                }
            }
        }
        if (SPUtils.getInstance().getString("time_edit").contains("TimingTask_P2")) {
            for (int i = 0; i < ModuleConstant.TIMINGTASK_P2().size(); i++) {
                if (data.substring(0, 22).equals(HexStrUtils.bytes2BinaryStr(ModuleConstant.TIMINGTASK_P2().get(i)).substring(0, 22))) {
                    is = false;
                }
            }
        }
        if(!is){
            ToastUtils.showToast(R.string.toast_time_task_same);
        }
        return is;
    }

    /**
     * Closes at once when the presenter has no device. Otherwise it shows a loading dialog while
     * the status is queried.
     */
    private void onGizDeviceControlled() {
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(this);
            // onClick cancels the dialog and closes the screen. onSuccess only cancels the dialog.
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
        // Runs right away in both branches, from the state already in memory, without waiting for
        // the status reply.
        updateUI();
    }

    /**
     * Day names start at Sunday, so getTextRepeat picks each day by its index in this order.
     */
    private List<String> getList() {
        return Arrays.asList(mContext.getResources().getText(R.string.electricity_sunday).toString(),
                mContext.getResources().getText(R.string.electricity_saturday).toString(),
                mContext.getResources().getText(R.string.electricity_friday).toString(),
                mContext.getResources().getText(R.string.electricity_thursday).toString(),
                mContext.getResources().getText(R.string.electricity_wednesday).toString(),
                mContext.getResources().getText(R.string.electricity_tuesday).toString(),
                mContext.getResources().getText(R.string.electricity_monday).toString());
    }

    private void tofinish() {
        finish();
    }
    /**
     * toRepeat and toAction open the screens that edit the weekday and action fields in the shared
     * state. onResume redraws when the user comes back.
     */
    private void toRepeat(){
        RxActivityTool.skipActivity(this, RepeatActivity.class);
    }
    private void toAction(){
        RxActivityTool.skipActivity(this, ActionActivity.class);
    }
}
