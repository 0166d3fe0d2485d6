/*
 * A toolbar screen with one XEditText whose trimmed text goes to the presenter's sendCommandData
 * when the menu's save item is tapped. A tap too soon after the last save only shows a toast. On
 * every resume it asks the presenter for its device. With none it finishes; otherwise it shows a
 * loading dialog until the status request reports back. Injection runs through ComponentUtil in
 * initInject, and the toolbar is built in initToolbarWight. showReceiveData, the view callback
 * with 22 values and 22 states, does nothing here.
 */
package com.calderio.zhzn.module.set;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.time.TimeUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.edittext.XEditText;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.mvp.contract.SetCalibrationEContract;
import com.calderio.zhzn.mvp.presenter.SetCalibrationEPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

public class SetCalibrationEActivity extends
        BaseToolbarActivity<SetCalibrationEPresenter>
        implements SetCalibrationEContract.SetCalibrationView {

    @BindView(R.id.set_xet_e)
    XEditText xet_e;

    /**
     * Time of the last accepted save, in TimeUtils.getTimeFormatLong() units; 0 lets the first tap
     * through once the clock reads more than 5000.
     */
    private long saveTime = 0;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
    }

    // 初始化标题栏返回
    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_calibration_function_e);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            // Only the save item is handled; taps on any other item fall through to return false.
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.modifyname_save) {
                        long time = TimeUtils.getTimeFormatLong();
                        // Example: last save at 10000, a tap at 13000 gives 15000 > 13000, so only
                        // the toast shows; a tap at 15000 gives 15000 > 15000 false, so it saves.
                        if (saveTime + 5000 > time) {
                            ToastUtils.showToast(R.string.toast_calibration_continuous);
                        } else {
                            save();
                            // Updated only when a save is sent, so rejected taps do not push the
                            // window further out.
                            saveTime = time;
                        }
                    }
                    return false;
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    // 初始化标题栏右边显示
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible in the toolbar.
        getMenuInflater().inflate(R.menu.setting_calibration, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first start, so coming back to this screen repeats
        // the device check and the loading dialog.
        onGizDeviceControlled();
    }

    private void save() {
        // An empty field is passed on as an empty string; nothing here checks the value before it
        // reaches the presenter.
        String e = xet_e.getText().toString().trim();
        mPresenter.sendCommandData(e);
    }

    //初始化显示
    private void initWight() {
    }


    /**
     * 没有设备时结束自己，否则显示连接对话框并查询设备状态
     */
    public void onGizDeviceControlled() {
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            // Shown before the status request so it stays up until one of the two callbacks below
            // closes it.
            DialogLoding.showConnetLoading(mContext, getText(R.string.connect_device) + "");
            LogUtils.e("DialogLoding", "正在连接设备");
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    // This path closes the dialog and also finishes the activity.
                    DialogLoding.cancelConnet();
                    LogUtils.e("DialogLoding", "连接设备完成");
                    tofinish();
                }

                @Override
                public void onSuccess() {
                    // Only closes the dialog; the activity stays open for input.
                    DialogLoding.cancelConnet();
                }
            });
        }
    }

    /**
     * 结束自己
     */
    private void tofinish() {
        RxActivityTool.finishActivity(this);
    }

    @Override
    public int getLayoutToolbarId() {
        // The layout must contain set_xet_e, which the view binding looks up as required.
        return R.layout.activity_set_calibration_e;
    }

    /**
     * All 22 values and 22 states are ignored on this screen.
     */
    @Override
    public void showReceiveData(double value1, double value2, double value3, double value4, double value5,
                                double value6, double value7, double value8, double value9, double value10,
                                double value11, double value12, double value13, double value14, double value15,
                                double value16, double value17, double value18, double value19, double value20,
                                double value21, double value22, int state1, int state2, int state3, int state4,
                                int state5, int state6, int state7, int state8, int state9, int state10, int state11,
                                int state12, int state13, int state14, int state15, int state16, int state17,
                                int state18, int state19, int state20, int state21, int state22) {

    }

}
