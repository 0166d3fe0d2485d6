/*
 * Runs the app's main screen. It has a toolbar, a bottom bar that swaps one container between a
 * device-list fragment and a message-center fragment, and a message badge. Clicking the first or
 * third tab sets index, swaps the fragment and calls invalidateOptionsMenu, so
 * onPrepareOptionsMenu shows or hides the group menu entry. On each resume it asks MainPresenter
 * for sharing messages and bound devices, using the token and uid stored in SPUtils. Device
 * results go to the device fragment, while message results rebuild OtherConstant.messages and the
 * badge before the message fragment is told.
 */
package com.calderio.zhzn.module.main;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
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

import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.OtherConstant;
import com.calderio.zhzn.module.config.ChoseActivity;
import com.calderio.zhzn.module.control.DeviceListFragment;
import com.calderio.zhzn.module.group.GroupListActivity;
import com.calderio.zhzn.module.message.MessageCenterFragment;
import com.calderio.zhzn.mvp.contract.MainContract;
import com.calderio.zhzn.mvp.presenter.MainPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizMessage;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizMessageType;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseToolbarActivity<MainPresenter> implements MainContract.MainView {
    @BindView(R.id.bottom_item_first)
    ImageView bottom_item_first;   //首页
    @BindView(R.id.bottom_item_second)
    ImageView bottom_item_second;   //添加
    @BindView(R.id.bottom_item_third)
    ImageView bottom_item_third;   //消息
    /**
     * Badge made visible by didQueryMessageList only when at least one message passes its filter.
     */
    @BindView(R.id.center_iv_msg)
    ImageView center_iv_msg;

    /**
     * Both fragments are created by showFragment and then kept; each stays null until its tab is
     * first shown, which is why every forwarding method checks for null.
     */
    private DeviceListFragment deviceListFragment;
    private MessageCenterFragment messageFragment;

    /**
     * 0-首页
     * 1-消息
     */
    private int index = 0;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    protected void initToolbarWight() {
        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
        // initFragment shows tab 0 and so creates deviceListFragment here, before onResume starts
        // the presenter requests whose results are forwarded to it.
        initFragment();
        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so the badge and device list refresh
        // whenever the user comes back, for example from ChoseActivity.
        mPresenter.queryMessageList(SPUtils.getInstance().getString("token"), GizMessageType.GizMessageSharing,MainActivity.this);
        mPresenter.getBoundDevices(SPUtils.getInstance().getString("uid"), SPUtils.getInstance().getString("token"));
        LogUtils.e("版本sdk",GizWifiSDK.sharedInstance().getVersion());
        LogUtils.e("activity","MainActivity");
    }

    private void initToolbar() {
        // mBack is forced to false, so the branch below always clears the navigation icon.
        mBack                   = false;
        mToolbarCentre.setTitle(R.string.device_list_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        if (mBack) mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        else mToolbarCentre.setNavigationIcon(null);
        mToolbarCentre.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.grounp_my_device) {
                   toMyGroup();
                }
                // Returns false even after opening the group list, so the click is reported as not
                // consumed.
                return false;
            }
        });
    }

    private void initFragment() {
        showFragment(0);
        bottom_item_first.setSelected(true);
        bottom_item_third.setSelected(false);

    }

    private void initClick() {
        // throttleFirst passes the first click and drops others for 1 second, so a quick double
        // tap switches tabs once; bindToLifecycle ends the subscription with the activity.
        RxView.clicks(bottom_item_first).throttleFirst(1, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mToolbarCentre.setTitle(R.string.device_list_title);
                index = 0;
                showFragment(0);
                bottom_item_first.setSelected(true);
                bottom_item_third.setSelected(false);
                // Makes the framework call onPrepareOptionsMenu again, which reads the new index.
                invalidateOptionsMenu();
            }
        });

        // Uses a 3-second window because this tab starts ChoseActivity, and a fast second tap
        // would start it again.
        RxView.clicks(bottom_item_second).throttleFirst(3, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toAddDevice();
            }
        });

        RxView.clicks(bottom_item_third).throttleFirst(1, TimeUnit.SECONDS).compose(this.<Object>bindToLifecycle()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mToolbarCentre.setTitle(R.string.center_title);
                index = 1;
                showFragment(1);
                bottom_item_first.setSelected(false);
                bottom_item_third.setSelected(true);
                invalidateOptionsMenu();
            }
        });
    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing before inflating keeps repeated invalidations from stacking duplicate items;
        // the group entry is visible only while index is 0.
        menu.clear();
        getMenuInflater().inflate(R.menu.grounp_set, menu);
        if (index == 0) {
            menu.findItem(R.id.grounp_my_device).setVisible(true);
        } else {
            menu.findItem(R.id.grounp_my_device).setVisible(false);
        }
        return true;
    }

    /**
     * Shows one tab in R.id.viewpage, tagging fragments "0" or "1" by tab number. If a fragment
     * with that tag exists but no instance is held, a new one replaces the container's content. If
     * neither exists, a new one is added. In the remaining listed case, a held instance missing
     * from the manager is added again. Then, in the same transaction, every fragment is hidden and
     * the chosen one is shown.
     */
    private void showFragment(int tabIndex) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();

        Fragment areaFragment = fm.findFragmentByTag("" + tabIndex);
        if (tabIndex == 0) {
            if (areaFragment != null && deviceListFragment == null) {
                deviceListFragment = new DeviceListFragment();
                fragmentTransaction.replace(R.id.viewpage, deviceListFragment, "0");
            } else if (areaFragment == null && deviceListFragment == null) {
                deviceListFragment = new DeviceListFragment();
                fragmentTransaction.add(R.id.viewpage, deviceListFragment, "0");
            } else if (areaFragment != null && deviceListFragment != null && !fm.getFragments().contains(deviceListFragment)) {
                fragmentTransaction.add(R.id.viewpage, deviceListFragment, "0");
            }
        }

        if (tabIndex == 1) {
            if (areaFragment != null && messageFragment == null) {
                messageFragment = new MessageCenterFragment();
                fragmentTransaction.replace(R.id.viewpage, messageFragment, "1");
            } else if (areaFragment == null && messageFragment == null) {
                messageFragment = new MessageCenterFragment();
                fragmentTransaction.add(R.id.viewpage, messageFragment, "1");
            } else if (areaFragment == null && messageFragment != null && !fm.getFragments().contains(messageFragment)) {
                fragmentTransaction.add(R.id.viewpage, messageFragment, "1");
            }
        }

        // getFragments lists only committed fragments, so one added above in this still-open
        // transaction is not hidden; the show call below leaves only the chosen tab visible.
        List<Fragment> fragments = fm.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            fragmentTransaction.hide(fragments.get(i));
        }
        if (tabIndex == 0) fragmentTransaction.show(deviceListFragment);
        if (tabIndex == 1) fragmentTransaction.show(messageFragment);

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * 退出程序
     */
    long exitTime = 0;
    /**
     * The back key needs two presses within 2000 ms to finish. With exitTime 0, a press at t=10000
     * gives 10000 > 2000, so a toast shows and exitTime becomes 10000; a press at t=11500 gives
     * 1500, so finish() runs. Held-key repeats and other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this,
                        "再按一次返回键退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void didQueryMessageList(List<GizMessage> messageList) {
        // The badge is hidden, then shown once any message has status ordinal 0 and content
        // containing "给您共享了设备". Only such messages refill OtherConstant.messages; an empty result
        // hides the badge but leaves that list untouched.
        if (messageList.size() > 0) {
            center_iv_msg.setVisibility(View.INVISIBLE);
            OtherConstant.messages.clear();
            for (GizMessage message:messageList){
                if (message.getStatus().ordinal() == 0 && message.getContent().contains("给您共享了设备")) {
                    OtherConstant.messages.add(message);
                    center_iv_msg.setVisibility(View.VISIBLE);
                }
            }
        } else {
            center_iv_msg.setVisibility(View.INVISIBLE);
        }

        // The message fragment is told only after the list is rebuilt, and only once tab 1 has
        // created it.
        if (messageFragment != null) {
            messageFragment.didQueryMessageList();
        }
    }

    @Override
    public void showBindingUsers(String did, List<GizUserInfo> gizUserInfoList) {
        // This and the following callbacks pass presenter results to deviceListFragment unchanged
        // and drop them while it is null.
        if (deviceListFragment!=null){
            deviceListFragment.showBindingUsers(did,gizUserInfoList);
        }

    }

    @Override
    public void showBindingUsersList(List<Map<String, Object>> list) {
        if (deviceListFragment!=null){
            deviceListFragment.showBindingUsersList(list);
        }
    }

    @Override
    public void showUnbindDevice(Map<String, Object> map) {
        if (deviceListFragment!=null){
            deviceListFragment.showUnbindDevice(map);
        }
    }

    @Override
    public void showReceiveData(Map<String, Object> map) {
        if (deviceListFragment!=null){
            deviceListFragment.showReceiveData(map);
        }
    }

    @Override
    public void showSubscribe(Map<String, Object> map) {
        if (deviceListFragment!=null){
            deviceListFragment.showSubscribe(map);
        }
    }

    @Override
    public void pushIntent(GizWifiDevice mDevice) {
        if (deviceListFragment!=null){
            deviceListFragment.pushIntent(mDevice);
        }
    }

    public void setDevice(GizWifiDevice device) {
       mPresenter.setDevice(device);
    }

    @Override
    public void showError(int error) {
        // Closes any loading dialog before showing the error text for the code.
        DialogLoding.cancel();
        ErrorConstant.toastError(error, mContext);
    }

    @Override
    public void restartApp() {
        // Replaces this screen with SplashActivity, which runs the startup flow again.
        RxActivityTool.skipActivityAndFinish(mContext, SplashActivity.class);
    }

    public void toAddDevice(){
        RxActivityTool.skipActivity(mContext,ChoseActivity.class);
    }

    private void toMyGroup(){
        RxActivityTool.skipActivity(mContext,GroupListActivity.class);
    }

    private void initWight() {

    }


    @Override
    public int getLayoutToolbarId() {
        return R.layout.activity_main;
    }

}
