/*
 * Hosts the control screen for one device, or for one of its two child channels chosen by the
 * stored "double_child" value ("p1" or "p2", with "p0" meaning the whole device). The title comes
 * from the device alias or product name, or from one part of its remark when a channel is
 * selected. Each resume asks the presenter for the device status behind a connecting dialog. On
 * success it swaps in a second loading dialog and, for three product keys, sends a measurement
 * command. Pushed data then refreshes the single pager fragment. The toolbar arrow, the back key
 * and a missing device all leave through tofinish, which resets the selection to "p0".
 */
package com.calderio.zhzn.module.dual;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.viewpager.NoScrollViewPager;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.module.control.ControlPagerAdapter;
import com.calderio.zhzn.module.control.SingeFragment;
import com.calderio.zhzn.mvp.contract.DualDeviceContract;
import com.calderio.zhzn.mvp.presenter.DualDevicePresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;

import java.util.ArrayList;
import java.util.Map;

public class DualDeviceActivity extends BaseToolbarActivity<DualDevicePresenter> implements DualDeviceContract.DualDeviceView {

    @BindView(R.id.viewpage)
    NoScrollViewPager viewpage;
    /**
     * The one page in the pager; null until initWight runs, so showReceiveData checks it before
     * refreshing.
     */
    private SingeFragment singeFragment;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_device_dual;
    }

    /**
     * The status bar colour is set first, then the toolbar, then the pager.
     */
    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
    }


    private void initToolbar() {
        // Set true here, so the back icon and its click listener below are installed.
        mBack = true;
        //中间的标题
        mToolbarCentre.setTitle(getTitleName());
        //中间标题的颜色
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        //中间标题栏的背景色
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) {
            //左边的返回按钮
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving through tofinish resets the stored channel selection before the
                    // activity closes.
                    tofinish();
                }
            });

        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        singeFragment = new SingeFragment();
        fragmentList.add(singeFragment);
        ControlPagerAdapter singePagerAdapter = new ControlPagerAdapter(fragmentManager, fragmentList);
        viewpage.setAdapter(singePagerAdapter);
        // The limit equals the list size, which is one here, so the single page stays retained.
        viewpage.setOffscreenPageLimit(fragmentList.size());
    }

    private void initFramelayout() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A new fragment is created only when no fragment tagged "0" is registered; otherwise the
        // current field is shown unchanged.
        if (fragmentManager.findFragmentByTag("0") == null) {
            singeFragment = new SingeFragment();
        }
        transaction.show(singeFragment);

        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Status is queried again on every resume, so returning to this screen shows the
        // connecting dialog again.
        onGizDeviceControlled();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog is a static field shared across screens; cancelling and clearing it
        // on pause stops it from outliving this window.
        if (DialogLoding.progressDialog != null && DialogLoding.progressDialog.isShowing()) {
            DialogLoding.progressDialog.cancel();//必须关闭
            DialogLoding.progressDialog= null;
        }
        LogUtils.e("onPause","DeviceChildActivity");
    }

    @Override
    public void showReceiveData(Map<String, Object> dataMap) {
        //控制页面
        if (singeFragment != null) {
            // The map itself is not passed on; only updateUI is called on the fragment.
            singeFragment.updateUI();
        }

    }

    @Override
    public void showError(int errorCode) {
        // Dismisses the loading dialog and shows a toast only when ErrorConstant maps the code to
        // non-empty text.
        super.showError(errorCode);
        LogUtils.e("showError");
        DialogLoding.cancel();
        String error = ErrorConstant.toastError(errorCode, mContext);
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showToast(error);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press, with repeat count 0, is consumed and routed through tofinish;
        // repeats from a held key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            tofinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onGizDeviceControlled() {
        //连接设备
        if (mPresenter.getDevice() == null) {
            tofinish();
        } else {
            DialogLoding.showConnetLoading(mContext, "" + getText(R.string.connect_device));
            LogUtils.e("DialogLoding", "正在连接设备");
            // onClick closes the connecting dialog and leaves the screen; onSuccess replaces that
            // dialog with the shape loading dialog.
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    DialogLoding.cancelConnet();
                    LogUtils.e("DialogLoding", "连接设备完成");
                    tofinish();
                }

                @Override
                public void onSuccess() {
                    //dialog消失
                    DialogLoding.cancelConnet();
                    LogUtils.e("DialogLoding", "连接设备成功");
                    //连接设备成功后
                    DialogLoding.showRxDialogShapeLoading(mContext);
                    // For any other product key no command is sent here.
                    if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                            || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                            || DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                        mPresenter.sendCommand("RT_measurement_P1", false, DeviceConstant.device);
                    }

                }
            });
        }
    }

    /**
     * Example: alias empty and product name "Heater" with "p0" gives "Heater"; with "p1" and
     * remark "Left:Right" it gives "Left".
     */
    private String getTitleName() {
        String name = "";
        if (DeviceConstant.device != null) {
            name = TextUtils.isEmpty(DeviceConstant.device.getAlias()) ? DeviceConstant.device.getProductName() : DeviceConstant.device.getAlias();
            // A channel name that comes back empty keeps the alias or product name as the title.
            if (!SPUtils.getInstance().getString("double_child").equals("p0")) {
                if (SPUtils.getInstance().getString("double_child").equals("p1")) {
                    if (!TextUtils.isEmpty(getName("p1"))) {
                        name = "" + getName("p1");
                    }
                } else if (SPUtils.getInstance().getString("double_child").equals("p2")) {
                    if (!TextUtils.isEmpty(getName("p2"))) {
                        name = "" + getName("p2");
                    }
                }
            }

        }
        return name;
    }

    /**
     * A remark without ":" gives the built-in single or double name string; otherwise the part
     * before or after the first ":" is used.
     */
    private String getName(String whitch) {
        String name = "";
        String remark = DeviceConstant.device.getRemark();
        if (android.text.TextUtils.isEmpty(remark) || !remark.contains(":")) {
            if (whitch.equals("p1")) {
                name = "" + mContext.getText(R.string.single_name);
            }
            if (whitch.equals("p2")) {
                name = "" + mContext.getText(R.string.double_name);
            }
        } else {
            // keep empty parts so both indexes exist whenever the remark contains ":"
            String[] remarks = remark.split(":", -1);
            if (whitch.equals("p1")) {
                name = "" + remarks[0];
            }
            if (whitch.equals("p2")) {
                // Remark "A:B:C" gives "B" here, and any parts after the second are ignored;
                // remark "A:" gives an empty name, so the title falls back.
                name = "" + remarks[1];
            }
        }
        return name;
    }
    private void tofinish() {
        // Defaults to "p1" when unset, so an empty store is still reset to "p0" before finishing.
        String dual_child = SPUtils.getInstance().getString("double_child", "p1");
        if (dual_child.equals("p1") ||
                dual_child.equals("p2")) {
            SPUtils.getInstance().putString("double_child", "p0");
        }
        RxActivityTool.finishActivity(this);
    }
}
