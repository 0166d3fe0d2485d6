/*
 * Pairs a device list presenter, generic in T, with a view whose only callback, showRefresh, takes
 * no arguments and so carries no data.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.control.DeviceListFragment;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.List;
import java.util.Map;

/**
 * 设备列表界面
 */
public interface DeviceListContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * Takes a list of string-keyed maps, the same element shape that MainContract's view
         * receives through showBindingUsersList.
         */
        void getBindingUsers(List<Map<String, Object>> data);

        void setSubscribe(String productKey, boolean b, GizWifiDevice device);

        /**
         * Takes a list of product keys alongside the uid and token, unlike the two-argument
         * getDeviceList in DeviceProductContract.
         */
        void getDeviceList(String uid, String token, List<String> productKeys);

        void getOnRefresh(DeviceListFragment fragment);

        void unbindDevice(String uid, String token, String did);
    }

    interface DeviceListView extends BaseContract.BaseView {
        void showRefresh();
    }
}
