/*
 * Runs the control screen for the device held in DeviceConstant.device. It builds one to three
 * pager pages from the device's product key, and the current page drives the bottom tab bar,
 * toolbar title and options menu. On resume it asks the presenter for the device status and, once
 * connected, sends product-specific start commands. Presenter callbacks then route incoming data
 * to the fragment on the visible page. Shared state lives in statics (DeviceConstant.device,
 * ModuleConstant flags and LongByteData, DialogLoding's dialogs) and in the "double_child"
 * preference, which this class sets, reads for the title and checks for "finish" to close the
 * screen.
 */
package com.calderio.zhzn.module.control;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.invincible.rui.apputil.base.activity.BaseToolbarActivity;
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
import com.calderio.zhzn.module.set.SetActivity;
import com.calderio.zhzn.mvp.contract.DeviceControlContract;
import com.calderio.zhzn.mvp.presenter.DeviceControlPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingUserRole;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备控制界面
 */
public class DeviceControlActivity extends BaseToolbarActivity<DeviceControlPresenter> implements DeviceControlContract.DeviceControlView {
    /**
     * Both views are assigned by DeviceControlActivity_ViewBinding before initToolbarWight uses
     * them.
     */
    @BindView(R.id.bottomTabView)
    BottomTabView bottomTabView;
    @BindView(R.id.viewpage)
    NoScrollViewPager viewpage;
    /**
     * Page fragments in pager order: singeFragment at 0, measureFragment at 1, and at 2 either
     * electricityFragment or electricityIIFragment, never both. Which ones are non-null depends on
     * the product-key branch taken in initViewPager.
     */
    private SingeFragment singeFragment;
    private MeasureFragment measureFragment;
    private ElectricityFragment electricityFragment;
    private ElectricityIIFragment electricityIIFragment;

    @Override
    protected void initInject() {
        // Must run before onResume, which reaches mPresenter through onGizDeviceControlled.
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_device;
    }

