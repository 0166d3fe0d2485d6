/*
 * Lists the signed-in user's bound devices in a pull-to-refresh list and opens a control screen
 * for the one tapped. A refresh or a resume asks the presenter for the device list using the uid
 * and token kept in SPUtils, and results come back through the show methods. showBindingUsersList
 * replaces the contents of mList and, five seconds later, asks for the users bound to each device;
 * showBindingUsers then attaches those users to the matching entry. A tap on an online or
 * controlled device subscribes to it, and showSubscribe picks the control activity from the
 * device's product key. A long press asks for confirmation and then unbinds the device.
 */
package com.calderio.zhzn.module.text;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.invincible.rui.apputil.base.fragment.BaseRefreshFragment;
import cn.invincible.rui.apputil.utils.moduleutil.RxActivityTool;
import cn.invincible.rui.apputil.utils.resource.ResourceUtil;
import cn.invincible.rui.apputil.utils.storge.SPUtils;
import cn.invincible.rui.apputil.utils.text.TextUtils;
import cn.invincible.rui.apputil.utils.toast.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calderio.zhzn.R;
import com.calderio.zhzn.di.constant.DeployConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.control.DeviceControlActivity;
import com.calderio.zhzn.module.control.DeviceListAdapter;
import com.calderio.zhzn.module.dual.DualControlActivity;
import com.calderio.zhzn.module.main.MainActivity;
import com.calderio.zhzn.module.three.ThreeControlActivity;
import com.calderio.zhzn.mvp.contract.TextListContract;
import com.calderio.zhzn.mvp.presenter.TextListPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextListFragment extends BaseRefreshFragment<TextListPresenter, Map<String,Object>> implements TextListContract.TextListView {



    @Override
    protected void initInject() {
        // Fills this fragment's injected fields through the fragment component; every later call
        // on mPresenter depends on this having run.
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    /**
     * Hands this view to the presenter, then requests the device list with the stored uid and
     * token, limited to the product keys in DeployConstant.PRODUCT_KEY_LIST.
     */
    @Override
    public void getOnRefresh() {
        this.mPresenter.getOnRefresh(this);

        mPresenter.getDeviceList(SPUtils.getInstance().getString("uid"), SPUtils.getInstance().getString("token"), DeployConstant.PRODUCT_KEY_LIST);
    }

    @Override
    protected void initRefreshWidget() {
        this.mRefresh.setColorSchemeColors(ResourceUtil.getColor(mContext, R.color.cyht_main_color));

        // The adapter is built here, so the list exists before the first data arrives.
        this.initAdapter();
    }

    /**
     * The adapter wraps mList itself rather than a copy, so later edits to mList show once the
     * adapter is notified.
     */
    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this.mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRecycler.setLayoutManager(manager);
        final DeviceListAdapter adapter = new DeviceListAdapter(getApplicationContext(), this.mList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Only devices whose status is online or controlled go on to subscribe; any other
                // status shows the offline toast instead.
                if (TextListFragment.this.mList.size() > 0) {
                    GizWifiDevice device= (GizWifiDevice) mList.get(i).get("GizWifiDevice");
                    if (device.getNetStatus()==GizWifiDeviceNetStatus.GizDeviceOnline || device.getNetStatus()==GizWifiDeviceNetStatus.GizDeviceControlled) {
                        DialogLoding.showRxDialogShapeLoading(mContext);
                        // Clears the stored "double_child" value before a new device is
                        // subscribed.
                        SPUtils.getInstance().putString("double_child","");
                        // Stores the chosen device on the hosting MainActivity; getContext assumes
                        // that host.
                        getContext().setDevice(device);
                        // The subscribe secret is looked up by the device's product key; the
                        // loading dialog shown above is closed in showSubscribe or showError.
                        mPresenter.setSubscribe(DeployConstant.KEY_SECRET_MAP.get(device.getProductKey()),true,device);
                    }
                    else {
                        ToastUtils.showToast(R.string.toast_device_offline);
                    }
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {

            // Returns true, so the long press is consumed whether or not a dialog opens.
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int i) {
                if (TextListFragment.this.mList.size() > 0) {

                    // Final so the confirm callback below can read the device's did after this
                    // method returns.
                    final GizWifiDevice gizdevice= (GizWifiDevice) mList.get(i).get("GizWifiDevice");

                    DialogLoding.delete(mContext, new DialogLoding.OnDialogLodingClick() {
                        @Override
                        public void onClick(View view) {
                            DialogLoding.showRxDialogShapeLoading(mContext);
                            mPresenter.unbindDevice(SPUtils.getInstance().getString("uid"),SPUtils.getInstance().getString("token"),gizdevice.getDid());
                        }
                    });
                }
                return true;
            }
        });

        // The empty view is placed in the recycler's parent and shows while mList has no entries;
        // load-more is off because the list is only ever replaced whole.
        adapter.setEmptyView(R.layout.device_empty_view,(ViewGroup) this.mRecycler.getParent());
        adapter.setEnableLoadMore(false);

        this.mRecycler.setAdapter(adapter);

    }


    @Override
    public void showRefresh() {
        mRefresh.setRefreshing(false);
    }

    @Override
    public void onResume() {
        // Fetches the list again on every resume, so returning from a control or settings screen
        // shows the current devices.
        super.onResume();

        mPresenter.getDeviceList(SPUtils.getInstance().getString("uid"), SPUtils.getInstance().getString("token"), DeployConstant.PRODUCT_KEY_LIST);
    }

    public void showBindingUsers(String did, List<GizUserInfo> list) {
        mRefresh.setRefreshing(false);
        changeList(did,list);
    }

    /**
     * Clears and refills mList in place rather than swapping it, because the adapter holds this
     * same list object.
     */
    public void showBindingUsersList(List<Map<String,Object>> list) {
        mRefresh.setRefreshing(false);
        if (mList!=null){
            mList.clear();
        }
        mList.addAll(list);

        getBindingUsers();
    }

    /**
     * Copies mList into a snapshot so the delayed request sees the list as it was now; the Handler
     * posts to the looper of the calling thread and runs after 5000 ms, so two refreshes within
     * five seconds queue two requests, each with its own snapshot.
     */
    private void getBindingUsers(){
        List<Map<String,Object>> listmap=new ArrayList<>();
        listmap.addAll(mList);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                mPresenter.getBindingUsers(listmap);
            }
        }, 5000);
    }

    /**
     * Closes the loading dialog from the confirm step and redraws the list; nothing is removed
     * from mList here.
     */
    public void showUnbindDevice(Map<String,Object> map) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        ToastUtils.showToast(R.string.unbound_success);
        mRecycler.getAdapter().notifyDataSetChanged();
    }

    /**
     * Opens the generic control screen whatever the map contains.
     */
    public void showReceiveData(Map<String,Object> map) {
        toDeviceControl();
    }

    /**
     * The map must hold a Boolean under "isSubscribed" and the device under "device". When not
     * subscribed, only the dialog and spinner are closed.
     */
    public void showSubscribe(Map<String,Object> map) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        boolean issubscribe=(boolean)map.get("isSubscribed");
        GizWifiDevice device= (GizWifiDevice)map.get("device");
        if (issubscribe){
            // Resets the shared values in ModuleConstant before any control screen opens, so the
            // new screen does not start from the previous device's data.
            ModuleConstant.clear();

            // One product key opens ThreeControlActivity, a second opens DualControlActivity, and
            // any other key opens DeviceControlActivity.
            if (device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")){
                toThreeControl();
            } else if (device.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")){
                toDualControl();
            }else {
                toDeviceControl();
            }
        }
    }

    @Override
    public void showError(String error) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        // A null or empty message only closes the dialog and the spinner, with no toast.
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showToast(error);
        }
    }

    @Override
    public MainActivity getContext() {
        // Casting mContext means the fragment must be hosted by MainActivity; any other host
        // throws ClassCastException.
        return (MainActivity) mContext;
    }


    /**
     * An empty user list changes nothing. Otherwise only the first entry whose device did matches
     * gets the list under "ListGizUserInfo"; for example, with entries for did A and did B and did
     * B passed in, index 1 is updated and the loop stops.
     */
    private void changeList(String did,List<GizUserInfo> list){
        if (list.size()>0){
            for (int i=0; i<mList.size(); i++){
                Map<String,Object> map=mList.get(i);
                if (((GizWifiDevice)map.get("GizWifiDevice")).getDid().equals(did)){
                    map.put("ListGizUserInfo",list);
                    // Writes back the same map object that was just changed, so it is the adapter
                    // notify below that makes the change visible.
                    mList.set(i,map);
                    break;
                }
            }

            mRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    public void toDeviceControl() {
        RxActivityTool.skipActivity(mContext, DeviceControlActivity.class);
    }

    public void toThreeControl() {
        RxActivityTool.skipActivity(mContext, ThreeControlActivity.class);
    }

    private void toDualControl() {
        RxActivityTool.skipActivity(mContext, DualControlActivity.class);
    }
}
