/*
 * Control screen for the device held in DeviceConstant.device, with three tab-switched pages:
 * main, measurement and electricity. One product key gets ThreeElectricityIIFragment as the third
 * page, and all other keys get ThreeElectricityFragment. On each resume it asks the presenter for
 * the device's status and closes itself on failure, or sends the starting commands on success.
 * Data callbacks from the presenter refresh only the fragment on the visible page and rebuild the
 * menu. The menu items and toolbar shown depend on the current page, on mBack and on the
 * measurement flags in ModuleConstant.
 */
package com.calderio.zhzn.module.three;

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
import com.calderio.zhzn.module.set.SetActivity;
import com.calderio.zhzn.mvp.contract.DeviceControlContract;
import com.calderio.zhzn.mvp.presenter.DeviceControlPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import java.util.ArrayList;
import java.util.Map;

public class ThreeControlActivity extends BaseToolbarActivity<DeviceControlPresenter> implements DeviceControlContract.DeviceControlView {

    @BindView(R.id.bottomTabView)
    BottomTabView bottomTabView;
    @BindView(R.id.viewpage)
    NoScrollViewPager viewpage;

    /**
     * Only one of the two electricity fragments is created, chosen by product key, and none of the
     * four is created without a device; all callers therefore check for null.
     */
    private ThreeFragment threeFragment;
    private ThreeMeasureFragment threeMeasureFragment;
    private ThreeElectricityFragment threeElectricityFragment;
    private ThreeElectricityIIFragment threeElectricityIIFragment;


    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_device;
    }

    @Override
    protected void initToolbarWight() {
        // Tabs are set up last so their listener finds the pager's adapter already in place.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initViewPager();
        initTab();
    }

    private void initToolbar() {
        // mBack marks the main page: with it true, changeToolbar shows the back icon and installs
        // the menu click listener.
        mBack = true;
        mToolbarCentre.setTitle(getTitleName());
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        changeToolbar();
    }

    private void initWight() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("版本sdk", GizWifiSDK.sharedInstance().getVersion());
        if (DeviceConstant.device != null) {
            LogUtils.e("mac", DeviceConstant.device.getMacAddress());
            LogUtils.e("did", DeviceConstant.device.getDid());
        }
        // The device status is requested again on every resume, and the title is recomputed so an
        // alias changed on the settings screen shows on return.
        onGizDeviceControlled();
        mToolbarCentre.setTitle(getTitleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes both loading dialogs so neither stays on screen while this activity is paused.
        DialogLoding.cancelConnet();
        DialogLoding.cancel();
    }

    /**
     * 初始化页面
     */
    private void initViewPager() {
        // Swiping is off, so pages change only through the bottom tabs.
        viewpage.setNoScroll(true);
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (DeviceConstant.device != null) {
            threeFragment = new ThreeFragment();  //主
            threeMeasureFragment = new ThreeMeasureFragment(); // 实测
            fragments.add(threeFragment);
            fragments.add(threeMeasureFragment);
            if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())) {
                threeElectricityIIFragment = new ThreeElectricityIIFragment();
                fragments.add(threeElectricityIIFragment);
            } else{
                threeElectricityFragment = new ThreeElectricityFragment();  //电量
                fragments.add(threeElectricityFragment);
            }
            FragmentManager manager = getSupportFragmentManager();
            viewpage.setAdapter(new ControlPagerAdapter(manager, fragments));
            // The offscreen limit equals the page count (three here), so every page's fragment
            // stays alive and can be updated while hidden.
            viewpage.setOffscreenPageLimit(fragments.size());
        } else {
            // With no device there is nothing to control, so the screen closes before any pages
            // exist.
            tofinish();
        }
    }

    /**
     * 初始化底部tab
     */
    private void initTab() {
        ArrayList<BottomTabView.TabItemView> items = new ArrayList<>();
        // Tab order matches page order: index 0 main, 1 measurement, 2 electricity.
        items.add(new BottomTabView.TabItemView(this, R.drawable.up_ico01, R.drawable.up_ico01_1));
        items.add(new BottomTabView.TabItemView(this, R.drawable.up_ico02, R.drawable.up_ico02_1));
        items.add(new BottomTabView.TabItemView(this, R.drawable.up_ico03, R.drawable.up_ico03_1));
        bottomTabView.setTabItemViews(items);

        bottomTabView.setOnTabItemSelectListener(new BottomTabView.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(int position) {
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
                    invalidateOptionsMenu();
                    // The measurement page is not refreshed on a tab switch; it is driven from the
                    // start and end menu items instead.
                    if(position!=1){
                        upReceiveFragment(position);
                    }
                }
            }
        });
        bottomTabView.updatePosition(0);
    }

    /**
     *
     * 根据条件修改 toolbar 样式
     *
     */
    private void changeToolbar() {
        // The menu listener is set only on the main-page path. The start and end items both call
        // upReceiveFragment(1) and then rebuild the menu, which switches which of the two is
        // visible. Returning false leaves the click unhandled here.
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.control_set) {
                        toSet();
                    } else if(item.getItemId() == R.id.control_real_star){ //开始实测
                        upReceiveFragment(1);
                        invalidateOptionsMenu();
                    } else if(item.getItemId() == R.id.control_real_end) { //结束实测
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

        // Runs after every invalidateOptionsMenu, so item visibility is recalculated from the
        // current page each time.
        getMenuInflater().inflate(R.menu.control_set, menu);

        if (viewpage.getCurrentItem() == 0) { //主页
            if (DeviceConstant.device != null) {
                menu.findItem(R.id.control_set).setVisible(true);
            }
            menu.findItem(R.id.control_real_star).setVisible(false);
            menu.findItem(R.id.control_real_end).setVisible(false);
        } else if (viewpage.getCurrentItem() == 1) { //实测
            menu.findItem(R.id.control_set).setVisible(false);

            // isRealStatus true means measurement is off, so the start item shows. For the II
            // product key this is RT_Meas == 0, and for others it is RT_Measurement_P1 == false;
            // with RT_Meas at 1, the end item shows and the pager adapter is notified with true.
            boolean isRealStatus;
            if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())) {
                isRealStatus = ModuleConstant.RT_Meas == 0;
            } else {
                isRealStatus = !ModuleConstant.RT_Measurement_P1;
            }
            if (isRealStatus) { //开始实测
                menu.findItem(R.id.control_real_star).setVisible(true);
                menu.findItem(R.id.control_real_end).setVisible(false);
            } else { //结束实测
                menu.findItem(R.id.control_real_star).setVisible(false);
                menu.findItem(R.id.control_real_end).setVisible(true);
                if (viewpage != null) {
                    ControlPagerAdapter controlPagerAdapter = (ControlPagerAdapter) viewpage.getAdapter();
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

    @Override
    public void showReceiveData(Map<String, Object> map) {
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
        // ErrorConstant turns the code into text; an empty result gives no toast.
        String errorString = ErrorConstant.toastError(error, mContext);
        if (!TextUtils.isEmpty(errorString)) {
            ToastUtils.showToast(errorString);
        }
    }


    /**
     * Asks the fragment on the given page to refresh: updateUI for the main page, onGizDeviceValue
     * for the measurement and electricity pages.
     */
    private void upReceiveFragment(int position) {
        if (position == 0) {//主控页
            if (threeFragment != null) {
                threeFragment.updateUI();
            }
        } else if (position == 1) { //实测
            if (threeMeasureFragment != null) {
                threeMeasureFragment.onGizDeviceValue();
            }
        } else if (position==2) { // 电量
            if (threeElectricityFragment != null) {
                threeElectricityFragment.onGizDeviceValue();
            }
        }
    }

    /**
     * Page 0 refreshes on any tag. Page 1 updates its fragment only on "dataThree" but always
     * rebuilds the menu, since the start and end state may have changed. Page 2 reacts only to
     * "binary": with no LongByteData yet it requests values again, otherwise it redraws.
     */
    private void updateUIFragment(int position, String operation) {
        if (position == 0) {
            if (threeFragment != null) {
                threeFragment.updateUI();
                invalidateOptionsMenu();
            }
        } else if (position == 1) {
            if (threeMeasureFragment != null) {
                if (operation.equals("dataThree")) {
                    threeMeasureFragment.updateUI();
                }
                invalidateOptionsMenu();
            }
        } else if (position == 2) {
            if (operation.equals("binary")) {
                if (threeElectricityFragment != null) {
                    if (ModuleConstant.LongByteData == null) {
                        upReceiveFragment(2);
                    } else {
                        threeElectricityFragment.updateUI();
                    }
                }
                if (threeElectricityIIFragment != null) {
                    if (ModuleConstant.LongByteData == null) {
                        upReceiveFragment(2);
                    } else {
                        threeElectricityIIFragment.updateUI();
                    }
                }
            }
        }
    }

    /**
     * 获取设备状态，失败时关闭页面
     */
    public void onGizDeviceControlled() {
        // A presenter without a device closes both dialogs and the screen. Otherwise the connect
        // dialog stays up until the status callback, where failure closes the screen. Success
        // writes RT_Meas as 0 plus Cmd as one byte for the II product key, or RT_Measurement_P1 as
        // false for the others.
        if (mPresenter.getDevice() == null) {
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
                    // 获取设备状态后，初始化数据
                    if("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())) {
                        mPresenter.sendCommand("RT_Meas", 0, DeviceConstant.device);
                        mPresenter.sendCommand("Cmd",new byte[]{(byte)0x01},DeviceConstant.device);
                    } else {
                        mPresenter.sendCommand("RT_Measurement_P1", false, DeviceConstant.device);
                    }
                }
            });
        }
    }

    /**
     * Uses the device alias when it is non-empty, otherwise the product name, and an empty title
     * when there is no device.
     */
    private String getTitleName() {
        if (DeviceConstant.device != null) {
            if (!TextUtils.isEmpty(DeviceConstant.device.getAlias())) {
                return DeviceConstant.device.getAlias();
            } else {
                return DeviceConstant.device.getProductName();
            }
        } else {
            return "";
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event (repeat count 0) closes the screen and is consumed;
        // repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            tofinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter, then cancels and drops the shared progress dialog so it does not
        // outlive this activity.
        mPresenter.clear();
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
}
