/*
 * Pairs a presenter that lists ungrouped devices, queries a group and adds or removes a device
 * with a view that receives a device list, a JSONArray and two argument-free callbacks.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.List;

import org.json.JSONArray;

public interface GroupSetContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getNoGroupDevice();

        /**
         * Takes the group id together with an array of already selected ids.
         */
        void queryGroupDevice(String groupId, String[] selectedId);

        void addDevices(String groupId, String deviceId);

        void deleteDevices(String groupId, String deviceId);
    }

    interface GroupSetView extends BaseContract.BaseView {
        void showNoGroupDevice(List<GizWifiDevice> data);

        void showGroupDevice(JSONArray data);

        void showAddDevicesSuccess();

        void showDeleteDevicesSuccess();
    }
}
