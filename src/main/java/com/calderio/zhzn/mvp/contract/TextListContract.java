/*
 * Drives a device list screen. The presenter handles binding users given a list of maps, lists
 * devices by product key, user id and device ids, unbinds a device, and sets subscription on a
 * GizWifiDevice.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.text.TextListFragment;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.List;
import java.util.Map;

public interface TextListContract {
    interface TextListView extends BaseContract.BaseView{
        void showRefresh();
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
         void getBindingUsers(List<Map<String, Object>> mData);
         void getDeviceList(String productKey, String uid, List<String>devidlist);
         void unbindDevice(String did, String uid, String mVerifyContent);
         void setSubscribe(String did, boolean subscribeFlag, GizWifiDevice mDevice);
         /**
          * The only presenter call here that takes the concrete view, TextListFragment.
          */
         void  getOnRefresh(TextListFragment view);
    }
}
