/*
 * Pairs a presenter that queries a group's devices and changes a device subscription with a view
 * that receives the device list and a subscription outcome.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.List;

public interface GroupDeviceContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void queryGroupDevice(String groupId);

        void setSubscribe(String productKey, boolean b, GizWifiDevice device);
    }

    interface GroupDeviceView extends BaseContract.BaseView {
        void showGroupDevice(List<GizWifiDevice> data);

        /**
         * Receives the SDK error code together with the device and a boolean flag, so the view
         * gets both a code and a yes-or-no result.
         */
        void getDidSetSubscribe(GizWifiErrorCode result, GizWifiDevice did, boolean success);
    }
}
