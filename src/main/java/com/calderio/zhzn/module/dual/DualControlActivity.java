/*
 * Runs the control screen for the device held in DeviceConstant.device, showing pages in a pager
 * that only changes page through a bottom tab bar. On each resume it asks the presenter for the
 * device status and, on success, sends RT_measurement_P1 = false for a fixed set of product keys.
 * Presenter callbacks then refresh the fragment on the current page. The shared-preferences key
 * "double_child" (p0, p1, p2 or finish) is read across methods: it picks the title, decides
 * whether the settings item shows, can close the screen on resume, and controls whether onDestroy
 * clears the presenter. The mBack flag, set per tab, drives the navigation icon and the menu click
 * listener.
 */
package com.calderio.zhzn.module.dual;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
import cn.invincible.rui.apputil.utils.log.LogUtils;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;
import cn.invincible.rui.apputil.view.tabview.BottomTabView;
import cn.invincible.rui.apputil.view.viewpager.NoScrollViewPager;

import com.calderio.zhzn.R;
import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.control.ControlPagerAdapter;
import com.calderio.zhzn.module.control.ElectricityFragment;
import com.calderio.zhzn.module.control.MeasureFragment;
import com.calderio.zhzn.module.set.SetActivity;
import com.calderio.zhzn.mvp.contract.DeviceControlContract;
import com.calderio.zhzn.mvp.presenter.DeviceControlPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingUserRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DualControlActivity extends BaseToolbarActivity<DeviceControlPresenter> implements DeviceControlContract.DeviceControlView {

    @BindView(R.id.bottomTabView)
    BottomTabView bottomTabView;
    @BindView(R.id.viewpage)
    NoScrollViewPager viewpage;


    /**
     * These are created only in initViewPager, and only for one product key; otherwise they stay
     * null, which is why every use checks them.
     */
    private DualFragment doubleFragment;
    private MeasureFragment measureFragment;
    private ElectricityFragment electricityFragment;


    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    /**
     * initViewPager must run before initTab, so the adapter and fragments exist before tab
     * selection starts changing pages.
     */
    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initViewPager();
        initTab();
    }


    private void initToolbar() {
        // mBack true marks the first page; changeToolbar reads it to decide the navigation icon
        // and the menu listener.
        mBack = true;
        mToolbarCentre.setTitle(getTitleName());
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        changeToolbar();
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("版本sdk", GizWifiSDK.sharedInstance().getVersion());
        if (DeviceConstant.device != null) {
            LogUtils.e("mac", DeviceConstant.device.getMacAddress());
            LogUtils.e("did", DeviceConstant.device.getDid());
        }
        // The status check can finish the activity. The title is rebuilt because alias, remark or
        // double_child may differ from when the screen was created.
        onGizDeviceControlled();
        mToolbarCentre.setTitle(getTitleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both loading dialogs are dismissed so that neither stays up over a paused screen.
        DialogLoding.cancelConnet();
        DialogLoding.cancel();
    }


    private void initViewPager() {
        // Pages change only through setCurrentItem from the tab listener.
        viewpage.setNoScroll(true);
        List<Fragment> fragmentList = new ArrayList<>();
        // With no device the activity finishes. With a device of another product key, the adapter
        // gets an empty list and the tab bar is not made visible here.
        if (DeviceConstant.device != null) {
            if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                doubleFragment = new DualFragment();
                measureFragment = new MeasureFragment();
                electricityFragment = new ElectricityFragment();

                fragmentList.add(doubleFragment);
                fragmentList.add(measureFragment);
                fragmentList.add(electricityFragment);
                // Resetting double_child to p0 gives the whole-device title and menu in
                // getTitleName and onPrepareOptionsMenu.
                SPUtils.getInstance().putString("double_child", "p0");
                visible(bottomTabView);

            }
            FragmentManager fm = getSupportFragmentManager();
            viewpage.setAdapter(new ControlPagerAdapter(fm, fragmentList));
            // A limit equal to the page count keeps every page's fragment alive while switching
            // tabs, so refresh calls reach fragments that are off screen.
            viewpage.setOffscreenPageLimit(fragmentList.size());
        } else {
            tofinish();
        }
    }


    private void initTab() {
        // The tab order 0, 1, 2 must match the fragment order in initViewPager, because the
        // listener passes the tab position straight to setCurrentItem.
        List<BottomTabView.TabItemView> tabItemViews = new ArrayList<>();
        tabItemViews.add(new BottomTabView.TabItemView(this, R.drawable.up_ico01, R.drawable.up_ico01_1));
        tabItemViews.add(new BottomTabView.TabItemView(this, R.drawable.up_ico02, R.drawable.up_ico02_1));
        tabItemViews.add(new BottomTabView.TabItemView(this, R.drawable.up_ico03, R.drawable.up_ico03_1));
        bottomTabView.setTabItemViews(tabItemViews);
        bottomTabView.setOnTabItemSelectListener(new BottomTabView.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(int position) {
                // Example: selecting tab 2 sets mBack false and the electricity title, rebuilds
                // the toolbar and menu, then calls electricityFragment.onGizDeviceValue. Tab 1
                // skips the refresh; the measurement page is refreshed from its start and end menu
                // items instead.
                if (DeviceConstant.device != null) {
                    viewpage.setCurrentItem(position);
                    if (position == 0) {
                        mBack = true;
                        mToolbarCentre.setTitle(getTitleName());
                    } else if (position == 1) {
                        mBack = false;
                        mToolbarCentre.setTitle(R.string.measure_title);
                    } else if (position == 2) {
                        mBack = false;
                        mToolbarCentre.setTitle(R.string.electricity_title);
                    }
                    changeToolbar();
                    // Forces onPrepareOptionsMenu to run again so the menu items match the new
                    // page.
                    invalidateOptionsMenu();
                    if (position != 1) {
                        upReceiveFragment(position);
                    }
                }
            }
        });
        bottomTabView.updatePosition(0);
    }

    private void changeToolbar() {
        // The else branch only removes the icon; a listener attached earlier stays on the toolbar.
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The start and end items do the same thing: refresh the measurement fragment
                    // and rebuild the menu. onPrepareOptionsMenu then shows whichever item matches
                    // ModuleConstant.RT_measurement_P1. Returning false means the click is not
                    // reported as consumed.
                    if (item.getItemId() == R.id.control_set) {
                        toSet();
                    } else if (item.getItemId() == R.id.control_real_star) {
                        upReceiveFragment(1);
                        invalidateOptionsMenu();
                    } else if (item.getItemId() == R.id.control_real_end) {
                        upReceiveFragment(1);
                        invalidateOptionsMenu();
                    }
                    return false;
                }
            });
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.control_set, menu);
        // On page 0, for the first product key, settings shows only while double_child is p0. For
        // the second key it shows only to owner or special sharing roles. Any other key shows it.
        // The real-time items are hidden on pages 0 and 2.
        if (viewpage.getCurrentItem() == 0) {
            if (DeviceConstant.device != null) {
                if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                    if (SPUtils.getInstance().getString("double_child").equals("p0")) {
                        menu.findItem(R.id.control_set).setVisible(true);
                    } else {
                        menu.findItem(R.id.control_set).setVisible(false);
                    }
                } else if (DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") &&
                        (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner ||
                                DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial)) {
                    menu.findItem(R.id.control_set).setVisible(true);
                } else if (DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")) {
                    menu.findItem(R.id.control_set).setVisible(false);
                } else {
                    menu.findItem(R.id.control_set).setVisible(true);
                }
            }
            menu.findItem(R.id.control_real_star).setVisible(false);
            menu.findItem(R.id.control_real_end).setVisible(false);
        } else if (viewpage.getCurrentItem() == 1) {
            menu.findItem(R.id.control_set).setVisible(false);
            // Page 1 shows start while RT_measurement_P1 is false and end while it is true; in the
            // true case it also notifies the adapter with true.
            if (!ModuleConstant.RT_measurement_P1) {
                menu.findItem(R.id.control_real_star).setVisible(true);
                menu.findItem(R.id.control_real_end).setVisible(false);
            } else {
                menu.findItem(R.id.control_real_star).setVisible(false);
                menu.findItem(R.id.control_real_end).setVisible(true);
                if (viewpage != null) {
                    ((ControlPagerAdapter) viewpage.getAdapter()).notifySetChanged(true);
                }
            }
        } else if (viewpage.getCurrentItem() == 2) {
            menu.findItem(R.id.control_set).setVisible(false);
            menu.findItem(R.id.control_real_star).setVisible(false);
            menu.findItem(R.id.control_real_end).setVisible(false);
        }

        return true;
    }


    @Override
    public void showReceiveData(Map<String, Object> map) {
        // Each receive callback closes the loading dialog and refreshes only the current page. The
        // map itself is not passed to the fragments; the string tells updateUIFragment which kind
        // of data arrived.
        DialogLoding.cancel();
        updateUIFragment(viewpage.getCurrentItem(), "data");

    }

    @Override
    public void showReceiveDataThree(Map<String, Object> map) {
        DialogLoding.cancel();
        updateUIFragment(viewpage.getCurrentItem(), "dataThree");

    }

    @Override
    public void showReceiveBinary(Map<String, Object> map) {
        DialogLoding.cancel();
        updateUIFragment(viewpage.getCurrentItem(), "binary");

    }

    @Override
    public void showError(int error) {
        super.showError(error);
        DialogLoding.cancel();
        // A toast appears only when ErrorConstant maps the code to a non-empty message.
        String string = ErrorConstant.toastError(error, mContext);
        if (!TextUtils.isEmpty(string)) {
            ToastUtils.showToast(string);
        }
    }

    /**
     * 更新指定的Fragment
     */
    private void upReceiveFragment(int position) {
        // Position 0 dereferences DeviceConstant.device without a null check, so callers must make
        // sure a device is set. The tab listener checks this first, and the menu path uses only
        // position 1.
        if (position == 0) {
            String double_child = SPUtils.getInstance().getString("double_child");
            if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                if (doubleFragment != null) {
                    doubleFragment.updateUI();
                }
            }
        } else if (position == 1) {
            if (measureFragment != null) {
                measureFragment.onGizDeviceValue();
            }
        } else if (position == 2) {
            if (electricityFragment != null) {
                electricityFragment.onGizDeviceValue();
            }
        }
    }

    /**
     * Page 2 reacts only to "binary" data. If ModuleConstant.LongByteData is still null, it falls
     * back to upReceiveFragment(2) instead of updateUI. Page 1 rebuilds the menu after updating,
     * so the start and end items follow RT_measurement_P1.
     */
    private void updateUIFragment(int position, String type) {
        if (position == 0) {
            String double_child = SPUtils.getInstance().getString("double_child");
            if (DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                if (doubleFragment != null) {
                    doubleFragment.updateUI();
                }
            }
        } else if (position == 1) {
            if (measureFragment != null) {
                measureFragment.updateUI();
                invalidateOptionsMenu();
            }
        } else if (position == 2) {
            if (type.equals("binary")) {
                if (electricityFragment != null) {
                    if (ModuleConstant.LongByteData == null) {
                        upReceiveFragment(2);
                    } else {
                        electricityFragment.updateUI();
                    }
                }
            }
        }

    }


    /**
     * 控制设备处理
     */
    public void onGizDeviceControlled() {
        // The screen closes at once when the presenter has no device or double_child is "finish".
        // Otherwise the connect dialog shows until the status callback arrives. onClick closes the
        // dialog and the screen. onSuccess swaps in a loading dialog that stays up until a receive
        // or error callback calls DialogLoding.cancel.
        if (mPresenter.getDevice() == null || SPUtils.getInstance().getString("double_child").equals("finish")) {
            DialogLoding.cancelConnet();
            DialogLoding.cancel();
            tofinish();
        } else {
            DialogLoding.showConnetLoading(mContext, getText(R.string.connect_device) + "");
            mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                @Override
                public void onClick() {
                    DialogLoding.cancelConnet();
                    tofinish();
                }

                @Override
                public void onSuccess() {
                    DialogLoding.cancelConnet();
                    DialogLoding.showRxDialogShapeLoading(mContext);
                    // Only these product keys get the initial RT_measurement_P1 = false command;
                    // other devices just get the loading dialog.
                    if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4") ||
                            DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210") ||
                            DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026") ||
                            DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9") ||
                            DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1") ||
                            DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c") ||
                            DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c") ||
                            DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")) {
                        mPresenter.sendCommand("RT_measurement_P1", false, DeviceConstant.device);
                    }

                }
            });

        }
    }

    /**
     * The alias is used unless it is empty, in which case the product name is used. For p1 or p2,
     * a non-empty part of the remark replaces it. Example: alias empty, remark "Left:Right",
     * double_child p2 gives "Right". With remark "Left:" it keeps the product name.
     */
    private String getTitleName() {
        String name = "";
        if (DeviceConstant.device != null) {
            name = TextUtils.isEmpty(DeviceConstant.device.getAlias()) ?
                    DeviceConstant.device.getProductName() :
                    DeviceConstant.device.getAlias();
            if (!SPUtils.getInstance().getString("double_child").equals("p0")) {
                if (SPUtils.getInstance().getString("double_child").equals("p1")) {
                    if (!TextUtils.isEmpty(getName("p1"))) {
                        name = getName("p1");
                    }
                } else if (SPUtils.getInstance().getString("double_child").equals("p2")) {
                    if (!TextUtils.isEmpty(getName("p2"))) {
                        name = getName("p2");
                    }
                }
            }

        }
        return name;
    }

    /**
     * The result is empty unless the remark contains ':'. Example: remark "A:B:C" gives "A" for p1
     * and "B" for p2; anything after the second part is ignored.
     */
    private String getName(String p) {
        String name = "";
        String remarks = DeviceConstant.device.getRemark();
        if (!android.text.TextUtils.isEmpty(remarks)) {
            if (remarks.contains(":")) {
                String[] sss = remarks.split(":");
                if (p.equals("p1") && sss.length > 0) {
                    name = sss[0];
                }
                // split drops trailing empty parts, so the second name may be missing
                if (p.equals("p2") && sss.length > 1) {
                    name = sss[1];
                }
            }
        }
        return name;
    }

    // 捕获返回按钮点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) finishes the screen, and the event is
        // consumed. Repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            tofinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // For the first product key, the presenter is cleared only when double_child is p0. For
        // any other key, or when no device is set, it is always cleared.
        if (DeviceConstant.device != null && DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
            if (SPUtils.getInstance().getString("double_child", "").equals("p0")) {
                mPresenter.clear();
                LogUtils.e("clear");
            }
        } else {
            mPresenter.clear();
            LogUtils.e("clear");
        }
        // The "p1" default means a missing key is also rewritten to p0. The values p0 and "finish"
        // are left unchanged.
        String which = SPUtils.getInstance().getString("double_child", "p1");
        if (which.equals("p1") || which.equals("p2")) {
            SPUtils.getInstance().putString("double_child", "p0");

        }
        // The static progress dialog is also closed and cleared, so a later screen does not find a
        // dialog that belonged to this one.
        if (DialogLoding.progressDialog != null && DialogLoding.progressDialog.isShowing()) {
            DialogLoding.progressDialog.cancel();
            DialogLoding.progressDialog = null;
        }

    }

    private void tofinish() {
        RxActivityTool.finishActivity(this);
    }

    private void toSet() {
        RxActivityTool.skipActivity(this, SetActivity.class);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_device;
    }

    private void initWight() {

    }

}
