/*
 * Lets the user type a recharge amount and sends it to the current device through the presenter.
 * Each time the screen resumes, it checks that the device is still reachable and closes the screen
 * if it is not. The toolbar's save item checks the amount, builds either a binary command or a
 * plain value depending on the product key, and shows a loading dialog until showReceiveData or
 * showError cancels it. MyWatcher limits the typed text to at most five digits before the decimal
 * point and two after it.
 */
package com.calderio.zhzn.module.set;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.time.TimeUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetReChargeContract;
import com.calderio.zhzn.mvp.presenter.SetReChargePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

import java.util.Map;

public class SetReChargeActivity extends BaseToolbarActivity<SetReChargePresenter> implements SetReChargeContract.SetReChargeView {
    @BindView(R.id.set_recharge_xet)
    XEditText xet;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_recharge;
    }

    @Override
    protected void initToolbarWight() {
        // 沉浸式通知栏,非透明
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
    }


    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // mBack is set true just before it is tested, so the back icon and the menu listener are
        // always installed.
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_recharge);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));

        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.modifyname_save:
                            save();
                            break;
                        default:
                            break;
                    }

                    // Returning false reports the click as not handled by this listener.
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
        //与设备通信
        onGizDeviceControlled();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.confirm_recharge, menu);
        return true;
    }

    /**
     * 初始化控件
     */
    private void initWight() {
        // With five digits before the point and two after, the largest amount that can be typed is
        // 99999.99.
        xet.addTextChangedListener(new MyWatcher(5, 2));
    }


    /**
     * 保存
     */
    private void save() {
        String voltage = xet.getText().toString();
        if (TextUtils.isEmpty(voltage)) {
            ToastUtils.showToast(R.string.toast_empty_recharge);
            return;
        }
        try {
            // The limit applies to the new amount plus ModuleConstant.remaining_cost: 500 entered
            // with 99600 remaining gives 100100, which only shows a toast and sends nothing.
            Double total = Double.parseDouble(voltage) + ModuleConstant.remaining_cost;
            if (total >= 100000) {
                ToastUtils.showToast(R.string.toast_total_recharge);
            } else {
                //Cmd 7 value (charge*100)  timestamp retry 2bytes
                if (DeviceConstant.device.getProductKey().equals("YOUR_PRODUCT_KEY")) {
                    // The amount is sent in hundredths, rounded to the nearest, so 12.5 becomes
                    // 1250.
                    long recharge_value = Math.round(Double.parseDouble(voltage) * 100);
                    long timestamp = TimeUtils.getTimeFormatLong();

                    // The second argument of byteArray is the byte count, so the amount fills four
                    // bytes; entering 12.5 puts 1250 into them.
                    byte[] recharge_value_byte = HexStrUtils.byteArray(recharge_value, 4);
                    // The same timestamp feeds two fields: if it were 1234567, the four-byte field
                    // would carry 1234 and the two-byte retry field 4567, which fits because a
                    // remainder below 10000 is under 65536.
                    byte[] timestamp_byte = HexStrUtils.byteArray(timestamp / 1000, 4);
                    byte[] retry_byte = HexStrUtils.byteArray(timestamp % 10000, 2);

                    // The 11-byte frame is command code 7, then four amount bytes, four timestamp
                    // bytes and two retry bytes, in that order.
                    byte[] cmd = new byte[]{0x07,recharge_value_byte[0],recharge_value_byte[1],recharge_value_byte[2],recharge_value_byte[3],
                            timestamp_byte[0],timestamp_byte[1],timestamp_byte[2],timestamp_byte[3],retry_byte[0],retry_byte[1]};
                    mPresenter.sendCommand("Cmd", cmd, DeviceConstant.device);
                } else {
                    // Other products receive the typed text as it is under the recharge_value key,
                    // not the amount scaled by 100.
                    mPresenter.sendCommand("recharge_value", voltage, DeviceConstant.device);
                }
                // The dialog stays open until a reply reaches showReceiveData or showError.
                DialogLoding.showRxDialogShapeLoading(this);
            }
        } catch (NumberFormatException e) {
        }

    }

    /**
     * 返回接收到的数据
     *
     * @param map
     */
    @Override
    public void showReceiveData(Map<String, Object> map) {
        // Any reply closes the dialog. The field is then filled with the formatted remaining_cost,
        // and the screen closes. The null check on xet skips both steps once the views are
        // unbound.
        DialogLoding.cancel();
        if (xet != null) {
            xet.setText(String.format(getResources().getString(R.string.power_recharge_value_), ModuleConstant.remaining_cost));
            tofinish();
        }
    }

    /**
     * 显示接口被调用时返回的异常
     *
     * @param errorCode 异常类型
     */
    @Override
    public void showError(int errorCode) {
        DialogLoding.cancel();
        // The error code is turned into a message by ErrorConstant.toastError, and the screen
        // stays open so the user can try again.
        ToastUtils.showToast(ErrorConstant.toastError(errorCode, mContext));
    }

    /**
     * 获取设备数据
     */
    private void onGizDeviceControlled() {
        //1.判断设备是否还存在运行状态
        if (mPresenter.getDevice() == null) {
            // With no device held by the presenter, nothing can be sent, so the screen closes at
            // once.
            tofinish();
        } else {
            DialogLoding.showRxDialogShapeLoading(this);
            // onClick is treated as the device being unavailable and closes the screen; onSuccess
            // only closes the dialog and leaves the form open.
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
     * 页面返回
     */
    private void tofinish() {
        finish();
    }

    /**
     * beforeDot and afterDot cap the number of digits before and after the decimal point, and a
     * value of -1 turns that cap off.
     */
    public class MyWatcher implements TextWatcher {
        private int afterDot;
        private int beforeDot;

        public MyWatcher(int beforeDot, int afterDot) {
            this.beforeDot = beforeDot;
            this.afterDot = afterDot;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // judge makes at most one correction and then returns; that correction fires
            // afterTextChanged again, so the rules are applied again until the text passes them
            // all.
            judge(editable);
        }

        /**
         * 判断输入框数据
         */
        private void judge(Editable editable) {
            String temp = editable.toString();

            // 以小数点开头时在前面补0
            int posDot = temp.indexOf(".");
            // A lone point becomes 0, and a leading point gets a 0 in front of it, so .5 becomes
            // 0.5.
            if (temp.equals(".")) {
                editable.clear();
                editable.append("0");
                return;
            }
            if (posDot == 0) {
                editable.insert(0, "0");
                return;
            }

            // 00 is reduced to 0 by deleting the second character.
            if (temp.equals("00")) {
                editable.delete(1, 2);
                return;
            }
            // 如果首位数字为0则只能输入小数点后面在输入数字
            if (temp.startsWith("0") && temp.length() > 1) {
                // A leading zero is dropped unless a point comes right after it, so 05 becomes 5
                // while 0.5 stays.
                if (posDot == -1 || posDot > 1) {
                    editable.delete(0, 1);
                    return;
                }
            }

            // 没有输入小数点
            if (posDot < 0) {
                if (beforeDot == -1) {
                    return;
                } else {
                    // Without a point, the character at index beforeDot is deleted: with the cap
                    // at 5, 123456 becomes 12345.
                    if (temp.length() > beforeDot) {
                        editable.delete(beforeDot, beforeDot + 1);
                    }
                    return;
                }
            }

            // 显示两位小数后进行键盘锁定
            int lenAfter = temp.length() - posDot - 1;
            // lenAfter counts the digits after the point: for 1.234, posDot is 1 and lenAfter is
            // 3, which is more than 2, so index 4 is deleted, leaving 1.23.
            if (lenAfter > afterDot && afterDot != -1) {
                editable.delete(posDot + afterDot + 1, posDot + afterDot + 2);
            }

        }
    }
}
