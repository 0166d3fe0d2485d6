/*
 * Shows the signed-in user's devices in a pull-to-refresh list and routes a tapped device to its
 * control screen. A refresh asks the presenter for the device list using the stored uid and token.
 * showBindingUsersList then replaces the contents of mList and, five seconds later, asks for each
 * device's shared users. Those answers arrive through showBindingUsers and are merged into the
 * matching row. A tap on a reachable device subscribes to it, and showSubscribe picks the control
 * activity by product key once the subscription succeeds. A long press asks for confirmation and
 * the stored login password before unbinding the device.
 */
package com.calderio.zhzn.module.control;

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
import com.calderio.zhzn.module.dual.DualControlActivity;
import com.calderio.zhzn.module.main.MainActivity;
import com.calderio.zhzn.module.switchs.SwitchControlActivity;
import com.calderio.zhzn.module.three.ThreeControlActivity;
import com.calderio.zhzn.mvp.contract.DeviceListContract;
import com.calderio.zhzn.mvp.presenter.DeviceListPresenter;
import com.calderio.zhzn.util.dialog.DialogLoding;
import com.calderio.zhzn.util.dialog.EditDialog;
import com.calderio.zhzn.util.injectutil.ComponentUtil;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <span>功能描述</span> :设备列表
 */
public class DeviceListFragment extends BaseRefreshFragment<DeviceListPresenter, Map<String,Object>> implements DeviceListContract.DeviceListView {

    @Override
    protected void initInject() {
        // Fills mPresenter through the fragment component, and every presenter call below relies
        // on it.
        ComponentUtil.getFragmentComponent(this).inject(this);
    }

