/*
 * Lets the user edit a device's time-of-use electricity price: a valley period set by start and
 * end hours on two pickers, plus valley and peak prices typed into two fields. On setup, updateUI
 * decodes the cached Electricity_price bytes into these controls. The toolbar's save item packs
 * them back into bytes and sends them through the presenter as the Electricity_price command. A
 * flag set by that send lets showReceiveData refresh and close the screen. Each resume re-checks
 * the device and closes the screen if it is missing or its status check calls back onClick.
 */
package com.calderio.zhzn.module.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.di.constant.OtherConstant;
import com.calderio.zhzn.mvp.contract.SetPriceSContract;
import com.calderio.zhzn.mvp.presenter.SetPriceSPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

import java.util.Map;

/**
 * describe :价位页
 */

public class SetPriceSActivity extends BaseToolbarActivity<SetPriceSPresenter> implements SetPriceSContract.SetPriceView {

    @BindView(R.id.set_price_et_peaks)
    EditText et_peaks;
    @BindView(R.id.set_price_et_valleys)
    EditText et_valleys;
    @BindView(R.id.set_price_tv_valleys)
    TextView tv_valleys;
    @BindView(R.id.set_price_np_start_hour)
    NumberPicker np_start_hour;
    @BindView(R.id.set_price_np_end_hour)  //绑定NumberPicker
            NumberPicker np_end_hour;

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_prices;
    }

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    /**
     * The order matters: the text watchers and the picker listener exist before updateUI fills the
     * controls, so prices it writes already pass through the watchers.
     */
    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        updateUI();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_price);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));

        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            // Clicks on items from the menu inflated in onCreateOptionsMenu arrive here; only the
            // save item does anything, and every click returns false.
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.modifyname_save:
                            save();
                            break;
                        default:
                    }
                    return false;
                }
            });

        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so coming back to this screen after the
        // device is gone closes it.
        onGizDeviceControlled();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_name, menu);
        return true;
    }

    private void initWight() {
        // Both price fields allow at most two digits before and two after the decimal point.
        et_peaks.addTextChangedListener(new MyWatcher(2, 2));
        et_valleys.addTextChangedListener(new MyWatcher(2, 2));

        np_start_hour.setMaxValue(23);    //设置NumberPicker最大值
        np_start_hour.setMinValue(0);     //设置NumberPicker最小值
        np_start_hour.setOnLongPressUpdateInterval(100);    //设置长按时的滚动速度
        np_start_hour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);   //设置不能手动输入
        np_start_hour.setFormatter(OtherConstant.TWO_DIGIT_FORMATTER);  //设置NumberPicker中显示的内容
        OtherConstant.setNumberPickerDividerColor(this, np_start_hour);

        np_end_hour.setMaxValue(23);    //设置NumberPicker最大值
        np_end_hour.setMinValue(0);     //设置NumberPicker最小值
        np_end_hour.setOnLongPressUpdateInterval(100);    //设置长按时的滚动速度
        np_end_hour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);   //设置不能手动输入
        np_end_hour.setFormatter(OtherConstant.TWO_DIGIT_FORMATTER);  //设置NumberPicker中显示的内容
        OtherConstant.setNumberPickerDividerColor(this, np_end_hour);

        OnNumberPickerChange onNumberPickerChange = new OnNumberPickerChange();
        np_start_hour.setOnValueChangedListener(onNumberPickerChange);
        np_end_hour.setOnValueChangedListener(onNumberPickerChange);
    }


    /**
     * 更新UI
     */
    private void updateUI() {

        // With no cached price data nothing is decoded, and the controls keep their initial state.
        if (ModuleConstant.Electricity_price != null && ModuleConstant.Electricity_price.length > 0) {

            // The bytes are read as one bit string and cut into four 16-bit fields in this order:
            // start hour, end hour, valley price and peak price.
            String binaryStr = HexStrUtils.bytes2BinaryStr(ModuleConstant.Electricity_price);
            int hour_start = Integer.parseInt(binaryStr.substring(0, 16), 2);
            int hour_end = Integer.parseInt(binaryStr.substring(16, 32), 2);
            np_start_hour.setValue(hour_start);
            np_end_hour.setValue(hour_end);

            // NumberPicker.setValue does not fire the change listener, so the hour copies used for
            // the label are updated here by hand.
            valleys_end_hour = hour_end;
            valleys_start_hour = hour_start;
            if (valleys_end_hour == valleys_start_hour) {
                tv_valleys.setText(R.string.set_price_no);
            } else {
                tv_valleys.setText(TextUtils.decimaDoubleSize(valleys_end_hour) + getString(R.string.hour) + "-" + TextUtils.decimaDoubleSize(valleys_start_hour) + getString(R.string.hour));
            }

            // Prices are stored in hundredths, so a field value of 150 gives 1.50. Values of 65 or
            // more count as unset and, like zero, leave the field empty.
            float valleys = Integer.parseInt(binaryStr.substring(32, 48), 2) / 100f;
            if (valleys >= 65f) valleys = 0f;
            if (valleys != 0f) {
                et_valleys.setText(String.format(getString(R.string.double_value_format), (valleys)));
            }
            float peaks = Integer.parseInt(binaryStr.substring(48, 64), 2) / 100f;
            if (peaks >= 65f) peaks = 0f;
            if (peaks != 0f) {
                et_peaks.setText(String.format(getString(R.string.double_value_format), (peaks)));
            }
        }
    }

    private void save() {
        String peaks = et_peaks.getText().toString();
        String valleys = et_valleys.getText().toString();
        if (isSave(peaks, valleys)) {
            // Prices become whole hundredths in binary ("1.5" gives 150, "10010110"). The four
            // fields are joined in the same order that updateUI slices them: start hour, end hour,
            // valley, peak.
            peaks = TextUtils.decimaSize(16, Integer.toBinaryString(mathRound(peaks)));
            valleys = TextUtils.decimaSize(16, Integer.toBinaryString(mathRound(valleys)));
            byte[] param_byte = HexStrUtils.binaryStr2Bytes(TextUtils.decimaSize(16, Integer.toBinaryString(np_start_hour.getValue()))
                    + TextUtils.decimaSize(16, Integer.toBinaryString(np_end_hour.getValue()))
                    + valleys + peaks);
            // Set before sending, so showReceiveData acts only once a save command has gone out;
            // data that arrives earlier is ignored.
            isSave = true;
            mPresenter.sendCommand("Electricity_price", param_byte, mPresenter.getDevice(), this);

        }
    }

    private int mathRound(String str) {
        // For example, "0.58" becomes 58 and "12" becomes 1200.
        return Math.round(Float.parseFloat(str) * 100f);
    }

    /**
     * Stays false until save sends the price command; it is the gate checked in showReceiveData.
     */
    private boolean isSave = false;

    @Override
    public void showReceiveData(Map<String, Object> dataMap) {
        if (isSave) {
            updateUI();
            tofinish();
        }
    }

    @Override
    public void showError(int error) {
        ToastUtils.showToast(ErrorConstant.toastError(error, mContext));
    }

    /**
     * 判断是否可以进行保存
     */
    private boolean isSave(String peaks, String valleys) {
        // Only emptiness is checked here; the watchers already cap the value at 65 and limit the
        // decimals.
        if (TextUtils.isEmpty(peaks)) {
            ToastUtils.showToast(R.string.set_price_peaks_hint);
            return false;
        }
        if (TextUtils.isEmpty(valleys)) {
            ToastUtils.showToast(R.string.set_price_valleys_hint);
            return false;
        }

        return true;
    }


    /**
     * 判断设备是否删除
     */
    private void onGizDeviceControlled() {
        // With no device the screen closes at once. Otherwise a loading dialog stays up until the
        // status callback, and the onClick callback also closes the screen.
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

    /**
     * 谷时段起止小时
     */
    private int valleys_start_hour, valleys_end_hour;

    /**
     * One instance serves both pickers. It stores the new hour for whichever picker changed and
     * rebuilds the valley label, which shows set_price_no when start and end are equal.
     */
    private class OnNumberPickerChange implements NumberPicker.OnValueChangeListener {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker == np_start_hour) {
                valleys_start_hour = newVal;
            } else if (picker == np_end_hour) {
                valleys_end_hour = newVal;
            }
            if (valleys_end_hour == valleys_start_hour) {
                tv_valleys.setText(R.string.set_price_no);
            } else {
                tv_valleys.setText(TextUtils.decimaDoubleSize(valleys_end_hour) + getString(R.string.hour) + "-" + TextUtils.decimaDoubleSize(valleys_start_hour) + getString(R.string.hour));
            }
        }
    }

    /**
     * 判断数量合理性
     */
    public class MyWatcher implements TextWatcher {


        /**
         * A value of -1 in either field turns off that limit.
         */
        private int beforeDot;
        private int afterDot;

        /**
         * @param beforeDot 表示小数点前保留多少位
         * @param afterDot  表示小数点后保留多少位
         */
        public MyWatcher(int beforeDot, int afterDot) {
            this.beforeDot = beforeDot;
            this.afterDot = afterDot;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit judge makes calls afterTextChanged again, so at most one fix is applied
            // per pass until the text meets every rule.
            judge(s);
        }

        private void judge(Editable s) {
            String temp = s.toString();
            // A lone "." becomes "0".
            if (temp.equals(".")) {
                s.clear();
                s.append("0");
                return;
            }

            int posDot = temp.indexOf(".");
            // Anything above 65 resets to "0" with a warning, for example "70" or "65.5"; exactly
            // 65 is kept.
            if (!TextUtils.isEmpty(temp) && Double.parseDouble(temp) > 65f) {
                s.clear();
                s.append("0");
                ToastUtils.showToast(R.string.set_price_max);
                return;
            } else if (posDot == 0) {
                s.insert(0, "0");
                return;
            } else if (temp.equals("00")) {

                // "00" collapses to "0".
                s.delete(1, 2);
                return;
            } else if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {

                // A leading zero is dropped, so "05" becomes "5" and "05.3" becomes "5.3"; "0.5"
                // is kept because its dot sits at index 1.
                s.delete(0, 1);
                return;
            } else if (posDot < 0 && beforeDot == -1) {
                return;
            } else if (posDot < 0 && beforeDot != -1) {
                // Without a dot, only one character (the one at index beforeDot) is removed per
                // pass.
                if (temp.length() > beforeDot) {
                    s.delete(beforeDot, beforeDot + 1);
                }
                return;
            }

            // Counts the digits after the dot. For "1.234", posDot is 1 and len is 3, which is
            // over 2, so the character at index 4 is removed, giving "1.23".
            int len = temp.length() - posDot - 1;

            if (len > afterDot && afterDot != -1) {
                s.delete(posDot + afterDot + 1, posDot + afterDot + 2);
                return;
            }
        }
    }

}
