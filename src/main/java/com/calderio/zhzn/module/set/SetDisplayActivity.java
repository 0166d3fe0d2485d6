/*
 * Shows and changes one device display setting. On every resume it checks the device through the
 * presenter behind a loading dialog. It closes itself if there is no device or the check fails,
 * and otherwise calls mPresenter.getData. Each showReceiveData callback re-runs updateUI. The
 * product key of DeviceConstant.device picks the annotation, the stored value and the
 * number-to-text table, using the same key groups in updateUI, the click handler and getShow.
 * Tapping the message row opens a choice dialog, and the confirmed choice goes to
 * mPresenter.sendData.
 */
package com.calderio.zhzn.module.set;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetDisplayContract;
import com.calderio.zhzn.mvp.presenter.SetDisplayPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.dialog.DisplayDialog;
import com.calderio.zhzn.util.dialog.ThreeDisplayDialog;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class SetDisplayActivity extends BaseToolbarActivity<SetDisplayPresenter> implements
        SetDisplayContract.SetDisplayView {

    /**
     * Row that opens the choice dialog; tv_content shows the current value as text from getShow,
     * and tv_annotation shows the help text picked in updateUI.
     */
    @BindView(R.id.display_layout_message)
    RelativeLayout layout_message;
    @BindView(R.id.display_tv_content)
    TextView tv_content;
    @BindView(R.id.display_tv_annotation)
    TextView tv_annotation;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this)
                .inject(this);
    }

    /**
     * Colours the status bar, then builds the toolbar, subscribes to row clicks and fills the
     * labels from whatever ModuleConstant holds when this runs.
     */
    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(
                R.color.cyht_main_color));
        initToolbar();
        initWight();
        initClicks();
        updateUI();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.set_display_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else
            mToolbarCentre.setNavigationIcon(null);
    }

    private void initWight() {

    }

    /**
     * Re-checks the device each time the screen comes to the front, so the shown value is
     * re-requested after returning from elsewhere.
     */
    @Override
    public void onResume() {
        super.onResume();
        onGizDeviceControlled();
    }

    private void initClicks() {
        // throttleFirst drops clicks within 1000 ms of an accepted one, so a double tap opens a
        // single dialog; bindToLifecycle ties the subscription to the activity's lifecycle.
        RxView.clicks(layout_message)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(o -> {
                    // The first two product keys use the three-option dialog seeded with
                    // OtherCmd[1]; while OtherCmd is null the click does nothing.
                    if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") ||
                            DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
                        if (ModuleConstant.OtherCmd == null)
                            return;
                        DialogLoding.ThreeDisplayDialog(mContext, getString(R.string.set_display_title),
                                ModuleConstant.OtherCmd[1], new ThreeDisplayDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm(int choose) {
                                        // The choice goes to the presenter unchanged; this class
                                        // does not change the label itself, so the new text
                                        // appears only when updateUI runs again.
                                        mPresenter.sendData(choose);
                                    }
                                });
                    } else if (DeviceConstant.device.getProductKey().equals("6e1a90ad31804dbb8b3d45c1fc506e78") ||
                             "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey()) ||
                            "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
                        // The next three product keys open the same three-option dialog but pass a
                        // fixed 0 instead of a stored value, so no array is checked in this
                        // branch.
                        DialogLoding.ThreeDisplayDialog(mContext, getString(R.string.set_display_title),
                                0, new ThreeDisplayDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm(int choose) {
                                        mPresenter.sendData(choose);
                                    }
                                });
                    } else {
                        // Every other product key uses the plain DisplayDialog seeded with
                        // reserve1[1]; nothing opens while reserve1 is null.
                        if (ModuleConstant.reserve1 == null)
                            return;
                        DialogLoding.DisplayDialog(mContext, getString(R.string.set_display_title),
                                ModuleConstant.reserve1[1], new DisplayDialog.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirm(int choose) {
                                        mPresenter.sendData(choose);
                                    }
                                });
                    }
                });
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_set_display;
    }

    /**
     * Uses the same key groups as the click handler. The value is OtherCmd[1] for the first two
     * keys, LCD cast to int for the next three, and reserve1[1] otherwise. tv_content keeps its
     * previous text when the array checked in that branch is null.
     */
    private void updateUI() {
        if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") ||
                DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
            tv_annotation.setText(R.string.set_display_annotation_three);
            if (ModuleConstant.OtherCmd != null)
                tv_content.setText(getShow(ModuleConstant.OtherCmd[1]));
        } else if (DeviceConstant.device.getProductKey().equals("6e1a90ad31804dbb8b3d45c1fc506e78") ||
                 "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey()) ||
                "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) {
            tv_annotation.setText(R.string.set_display_annotation_three);
            if (ModuleConstant.OtherCmd != null)
                tv_content.setText(getShow((int) ModuleConstant.LCD));
        } else {
            tv_annotation.setText(R.string.set_display_annotation);
            if (ModuleConstant.reserve1 != null)
                tv_content.setText(getShow(ModuleConstant.reserve1[1]));
        }
    }

    @Override
    public void showReceiveData() {
        updateUI();
    }

    /**
     * Turns the error code into message text with ErrorConstant.toastError and shows it as a
     * toast; the labels keep their last values.
     */
    @Override
    public void showError(int typeOf) {
        ToastUtils.showToast(ErrorConstant.toastError(typeOf, mContext));
    }

    /**
     * Maps a stored setting number to its label text. The first two keys and the first key of the
     * second group use the fifteen-entry table for 0 to 14, so 3 gives set_display_show003. All
     * other keys, including the last two keys of the second group, use the five-entry table for 0
     * to 4. A number outside the chosen table, such as -1 or 15, keeps the set_display_show00
     * default.
     */
    private String getShow(int number) {
        String returnString = getString(R.string.set_display_show00);
        if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") ||
                DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3") ||
                DeviceConstant.device.getProductKey().equals("6e1a90ad31804dbb8b3d45c1fc506e78")) {
            if (number == 0)
                returnString = getString(R.string.set_display_show000);
            else if (number == 1)
                returnString = getString(R.string.set_display_show001);
            else if (number == 2)
                returnString = getString(R.string.set_display_show002);
            else if (number == 3)
                returnString = getString(R.string.set_display_show003);
            else if (number == 4)
                returnString = getString(R.string.set_display_show004);
            else if (number == 5)
                returnString = getString(R.string.set_display_show005);
            else if (number == 6)
                returnString = getString(R.string.set_display_show006);
            else if (number == 7)
                returnString = getString(R.string.set_display_show007);
            else if (number == 8)
                returnString = getString(R.string.set_display_show008);
            else if (number == 9)
                returnString = getString(R.string.set_display_show009);
            else if (number == 10)
                returnString = getString(R.string.set_display_show010);
            else if (number == 11)
                returnString = getString(R.string.set_display_show011);
            else if (number == 12)
                returnString = getString(R.string.set_display_show012);
            else if (number == 13)
                returnString = getString(R.string.set_display_show013);
            else if (number == 14)
                returnString = getString(R.string.set_display_show014);
        } else {
            if (number == 0)
                returnString = getString(R.string.set_display_show00);
            else if (number == 1)
                returnString = getString(R.string.set_display_show01);
            else if (number == 2)
                returnString = getString(R.string.set_display_show02);
            else if (number == 3)
                returnString = getString(R.string.set_display_show03);
            else if (number == 4)
                returnString = getString(R.string.set_display_show04);
        }
        return returnString;
    }

    //设备控制
    private void onGizDeviceControlled() {
        // With no device set, the screen closes at once and no status query is made.
        if (DeviceConstant.device == null) {
            tofinish();
        } else {
            // Both callbacks cancel the loading dialog before acting; onClick closes the screen
            // and onSuccess asks the presenter for data through getData.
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
                    mPresenter.getData();
                }
            });
        }
    }

    private void tofinish() {
        finish();
    }
}