    @Override
    public void getOnRefresh() {
        mPresenter.getOnRefresh(this);
        // Sends the stored uid and token together with DeployConstant.PRODUCT_KEY_LIST.
        mPresenter.getDeviceList(SPUtils.getInstance().getString("uid"),SPUtils.getInstance().getString("token"),DeployConstant.PRODUCT_KEY_LIST);
    }
    @Override
    protected void initRefreshWidget(){
        mRefresh.setColorSchemeColors(ResourceUtil.getColor(mContext,R.color.cyht_main_color));
        initAdapter();
    }
    /**
     * 初始化适配器
     */
    private void initAdapter() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        // The adapter shares the mList object with this fragment, so edits to mList appear after
        // notifyDataSetChanged without creating a new adapter.
        final DeviceListAdapter adapter = new DeviceListAdapter(getApplicationContext(),mList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a click that arrives while the list is empty, for example right after a
                // refresh has cleared it.
                if(mList.size()>0) {
                    GizWifiDevice dev = (GizWifiDevice) mList.get(position).get("GizWifiDevice");
                    if (dev.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceOnline&&dev.getNetStatus()!=GizWifiDeviceNetStatus.GizDeviceControlled) {
                        ToastUtils.showToast(R.string.toast_device_offline);
                    }else{
                        // Clears the stored dual-channel child name and records the device on
                        // MainActivity before subscribing, so both are in place when showSubscribe
                        // opens a control screen. The product key selects the secret from
                        // KEY_SECRET_MAP.
                        SPUtils.getInstance().putString("double_child","");
                        getContext().setDevice(dev);
                        mPresenter.setSubscribe(DeployConstant.KEY_SECRET_MAP.get(dev.getProductKey()),true,dev);
                    }
                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view,final int position) {
                if(mList.size()>0) {
                    final GizWifiDevice gizdevice = (GizWifiDevice) mList.get(position).get("GizWifiDevice");
                    DialogLoding.delete(mContext,new DialogLoding.OnDialogLodingClick(){
                        @Override
                        public void onClick(View view) {
                            String title=mContext.getString(R.string.set_clear_login_password);
                            DialogLoding.EditTextDialog(mContext,title,title,new EditDialog.OnEditTextClickListener(){
                                @Override
                                public void onEditText(String content) {
                                    // Only an exact match with the stored "password" value starts
                                    // the unbind. Anything else shows the mismatch toast and
                                    // leaves the device bound.
                                    if(SPUtils.getInstance().getString("password","").equals(content)){
                                        DialogLoding.showRxDialogShapeLoading(mContext);
                                        mPresenter.unbindDevice(SPUtils.getInstance().getString("uid"),SPUtils.getInstance().getString("token"),gizdevice.getDid());
                                    }else{
                                        ToastUtils.showToast(R.string.set_clear_password);
                                    }
                                }
                            });
                        }
                    });
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
        });
        // The empty view appears when mList has no rows. Load-more is turned off, so the adapter
        // never asks for another page.
        adapter.setEmptyView(R.layout.device_empty_view, (ViewGroup) mRecycler.getParent());
        adapter.setEnableLoadMore(false);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void showRefresh() {
        // Only stops the spinner; list data arrives through the other show methods.
        mRefresh.setRefreshing(false);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 跳转
     * @param dev
     */
    public void pushIntent(GizWifiDevice dev) {
        // Runs the same check and steps as a row tap, except that a loading dialog is shown first;
        // showSubscribe or showError cancels it.
        if (dev.getNetStatus() != GizWifiDeviceNetStatus.GizDeviceOnline&&dev.getNetStatus()!=GizWifiDeviceNetStatus.GizDeviceControlled) {
            ToastUtils.showToast(R.string.toast_device_offline);
        } else {
            DialogLoding.showRxDialogShapeLoading(mContext);
            //设置双路子设备名称
            SPUtils.getInstance().putString("double_child","");
            getContext().setDevice(dev);
            mPresenter.setSubscribe(DeployConstant.KEY_SECRET_MAP.get(dev.getProductKey()),true ,dev);
        }
    }


    public void showBindingUsers(String did,List<GizUserInfo> list) {
        mRefresh.setRefreshing(false);
        // did identifies which row receives these shared users.
        changeList(did,list);
    }

    /***
     * 初次进入列表显示设备列表内容
     * @param list
     */
    public void showBindingUsersList(List<Map<String,Object>> list) {
        mRefresh.setRefreshing(false);
        // Clears and refills the same list object instead of replacing it, because the adapter
        // holds that reference.
        if(mList!=null)mList.clear();
        mList.addAll(list);
        mRecycler.getAdapter().notifyDataSetChanged();
        getBindingUsers();
    }

    /**
     * 设备列表请求出对应的分享用户
     */
    private void getBindingUsers(){
        // Posts a copy so that the request made 5000 ms later still sees these rows, even if a
        // refresh clears mList in the meantime.
        final List<Map<String,Object>> listmap=new ArrayList<>();
        listmap.addAll(mList);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                mPresenter.getBindingUsers(listmap);
            }
        }, 5000);
    }

    public void showUnbindDevice(Map<String,Object> map) {
        // Cancels the dialog, stops the spinner and redraws. The rows shown afterwards are
        // whatever mList currently holds.
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        ToastUtils.showToast(R.string.unbound_success);
        mRecycler.getAdapter().notifyDataSetChanged();
    }


    public void showReceiveData(Map<String,Object> map) {
        // Any received data opens the generic control screen, whatever the product key.
        toDeviceControl();
    }
    public void showSubscribe(Map<String,Object> map) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        boolean  result = (boolean)map.get("isSubscribed");
        GizWifiDevice dev =  (GizWifiDevice)map.get("device");
        if (result) {
            //清空原有的模块内容常量接收新的数据
            ModuleConstant.clear();
            // Three product keys go to the three-way screen, one key to the dual screen and four
            // keys to the switch screen. Any other key opens the generic control screen. A failed
            // subscription opens nothing.
            if (dev.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe")||
                    "6e1a90ad31804dbb8b3d45c1fc506e78".equals(dev.getProductKey())||
                    dev.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
                toThreeControl();
            } else if (dev.getProductKey().equals("9d927f707687495a8c9bb9a7af423f7c")) {
                toDualControl();
            }else if(dev.getProductKey().equals("24a83747784e44cd9a36151c0c5c449c")||
                    dev.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522")||
                    dev.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")||
                    dev.getProductKey().equals("6016e9f287c0427994127a15dbdf6df4")) {
                toSwitchControl();
            }else{
                toDeviceControl();
            }
        }
    }
    @Override
    public void showError(String msg) {
        DialogLoding.cancel();
        mRefresh.setRefreshing(false);
        // An empty message clears the dialog and spinner without showing a toast.
        if(!TextUtils.isEmpty(msg))ToastUtils.showToast(msg);
    }

    @Override
    public MainActivity getContext() {
        // Requires the fragment to be hosted by MainActivity; any other host throws
        // ClassCastException here.
        return (MainActivity) mContext;
    }

    /**
     * 修改列表 为了显示分享用户
     * @param did
     * @param list
     */
    private void changeList(String did,List<GizUserInfo> list) {
        // An empty user list changes nothing and skips the redraw. Otherwise only the first row
        // whose device did matches gets the list, stored under the key the adapter reads. For
        // example, did "abc" found in the third row updates that row, and the loop stops there.
        if(list.size()>0) {
            for (int i = 0; i < mList.size(); i++) {
                Map<String,Object> map=mList.get(i);
                if (((GizWifiDevice) map.get("GizWifiDevice")).getDid().equals(did)) {
                    map.put("ListGizUserInfo", list);
                    mList.set(i,map);
                    break;
                }
            }
            mRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Each navigation helper opens one control activity from mContext.
     */
    public void toDeviceControl(){
        RxActivityTool.skipActivity(mContext,DeviceControlActivity.class);
    }
    public void toThreeControl(){
        RxActivityTool.skipActivity(mContext, ThreeControlActivity.class);
    }
    private void toDualControl(){
        RxActivityTool.skipActivity(mContext, DualControlActivity.class);
    }
    private void toSwitchControl(){
        RxActivityTool.skipActivity(mContext, SwitchControlActivity.class);
    }
}