    /**
     * Order matters: initViewPager creates the fragments and adapter, and the tab listener that
     * initTab installs drives them.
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
        // mBack marks page 0. changeToolbar reads it to decide on the back icon and the menu click
        // handler.
        mBack = true;
        mToolbarCentre.setTitle(getTitleName());
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        changeToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects and re-requests data every time the screen returns. The title is read again
        // because initToolbar ran before initViewPager stored "p1" in "double_child".
        onGizDeviceControlled();
        mToolbarCentre.setTitle(getTitleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both loading dialogs are static, so pausing closes any connect or data wait started by
        // onGizDeviceControlled or the receive callbacks.
        DialogLoding.cancelConnet();
        DialogLoding.cancel();
    }

    private void initViewPager() {
        // Page changes come only from the tab listener calling setCurrentItem.
        viewpage.setNoScroll(true);
        List<Fragment> fragments = new ArrayList<>();
        // Without a device there is nothing to control, so the screen closes.
        if (DeviceConstant.device != null) {
            // The product key picks the page set. This key gets a single page and hides the tabs,
            // and the next two groups get three pages with the tabs shown. Any other key leaves
            // the list empty, so the adapter has no pages. Each branch stores "p1", which makes
            // getTitleName prefer the first remark part.
            if (DeviceConstant.device.getProductKey().equals("04a5a753a2714b23aaf47e97adf4b313")) {//单品
                singeFragment = new SingeFragment();
                fragments.add(singeFragment);
                SPUtils.getInstance().putString("double_child", "p1");
                gone(bottomTabView);
            } else if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                    || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                    || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                    || DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                    || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                    || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                    || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                    || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                    || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
                //测量,电能
                singeFragment = new SingeFragment();
                measureFragment = new MeasureFragment();
                electricityFragment = new ElectricityFragment();
                fragments.add(singeFragment);
                fragments.add(measureFragment);
                fragments.add(electricityFragment);
                SPUtils.getInstance().putString("double_child", "p1");
                visible(bottomTabView);
            } else if (DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {
                //测量,电能
                singeFragment = new SingeFragment();
                measureFragment = new MeasureFragment();
                electricityIIFragment = new ElectricityIIFragment();
                fragments.add(singeFragment);
                fragments.add(measureFragment);
                fragments.add(electricityIIFragment);
                SPUtils.getInstance().putString("double_child", "p1");
                visible(bottomTabView);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            viewpage.setAdapter(new ControlPagerAdapter(fragmentManager, fragments));
            // Keeps every page's fragment attached off screen, so switching tabs does not recreate
            // it.
            viewpage.setOffscreenPageLimit(fragments.size());
        } else {
            tofinish();
        }
    }

    private void initTab() {
        List<BottomTabView.TabItemView> tabItemViews = new ArrayList<>();
        // The three tabs map to pager positions 0, 1 and 2 in the order they are added.
        tabItemViews.add(new BottomTabView.TabItemView(this, R.drawable.up_ico01, R.drawable.up_ico01_1));
        tabItemViews.add(new BottomTabView.TabItemView(this, R.drawable.up_ico02, R.drawable.up_ico02_1));
        tabItemViews.add(new BottomTabView.TabItemView(this, R.drawable.up_ico03, R.drawable.up_ico03_1));
        bottomTabView.setTabItemViews(tabItemViews);
        bottomTabView.setOnTabItemSelectListener(new BottomTabView.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(int position) {
                // Taps are ignored once the device is gone, since both the title and the refresh
                // read it.
                if (DeviceConstant.device != null) {
                    viewpage.setCurrentItem(position);
                    // Only page 0 shows the back arrow and uses the device name as its title.
                    // Pages 1 and 2 use fixed string titles.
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
                    // Rebuilds the menu so onPrepareOptionsMenu applies the visibility rules for
                    // the new page.
                    invalidateOptionsMenu();
                    // Page 1 is not pulled on selection. Its data is fetched through the real-time
                    // start and end menu items instead.
                    if (position != 1) {
                        upReceiveFragment(position);
                    }
                }
            }
        });
        // Starts on the first tab to match the pager's initial page.
        bottomTabView.updatePosition(0);
    }

    private void changeToolbar() {
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            // The handler is installed only while mBack is true. The else branch removes the icon
            // but leaves any earlier handler in place.
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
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
        // Visibility is then set per page: page 0 can show only settings, page 1 exactly one of
        // start or end, and page 2 nothing.
        getMenuInflater().inflate(R.menu.control_set, menu);
        if (viewpage.getCurrentItem() == 0) {//单品
            //该产品只有拥有者或特殊用户才显示设置按钮
            if (DeviceConstant.device != null) {
                if (DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")) {
                    if (DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingOwner
                            || DeviceConstant.device.getSharingRole() == GizDeviceSharingUserRole.GizDeviceSharingSpecial) {
                        menu.findItem(R.id.control_set).setVisible(true);
                    } else {
                        menu.findItem(R.id.control_set).setVisible(false);
                    }
                } else {
                    menu.findItem(R.id.control_set).setVisible(true);
                }
            }
            menu.findItem(R.id.control_real_star).setVisible(false);
            menu.findItem(R.id.control_real_end).setVisible(false);
        } else if (viewpage.getCurrentItem() == 1) {
            menu.findItem(R.id.control_set).setVisible(false);
            // TIME decides between start and end. For the two listed keys it is true while
            // ModuleConstant.RT_Meas is 0L; for other keys it is true while RT_measurement_P1 is
            // false. For example, an RT_Meas of 3 on one of those keys gives false, so end is
            // shown.
            boolean TIME = ("68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())
                    || "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())) ?
                    ModuleConstant.RT_Meas == 0L : !ModuleConstant.RT_measurement_P1;
            if (TIME) {
                menu.findItem(R.id.control_real_star).setVisible(true);
                menu.findItem(R.id.control_real_end).setVisible(false);
            } else {
                menu.findItem(R.id.control_real_star).setVisible(false);
                menu.findItem(R.id.control_real_end).setVisible(true);
                if (viewpage != null) {
                    ControlPagerAdapter controlPagerAdapter = (ControlPagerAdapter) viewpage.getAdapter();
                    // This runs on every menu prepare for page 1 while the end item is visible.
                    controlPagerAdapter.notifySetChanged(true);
                }
            }
        } else if (viewpage.getCurrentItem() == 2) {
            menu.findItem(R.id.control_set).setVisible(false);
            menu.findItem(R.id.control_real_star).setVisible(false);
            menu.findItem(R.id.control_real_end).setVisible(false);
        }
        return true;
    }

    /**
     * 接收json数据
     *
     * @param data
     */
    @Override
    public void showReceiveData(Map<String, Object> data) {
        // Each receive callback hides the loading dialog and refreshes only the visible page,
        // without passing the map on. The type tag matters only on page 2, where "binary" is the
        // only tag that updates anything.
        DialogLoding.cancel();
        updateUIFragment(viewpage.getCurrentItem(), "data");
    }

