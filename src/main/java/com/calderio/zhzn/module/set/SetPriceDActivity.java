/*
 * Lets the user edit a device's peak and valley electricity prices and its valley time window,
 * reading and writing them as one packed binary value. On every resume it asks the presenter for
 * the device status and closes the screen if there is no device or the status callback reports
 * failure. updateUI fills the inputs from ModuleConstant.Electricity_price, whose binary form
 * holds start hour, end hour, valley price and peak price as consecutive 16-bit fields. save packs
 * the inputs in the same order and sends them under the key "Electricity_price", then sets isSave,
 * so the next showReceiveData refreshes the UI and closes the activity.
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
import com.calderio.zhzn.mvp.contract.SetPriceDContract;
import com.calderio.zhzn.mvp.presenter.SetPriceDPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

import java.util.Map;

public class SetPriceDActivity extends BaseToolbarActivity<SetPriceDPresenter> implements SetPriceDContract.SetPriceView {

    /**
     * These views are assigned by SetPriceDActivity_ViewBinding and are only usable between bind
     * and unbind.
     */
    @BindView(R.id.set_price_et_peaks)
    EditText et_peaks;
    @BindView(R.id.set_price_et_valleys)
    EditText et_valleys;
    @BindView(R.id.set_price_tv_valleys)
    TextView tv_valleys;
    @BindView(R.id.set_price_np_start_hour)
    NumberPicker np_start_hour;
    @BindView(R.id.set_price_np_end_hour)
    NumberPicker np_end_hour;

    /**
     * Valley window hours, kept in step with the pickers by updateUI and OnNumberPickerChange, so
     * the label can be rebuilt when either picker changes.
     */
    private int valleys_start_hour;
    private int valleys_end_hour;
    /**
     * Stays false until a save command is sent, so status replies from the resume request are
     * ignored by showReceiveData.
     */
    private boolean isSave = false;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        // Runs after initWight because the pickers must have their 0–23 range before updateUI
        // calls setValue, which NumberPicker clamps to its range.
        updateUI();
    }

    private void initToolbar(){
        // mBack is set just before the check, so the back icon and the save listener are
        // installed.
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_price);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();
                    // Only the save item does anything, and returning false leaves the click
                    // unconsumed.
                    if (id == R.id.modifyname_save) {
                        save();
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
        // Status is fetched each time the screen returns to the front, not only on creation.
        onGizDeviceControlled();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu holding the save item that the toolbar listener handles.
        getMenuInflater().inflate(R.menu.setting_name, menu);
        return true;
    }

    private void initWight() {
        // Prices: at most 2 digits before and 3 digits after the decimal point
        et_peaks.addTextChangedListener(new MyWatcher(2, 3));
        et_valleys.addTextChangedListener(new MyWatcher(2, 3));

        np_start_hour.setMaxValue(23);
        np_start_hour.setMinValue(0);
        np_start_hour.setOnLongPressUpdateInterval(100);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // hours change by scrolling rather than typing.
        np_start_hour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_start_hour.setFormatter(OtherConstant.TWO_DIGIT_FORMATTER);
        OtherConstant.setNumberPickerDividerColor(this, np_start_hour);

        np_end_hour.setMaxValue(23);
        np_end_hour.setMinValue(0);
        np_end_hour.setOnLongPressUpdateInterval(100);
        np_end_hour.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        np_end_hour.setFormatter(OtherConstant.TWO_DIGIT_FORMATTER);
        OtherConstant.setNumberPickerDividerColor(this, np_end_hour);
        // One listener serves both pickers and tells them apart by reference.
        OnNumberPickerChange valueChange = new OnNumberPickerChange();
        np_start_hour.setOnValueChangedListener(valueChange);
        np_end_hour.setOnValueChangedListener(valueChange);
    }

    private void updateUI() {
       // Without price data the method does nothing, leaving the inputs blank and both pickers at
       // 0.
       if (ModuleConstant.Electricity_price != null && ModuleConstant.Electricity_price.length > 0) {
            String s = HexStrUtils.bytes2BinaryStr(ModuleConstant.Electricity_price);
            // The first two 16-bit fields are the hours; for example "0000000000010110" parses to
            // 22.
            String abnormalHour = s.substring(0, 16);
            int start_hour = Integer.parseInt(abnormalHour, 2);
            String s1 = s.substring(16, 32);
            int end_hour = Integer.parseInt(s1, 2);

            np_start_hour.setValue(start_hour);
            np_end_hour.setValue(end_hour);
            valleys_end_hour = end_hour;
            valleys_start_hour = start_hour;
            // Equal start and end hours mean there is no valley window. Otherwise the label reads
            // end hour, unit, dash, start hour, unit.
            if (valleys_end_hour == valleys_start_hour) {
                tv_valleys.setText(R.string.set_price_no);
            } else {
                tv_valleys.setText(TextUtils.decimaDoubleSize(valleys_end_hour) + getString(R.string.price_d_unit) + "-" + TextUtils.decimaDoubleSize(valleys_start_hour) + getString(R.string.price_d_unit));
            }

            // Prices are stored in thousandths, so a raw 12500 becomes 12.5. Any result of 65 or
            // more is shown as 0, matching the 65 cap that MyWatcher applies while typing.
            float valleys_price = Integer.parseInt(s.substring(32, 48), 2) / 1000f;
            valleys_price = valleys_price >= 65 ? 0 : valleys_price;
            et_valleys.setText(String.format(getString(R.string.double_value_formatd), valleys_price));

            float peaks_price = Integer.parseInt(s.substring(48, 64), 2) / 1000f;
            peaks_price = peaks_price >= 65 ? 0 : peaks_price;
            et_peaks.setText(String.format(getString(R.string.double_value_formatd), peaks_price));
        }
    }

    private void save() {
        String peaks_str = et_peaks.getText().toString();
        String valleys_str = et_valleys.getText().toString();
        // Nothing is sent unless both prices are non-empty.
        if (isSave(peaks_str, valleys_str)) {
            // Prices are sent in thousandths, 16 bits each
            String peaks_s = Integer.toBinaryString(Math.round(Float.parseFloat(peaks_str) * 1000));
            peaks_s = TextUtils.decimaSize(16, peaks_s);
            String valleys_s = Integer.toBinaryString(Math.round(Float.parseFloat(valleys_str) * 1000));
            valleys_s = TextUtils.decimaSize(16, valleys_s);
            // Hours come straight from the pickers, not from the valleys_* fields, though both
            // normally agree.
            String start_hour_s = TextUtils.decimaSize(16, Integer.toBinaryString(np_start_hour.getValue()));
            String end_hour_s = TextUtils.decimaSize(16, Integer.toBinaryString(np_end_hour.getValue()));
            // The four 16-bit fields are followed by 48 zero bits, giving 112 bits in total.
            String price = TextUtils.decimaSize(48, Integer.toBinaryString(0));
            // Layout: start hour, end hour, valley price, peak price, 48 bits of zero padding
            String replace_s = start_hour_s + end_hour_s + valleys_s + peaks_s + price;
            byte[] bytes = HexStrUtils.binaryStr2Bytes(replace_s);
            // Set before sending so that the reply reaching showReceiveData closes the screen.
            isSave = true;
            mPresenter.sendCommand("Electricity_price", bytes, mPresenter.getDevice(), this);
        }
    }

    @Override
    public void showReceiveData(Map<String, Object> map) {
        // Data arriving before a save, such as the resume status reply, is ignored here.
        if (isSave) {
            // Re-reads ModuleConstant.Electricity_price before closing.
            updateUI();
            tofinish();
        }
    }

    @Override
    public void showError(int error) {
        // The error code is mapped to a localized message through ErrorConstant.
        ToastUtils.showToast(ErrorConstant.toastError(error, mContext));
    }

    /**
     * Checks that both prices are filled in, showing a hint otherwise.
     */
    private boolean isSave(String peaks_str, String valleys_str) {
        // Peaks is checked first, so only one hint appears even when both fields are empty.
        boolean isSave = false;
        if (TextUtils.isEmpty(peaks_str)) {
            ToastUtils.showToast(R.string.set_price_peaks_hint);
        } else if (TextUtils.isEmpty(valleys_str)) {
            ToastUtils.showToast(R.string.set_price_valleys_hint);
        } else {
            isSave = true;
        }
        return isSave;
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_priced;
    }

    /**
     * Requests the device status; closes the screen if there is no device or the request fails.
     */
    private void onGizDeviceControlled() {
        // With no device the screen closes at once and no request is made.
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            // The loading dialog stays up until one of the two callbacks cancels it.
            DialogLoding.showRxDialogShapeLoading(this);
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    // This callback ends the request by dismissing the dialog and closing the
                    // screen, while onSuccess only dismisses it.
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
     * Keeps the valley hour range label in sync with the pickers.
     */
    private class OnNumberPickerChange implements NumberPicker.OnValueChangeListener {

        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            if (picker == np_start_hour) {
                valleys_start_hour = newVal;
            } else if (picker == np_end_hour) {
                valleys_end_hour = newVal;
            }
            // Applies the same label rule as updateUI, so both paths show identical text.
            if (valleys_end_hour == valleys_start_hour) {
                tv_valleys.setText(R.string.set_price_no);
            } else {
                tv_valleys.setText(TextUtils.decimaDoubleSize(valleys_end_hour) + getString(R.string.price_d_unit) + "-" + TextUtils.decimaDoubleSize(valleys_start_hour) + getString(R.string.price_d_unit));
            }
        }
    }

    /**
     * EditText watcher limiting the digits before and after the decimal point.
     */
    public class MyWatcher implements TextWatcher {
        /**
         * Digit limits for each part of the number, where -1 means no limit for that part.
         */
        private int beforeDot;
        private int afterDot;

        public MyWatcher(int beforeDot, int afterDot) {
            super();
            this.beforeDot = beforeDot;
            this.afterDot = afterDot;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            judge(s);
        }

        /**
         * Each edit to s re-runs afterTextChanged, so every branch makes one small correction and
         * the next pass carries on. For example, typing "123" with beforeDot 2 deletes index 2,
         * leaving "12".
         */
        private void judge(Editable s) {
            String temp = s.toString();
            int posDot = temp.indexOf(".");

            // A lone dot becomes "0".
            if (temp.equals(".")) {
                s.clear();
                s.append("0");
                return;
            }
            // Any value above 65 resets the field to "0" and shows a hint.
            if (!TextUtils.isEmpty(temp) && Double.parseDouble(temp) > 65) {
                s.clear();
                s.append("0");
                ToastUtils.showToast(R.string.set_price_max);
                return;
            }
            // A leading dot gets a zero in front, so ".5" becomes "0.5".
            if (posDot == 0) {
                s.insert(0, "0");
            } else {
                // "00" collapses to "0".
                if (temp.equals("00")) {
                    s.delete(1, 2);
                } else {
                    // A leading zero before another integer digit is dropped, so "05" becomes "5"
                    // and "012.3" becomes "12.3". "0.5" is kept because its dot sits at index 1.
                    if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
                        s.delete(0, 1);
                    } else {
                        if (posDot < 0 && beforeDot == -1) {
                            // no limit on the integer part
                        } else if (posDot < 0 && beforeDot != -1) {
                            int len = temp.length();
                            if (len > beforeDot) {
                                // The extra integer digit at index beforeDot is removed.
                                s.delete(beforeDot, beforeDot + 1);
                            }
                        } else {
                            // Counts the digits after the dot. For "1.2345", posDot is 1 and len
                            // is 4, which exceeds 3, so index 5 is deleted, giving "1.234".
                            int len = temp.length() - posDot - 1;

                            if (len > afterDot && afterDot != -1) {

                                s.delete(posDot + afterDot + 1, posDot + afterDot + 2);
                            }
                        }
                    }
                }
            }
        }
    }
}
