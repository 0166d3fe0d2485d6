/*
 * Lists the current user's devices of the selected product in a pull-to-refresh RecyclerView and
 * opens device control for a chosen device. The list is requested from DeviceProductPresenter on
 * every resume and every pull, using the user stored under "product_userInfo" and the key stored
 * under "product_key". showBindingList then replaces mList and the adapter data. Tapping an online
 * or controlled device subscribes to it, and showSubscribe opens DeviceControlActivity once the
 * subscription succeeds.
 */
package com.calderio.zhzn.module.products;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.invincible.rui.apputil.base.activity.BaseRefreshActivity;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.statusbar.StatusBarUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.zhzn.R;
import com.calderio.zhzn.di.bean.GizDevice;
import com.calderio.zhzn.di.bean.UserInfo;
import com.calderio.zhzn.di.constant.DeployConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.control.DeviceControlActivity;
import com.calderio.zhzn.mvp.contract.DeviceProductContract;
import com.calderio.zhzn.mvp.presenter.DeviceProductPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.List;

public class DeviceProductActivity extends BaseRefreshActivity<DeviceProductPresenter, GizDevice> implements DeviceProductContract.DeviceProductView {

    /**
     * Created in initWight and given new data in showBindingList.
     */
    private DeviceProductAdapter adapter;

    @Override
    protected void initInject() {
        ComponentUtil.getActivityComponent(this).inject(this);
    }

    @Override
    public void initRefreshWight() {
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.cyht_main_color));
        initToolbar();
        initWight();
    }

    private void initToolbar() {
        mBack = true;
        mToolbarCentre.setTitle(R.string.device_product_title);
        mToolbarCentre.setTitleTextColor(ResourceUtil.getColor(this, R.color.cyht_white_color));
        mToolbarCentre.setBackgroundColor(ResourceUtil.getColor(this, R.color.cyht_main_color));
        // mBack is set just above, so this branch always installs the back selector icon.
        if (mBack) {
            mToolbarCentre.setNavigationIcon(R.drawable.cyht_back_selector);
        } else {
            mToolbarCentre.setNavigationIcon(null);
        }
    }

    private void initWight() {
        mRefresh.setColorSchemeColors(ResourceUtil.getColor(mContext, R.color.cyht_main_color));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        // The adapter starts on the base class's mList; later lists reach it through setNewData.
        adapter = new DeviceProductAdapter(DeviceProductActivity.this, mList);
        // The empty layout is attached to the RecyclerView's parent and shows when the list has no
        // items.
        adapter.setEmptyView(R.layout.device_empty_view, (ViewGroup) mRecycler.getParent());
        // Load-more is disabled, so the adapter shows only what each getDeviceList result
        // supplies.
        adapter.setEnableLoadMore(false);
        adapter.openLoadAnimation(4);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mList directly. This lines up with the adapter because
                // showBindingList gives the same list to setNewData.
                if (mList.size() > 0) {
                    GizDevice device = mList.get(position);
                    // Only GizDeviceOnline and GizDeviceControlled devices go ahead. Any other
                    // status only shows the offline toast and sends no request.
                    if (device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                        DialogLoding.showRxDialogShapeLoading(mContext);
                        mPresenter.setDevice(device);
                        // The secret comes from DeployConstant.KEY_SECRET_MAP, keyed by the
                        // device's product key. true asks for a subscription, and the result
                        // arrives in showSubscribe.
                        mPresenter.setSubscribe(DeployConstant.KEY_SECRET_MAP.get(device.getProductKey()), true, device);
                    } else {
                        ToastUtils.showToast(R.string.toast_device_offline);
                    }
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the return from DeviceControlActivity, so the list
        // and its net states are fetched again each time.
        UserInfo user = SPUtils.getInstance().getObject("product_userInfo", UserInfo.class);
        mPresenter.getDeviceList(user.getUid(), SPUtils.getInstance().getString("product_key"));
    }

    @Override
    public void getOnRefresh() {
        UserInfo user = SPUtils.getInstance().getObject("product_userInfo", UserInfo.class);
        // Sends the same request as onResume, triggered by pull-to-refresh.
        mPresenter.getDeviceList(user.getUid(), SPUtils.getInstance().getString("product_key"));
    }

    @Override
    public void showBindingList(List<GizDevice> products) {
        DialogLoding.cancel();
        DialogLoding.cancelConnet();
        mRefresh.setRefreshing(false);
        // mList is reassigned before setNewData so that item clicks index the list now on screen.
        mList = products;
        adapter.setNewData(mList);
    }

    @Override
    public void showSubscribe(GizWifiDevice device, boolean isSubscribe) {
        DialogLoding.cancel();
        DialogLoding.cancelConnet();
        mRefresh.setRefreshing(false);
        // A failed subscription only closes the dialogs and the spinner, and the user stays on the
        // list.
        if (isSubscribe) {
            // ModuleConstant is cleared and the subscribed SDK device is passed to the presenter
            // before DeviceControlActivity is opened.
            ModuleConstant.clear();
            mPresenter.setDevice(device);
            toDeviceControl();
        }
    }

    @Override
    public int getLayoutToolbarId() {
        return R.layout.fragment_refresh;
    }

    public void toDeviceControl() {
        RxActivityTool.skipActivity(mContext, DeviceControlActivity.class);
    }


}