    /**
     * 接收json数据三合一
     *
     * @param data
     */
    @Override
    public void showReceiveDataThree(Map<String, Object> data) {
        DialogLoding.cancel();
        updateUIFragment(viewpage.getCurrentItem(), "dataThree");
    }

    /**
     * 接收二进制数据
     *
     * @param data
     */
    @Override
    public void showReceiveBinary(Map<String, Object> data) {
        DialogLoding.cancel();
        updateUIFragment(viewpage.getCurrentItem(), "binary");
    }

    /**
     * 错误信息提示
     *
     * @param errorCose
     */
    @Override
    public void showError(int errorCose) {
        // When ErrorConstant gives no message for the code, no toast is shown.
        super.showError(errorCose);
        DialogLoding.cancel();
        String s = ErrorConstant.toastError(errorCose, mContext);
        if (!TextUtils.isEmpty(s)) {
            ToastUtils.showToast(s);
        }
    }

    /**
     * 手动更新接收数据
     *
     * @param page
     */
    private void upReceiveFragment(int page) {
        // A manual pull. Page 0 redraws singeFragment for the listed keys only, and pages 1 and 2
        // call onGizDeviceValue on their fragment when it exists; any other page does nothing.
        if (page == 0) {
            if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                    || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                    || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                    || DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                    || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")
                    || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                    || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                    || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                    || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                    || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
                if (singeFragment != null) {
                    singeFragment.updateUI();
                }
            }
        } else if (page == 1) {
            // measureFragment stays null when the product key built a single page.
            if (measureFragment != null) {
                measureFragment.onGizDeviceValue();
            }
        } else if (page == 2) {
            if (electricityFragment != null) {
                electricityFragment.onGizDeviceValue();
            }
        }
    }

    /**
     * Called by the three receive callbacks with the index of the current page.
     */
    private void updateUIFragment(int page, String type) {
        if (page == 0) {
            if (DeviceConstant.device.getProductKey().equals("04a5a753a2714b23aaf47e97adf4b313")) {//单品
                if (singeFragment != null) {
                    singeFragment.updateUI();
                }
            } else if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                    || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                    || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                    || DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                    || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")
                    || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                    || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                    || DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                    || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                    || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                    || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
                if (singeFragment != null) {
                    // When no long byte data has arrived, upReceiveFragment(0) runs first. For
                    // keys on both lists this means updateUI runs twice in a row.
                    if (ModuleConstant.LongByteData == null) {
                        upReceiveFragment(0);
                        singeFragment.updateUI();
                    } else {
                        singeFragment.updateUI();
                    }
                }
            }
        } else if (page == 1) {
            if (measureFragment != null) {
                measureFragment.updateUI();
                // Rebuilds the menu after each measure update so the start or end item matches the
                // latest real-time flags.
                invalidateOptionsMenu();
            }
        } else if (page == 2) {
            // Data types other than "binary" leave page 2 untouched.
            if (type.equals("binary")) {
                if (electricityFragment != null) {
                    // With no long byte data yet, the fragment is asked to fetch values through
                    // upReceiveFragment(2) instead of redrawing.
                    if (ModuleConstant.LongByteData == null) {
                        upReceiveFragment(2);
                    } else {
                        electricityFragment.updateUI();
                    }
                }
                if (electricityIIFragment != null) {
                    if (ModuleConstant.LongByteData == null) {
                        upReceiveFragment(2);
                    } else {
                        electricityIIFragment.updateUI();
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume. If the presenter holds a device and "double_child" is not "finish", it
     * shows a connect dialog and queries the device status. The onClick outcome closes the screen,
     * while success sends the start commands for the product key. In every other case the dialogs
     * close and the screen finishes.
     */
    public void onGizDeviceControlled() {
        if (mPresenter.getDevice() != null) {
            if (!SPUtils.getInstance().getString("double_child").equals("finish")) {
                DialogLoding.showConnetLoading(mContext, getText(R.string.connect_device) + "");
                mPresenter.getStatusOfDevice(new BaseGizPresenter.OnStatusClick() {
                    @Override
                    public void onClick() {
                        // Closes the connect dialog before leaving, so it does not outlive the
                        // screen.
                        DialogLoding.cancelConnet();
                        tofinish();
                    }

                    @Override
                    public void onSuccess() {
                        DialogLoding.cancelConnet();
                        if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                                || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                                || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                                || DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                                || DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")
                                || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                                || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                                || DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                                || DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                                || DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {//测量,电能
                            // For this group, the start command writes false to RT_measurement_P1.
                            mPresenter.sendCommand("RT_measurement_P1", false, DeviceConstant.device);
                        } else if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                                || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {   //主动获取数据
                            // These two keys instead write 0 to RT_Meas and then send a one-byte
                            // Cmd value.
                            mPresenter.sendCommand("RT_Meas", 0, DeviceConstant.device);
                            byte[] bytes = new byte[1];
                            bytes[0] = 0x01;
                            mPresenter.sendCommand("Cmd", bytes, DeviceConstant.device);
                        }
                    }
                });
            } else {
                // A stored "finish" closes the screen without contacting the device.
                DialogLoding.cancelConnet();
                DialogLoding.cancel();
                tofinish();
            }
        } else {
            DialogLoding.cancelConnet();
            DialogLoding.cancel();
            tofinish();
        }
    }

    /**
     * The name falls back from alias to product name. When "double_child" is "p1" or "p2", the
     * matching remark part replaces it if that part is non-empty. For example, an empty alias,
     * product name "Plug", remark "Kitchen:Hall" and "p2" stored give "Hall"; with "p0" stored the
     * title stays "Plug".
     */
    private String getTitleName() {
        String name = "";
        if (DeviceConstant.device != null) {
            name = TextUtils.isEmpty(DeviceConstant.device.getAlias()) ? DeviceConstant.device.getProductName() : DeviceConstant.device.getAlias();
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

    private String getName(String key) {
        String name = "";
        String remark = DeviceConstant.device.getRemark();
        // A remark without a colon yields "", so the caller keeps its default name.
        if (!android.text.TextUtils.isEmpty(remark) && remark.contains(":")) {
            // keep trailing empty parts so both indexes exist
            String[] split = remark.split(":", -1);
            // Example: "Kitchen:" splits into "Kitchen" and "", so p2 reads an empty string
            // instead of failing. "a:b:c" gives "a" for p1 and "b" for p2.
            if (key.equals("p1")) {
                name = split[0];
            }
            if (key.equals("p2")) {
                name = split[1];
            }
        }
        return name;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press finishes the screen, and the event is consumed. Auto-repeats
        // and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            tofinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initWight() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the base teardown.
        mPresenter.clear();
        // The progress dialog is a shared static, so it is cancelled and nulled here so later
        // checks do not find a dialog left by this finished screen.
        if (DialogLoding.progressDialog != null && DialogLoding.progressDialog.isShowing()) {
            DialogLoding.progressDialog.cancel();
            DialogLoding.progressDialog = null;
        }
    }

    private void tofinish() {
        // Every exit path of this screen goes through RxActivityTool.finishActivity.
        RxActivityTool.finishActivity(this);
    }

    private void toSet() {
        RxActivityTool.skipActivity(this, SetActivity.class);
    }
}
