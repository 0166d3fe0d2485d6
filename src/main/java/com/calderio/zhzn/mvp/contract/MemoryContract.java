/*
 * Pairs a presenter that sends one key and an Object value per call to a GizWifiDevice with a view
 * that receives device data as a string-keyed map.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;

public interface MemoryContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void sendCommand(String key, Object object, GizWifiDevice device);
    }

    interface MemoryView extends BaseContract.BaseView {
        void showReceiveData(Map<String, Object> data);
    }
}
