/*
 * Hosts the control screen for a connected device as three pages (switch, measurement,
 * electricity) in a pager that cannot be swiped, with a bottom tab bar to choose the page. Setup
 * picks the page fragments from the product key of the shared DeviceConstant.device. Each resume
 * asks the presenter for device status and sends start-up commands when that succeeds. Data the
 * presenter pushes through the view callbacks goes to whichever page is showing, while tab changes
 * and toolbar items ask fragments to pull values. The back icon, title and menu items follow the
 * current page, and the stored "double_child" value chooses the title source.
 */
package com.calderio.zhzn.module.switchs;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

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
import com.calderio.zhzn.module.control.ElectricityIIFragment;
import com.calderio.zhzn.module.control.MeasureFragment;
import com.calderio.zhzn.module.set.SetActivity;
import com.calderio.zhzn.mvp.contract.DeviceControlContract;
import com.calderio.zhzn.mvp.presenter.DeviceControlPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SwitchControlActivity extends BaseToolbarActivity<DeviceControlPresenter>
        implements DeviceControlContract.DeviceControlView {

    @BindView(R.id.bottomTabView)
    BottomTabView bottomTabView;
    @BindView(R.id.viewpage)
    NoScrollViewPager viewpage;
    /**
     * Created only in initViewPager and null when the product key matched neither branch;
     * electricityFragment and electricityIIFragment are never both set, since each branch builds
     * only one of them.
     */
    private SwitchFragment switchFragment;
    private MeasureFragment measureFragment;
    private ElectricityFragment electricityFragment;
    private ElectricityIIFragment electricityIIFragment;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        // Order matters: initToolbar sets mBack and the menu listener first, and initTab comes
        // last because its tab listener uses the pager and the fragments that initViewPager
        // creates.
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        initViewPager();
        initTab();
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_device;
    }

    private void initToolbar() {
        // mBack decides in changeToolbar whether the back icon is shown and the menu listener
        // installed; it starts true because the first page is shown first.
        mBack=true;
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
        // Re-checks the device on every resume, which also finishes the activity when the device
        // is gone or "double_child" was set to "finish".
        onGizDeviceControlled();
        // The title is recomputed because the alias, the remark or "double_child" may have changed
        // while the activity was paused.
        mToolbarCentre.setTitle(getTitleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both dialogs are dismissed so neither stays on screen while paused;
        // onGizDeviceControlled shows the connecting dialog again on the next resume.
        DialogLoding.cancelConnet();
        DialogLoding.cancel();
    }

    private void initWight() {

    }

    private void initViewPager() {
        // Swiping is off, so pages change only through the tab bar, and the toolbar state that
        // initTab sets stays in step with the page.
        viewpage.setNoScroll(true);
        List<Fragment> viewList = new ArrayList<>();
        if(DeviceConstant.device!=null){
            // Both branches build the same three pages in the order switch, measure, electricity,
            // which tab positions 0, 1 and 2 rely on; they differ only in the electricity fragment
            // type.
            if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                    || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                    || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                    || DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                    || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")
                    || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                    || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                    ||DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                    ||DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                    ||DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")){
                switchFragment = new SwitchFragment();
                measureFragment = new MeasureFragment();
                electricityFragment = new ElectricityFragment();

                viewList.add(switchFragment);
                viewList.add(measureFragment);
                viewList.add(electricityFragment);
                // Writing "p1" makes getTitleName use the first segment of the device remark as
                // the title.
                SPUtils.getInstance().putString("double_child", "p1");
                visible(new View[]{bottomTabView});
            }else if(DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")){
                switchFragment = new SwitchFragment();
                measureFragment = new MeasureFragment();
                electricityIIFragment = new ElectricityIIFragment();

                viewList.add(switchFragment);
                viewList.add(measureFragment);
                viewList.add(electricityIIFragment);
                SPUtils.getInstance().putString("double_child", "p1");
                visible(new View[]{bottomTabView});
            }
            // If the key matched neither branch, the list is empty, so the adapter gets no pages
            // and the tab bar is not passed to visible.
            FragmentManager fragmentManager = getSupportFragmentManager();
            viewpage.setAdapter(new ControlPagerAdapter(fragmentManager,viewList));
            // The limit equals the page count (3 when a branch matched), so every fragment stays
            // alive and the update methods can call into pages that are off screen.
            viewpage.setOffscreenPageLimit(viewList.size());
        }else{
            // Without a device there is nothing to control, so the screen closes.
            tofinish();
        }
    }

    private void initTab() {
        List<BottomTabView.TabItemView> tabItemViews = new ArrayList<>();
        tabItemViews.add(new BottomTabView.TabItemView(this, R.drawable.up_ico01, R.drawable.up_ico01_1));
        tabItemViews.add(new BottomTabView.TabItemView(this, R.drawable.up_ico02, R.drawable.up_ico02_1));
        tabItemViews.add(new BottomTabView.TabItemView(this, R.drawable.up_ico03, R.drawable.up_ico03_1));
        bottomTabView.setTabItemViews(tabItemViews);
        bottomTabView.setOnTabItemSelectListener(new BottomTabView.OnTabItemSelectListener() {
            @Override
            public void onTabItemSelect(int position) {
                // Tab presses do nothing once the shared device is null.
                if(DeviceConstant.device!=null){
                    viewpage.setCurrentItem(position);
                    if (position == 0) {
                        mBack=true;
                        mToolbarCentre.setTitle(getTitleName());
                    } else if (position == 1) {
                        mBack=false;
                        mToolbarCentre.setTitle(R.string.measure_title);
                    } else if (position == 2) {
                        mBack=false;
                        mToolbarCentre.setTitle(R.string.electricity_title);
                    }
                    changeToolbar();
                    // invalidateOptionsMenu makes onPrepareOptionsMenu rebuild the items for the
                    // page just selected.
                    invalidateOptionsMenu();
                    // The measurement page is not refreshed here; its toolbar start and end items
                    // trigger that instead.
                    if(position!=1)
                        upReceiveFragment(position);
                }
            }
        });
        bottomTabView.updatePosition(0);
    }

    private void changeToolbar(){
        // The listener is installed on the first call, from initToolbar where mBack is true, and
        // no branch removes it. The measurement page's start and end items therefore still reach
        // it after mBack turns false.
        if(mBack){
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
            mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if(item.getItemId()==R.id.control_set){
                        toSet();
                    }else if(item.getItemId()==R.id.control_real_star){
                        // Start and end both ask the measurement fragment to read the device
                        // value; the menu rebuild then decides which of the two to show.
                        upReceiveFragment(1);
                        invalidateOptionsMenu();
                    }else if(item.getItemId()==R.id.control_real_end){
                        upReceiveFragment(1);
                        invalidateOptionsMenu();
                    }
                    return false;
                }
            });
        }else{
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is inflated on each preparation, and visibility is then set by page: settings
        // on page 0, start or end on page 1, and nothing on page 2.
        getMenuInflater().inflate( R.menu.control_set, menu );
        if(viewpage.getCurrentItem()==0){
            if (DeviceConstant.device != null)
                menu.findItem(R.id.control_set).setVisible( true );
            menu.findItem(R.id.control_real_star).setVisible( false );
            menu.findItem(R.id.control_real_end).setVisible( false );
        }else if(viewpage.getCurrentItem()==1){
            menu.findItem(R.id.control_set).setVisible( false );
            // When b is true, measurement is off, so start is offered. For the key named here the
            // state is RT_Meas, off when 0; other devices use the boolean RT_measurement_P1.
            // Example: RT_Meas of 1 gives b false, so end is shown.
            boolean b  = "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey()) ? ModuleConstant.RT_Meas==0 : !ModuleConstant.RT_measurement_P1;
                    if (b) {
                menu.findItem(R.id.control_real_star).setVisible( true );
                menu.findItem(R.id.control_real_end).setVisible( false );
            }else{
                menu.findItem(R.id.control_real_star).setVisible( false );
                menu.findItem(R.id.control_real_end).setVisible( true );
                if (viewpage != null)
                    ((ControlPagerAdapter) viewpage.getAdapter()).notifySetChanged(true);
            }
        }else if(viewpage.getCurrentItem()==2){
            menu.findItem(R.id.control_set).setVisible( false );
            menu.findItem(R.id.control_real_star).setVisible( false );
            menu.findItem(R.id.control_real_end).setVisible( false );
        }

        return true;
    }

    @Override
    public void showReceiveData(Map<String, Object> map) {
        // Each data callback forwards only a tag for the current page and never reads the map; the
        // fragments take their values from shared state such as ModuleConstant.
        updateUIFragment(viewpage.getCurrentItem(), "data");

    }

    @Override
    public void showReceiveDataThree(Map<String, Object> map) {
        updateUIFragment(viewpage.getCurrentItem(), "dataThree");
    }

    ;

    @Override
    public void showReceiveBinary(Map<String, Object> map) {
        // Only the "binary" tag updates the electricity page inside updateUIFragment.
        updateUIFragment(viewpage.getCurrentItem(), "binary");
    }

    ;

    @Override
    public void showError(int errorCode) {
        super.showError(errorCode);
        // ErrorConstant turns the code into message text; an empty result shows no toast.
        String toast = ErrorConstant.toastError(errorCode, mContext);
        if (!TextUtils.isEmpty(toast)) {
            ToastUtils.showToast(toast);
        }
    }

    private void upReceiveFragment(int pos) {
        // Asks fragments to pull fresh device values; pos is a page index, and values outside 0 to
        // 2 do nothing.
        if (pos == 0) {
            if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                    || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                    || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                    || DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                    || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")
                    || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                    || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                    ||DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                    ||DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                    ||DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
                if (switchFragment != null)
                    switchFragment.updateUI();
            }
        } else if (pos == 1) {
            if (measureFragment != null) {
                measureFragment.onGizDeviceValue();
            }
        } else if (pos == 2) {
            // At most one of these two is non-null, depending on which initViewPager branch ran.
            if (electricityFragment != null)
                electricityFragment.onGizDeviceValue();
            if (electricityIIFragment != null)
                electricityIIFragment.onGizDeviceValue();
        }
    }

    /**
     * Updates only the page now showing, since pos comes from getCurrentItem; str names the
     * callback that fired.
     */
    private void updateUIFragment(int pos, String str) {
        if (pos == 0) {
            if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                    || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                    || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                    || DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                    || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")
                    || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                    || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                    ||DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")
                    ||DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                    ||DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                    ||DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
                if (switchFragment != null) {
                    // With no LongByteData yet, upReceiveFragment(0) runs before updateUI, so for
                    // keys listed in both methods the switch fragment refreshes twice.
                    if (ModuleConstant.LongByteData == null) {
                        upReceiveFragment(0);
                        switchFragment.updateUI();
                    } else {
                        switchFragment.updateUI();
                    }
                }
            }
        } else if (pos == 1) {
            if (measureFragment != null) {
                measureFragment.updateUI();
                // New data can change the measurement state, so the menu is rebuilt to switch
                // between start and end.
                invalidateOptionsMenu();
            }
        } else if (pos == 2) {
            // The electricity pages react only to binary data; "data" and "dataThree" leave them
            // as they are.
            if(str.equals("binary")){
                if (electricityFragment != null) {
                    // Without LongByteData the fragment is asked for values through
                    // onGizDeviceValue; once the data exists, updateUI redraws from it.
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
        // Any incoming data dismisses the loading dialog, whichever page is showing.
        if(DeviceConstant.device!=null){
            DialogLoding.cancel();
        }
    }

    public void onGizDeviceControlled() {
        // The activity closes when the presenter has no device or the stored "double_child" equals
        // "finish".
        if (mPresenter.getDevice() == null || SPUtils.getInstance().getString("double_child").equals("finish")) {
            DialogLoding.cancelConnet();
            DialogLoding.cancel();
            tofinish();
        } else {
            // The connecting dialog stays until the status request answers. onClick closes it and
            // finishes; onSuccess closes it and sends start-up commands.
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
                    if (DeviceConstant.device.getProductKey().equals("93dc4922c86a435ea6b19317e696eed4")
                            || DeviceConstant.device.getProductKey().equals("528430edb9ca44da99d255b6a3834210")
                            || DeviceConstant.device.getProductKey().equals("6294529efc504537b5e1f031c5c79026")
                            || DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                            || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")
                            || DeviceConstant.device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")
                            || DeviceConstant.device.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")
                            || DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")
                            ||DeviceConstant.device.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")
                            ||DeviceConstant.device.getProductKey().equals("205272d7e4904d5c85de0a472a639212")
                            ||DeviceConstant.device.getProductKey().equals("f34c5cf6bbbc418f88fe81868f31d6f0")) {
                        // These devices start with real-time measurement off, by sending
                        // RT_measurement_P1 false.
                        mPresenter.sendCommand("RT_measurement_P1", false, DeviceConstant.device);
                    } else if (DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
                        // This device instead gets RT_Meas 0 and then a one-byte Cmd payload, sent
                        // one after the other.
                        mPresenter.sendCommand("RT_Meas", 0, DeviceConstant.device);
                        mPresenter.sendCommand("Cmd", new byte[]{0x01}, DeviceConstant.device);
                    }

                }
            });


        }
    }

    private String getTitleName() {
        // Starts empty, so with no device the title is blank.
        String str = "";
        if (DeviceConstant.device != null) {
            str = TextUtils.isEmpty(DeviceConstant.device.getAlias()) ?
                    DeviceConstant.device.getProductName() : DeviceConstant.device.getAlias();
            // "p0" keeps the alias or product name, while "p1" and "p2" take the matching remark
            // segment when it is not empty. Example: remark "Hall:Porch" with "p1" gives "Hall".
            if (!SPUtils.getInstance().getString("double_child").equals("p0")) {
                if (SPUtils.getInstance().getString("double_child").equals("p1")) {//第一个
                    if (!TextUtils.isEmpty(getName("p1"))) {
                        str = getName("p1");
                    }
                } else if (SPUtils.getInstance().getString("double_child").equals("p2")) {//第二个
                    if (!TextUtils.isEmpty(getName("p2"))) {
                        str = getName("p2");
                    }
                }
            }
        }
        return str;
    }

    private String getName(String key) {
        String str = "";
        String remark = DeviceConstant.device.getRemark();
        // The remark is used only when it contains ":"; otherwise the result is empty and the
        // caller keeps the alias.
        if (!android.text.TextUtils.isEmpty(remark) && remark.contains(":")) {
            // A limit of -1 keeps trailing empty segments, so "Hall:" yields ["Hall", ""] and
            // split[1] exists; "p2" then gives "", and getTitleName falls back to the alias.
            String[] split = remark.split(":", -1);
            if (key.equals("p1")) {
                str = split[0];
            }
            if (key.equals("p2")) {
                str = split[1];
            }
        }
        return str;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first back event finishes the activity and is consumed; repeat events from
            // a held key go to super.onKeyDown.
            if (event.getRepeatCount() == 0) {
                tofinish();
                consumed = true;
            }
        }
        if (!consumed) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.clear();
        // progressDialog is static, so cancelling and nulling it here keeps that dialog from
        // outliving this activity.
        if (DialogLoding.progressDialog != null && DialogLoding.progressDialog.isShowing()) {
            DialogLoding.progressDialog.cancel();
            DialogLoding.progressDialog = null;
        }
    }

    private void tofinish() {
        RxActivityTool.finishActivity(this);
    }

    /**
     * 设置
     */
    private void toSet() {
        RxActivityTool.skipActivity(this, SetActivity.class);
    }
}
