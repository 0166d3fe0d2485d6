/*
 * Pairs a presenter that sends one key-value command to a GizWifiDevice with a view that has three
 * separate map-receiving callbacks.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;

public interface DeviceControlContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void sendCommand(String key, Object object, GizWifiDevice device);
    }

    interface DeviceControlView extends BaseContract.BaseView {
        /**
         * All three callbacks take the same Map<String, Object> type, so an implementation can
         * tell them apart only by which method is called.
         */
        void showReceiveData(Map<String, Object> data);

        void showReceiveBinary(Map<String, Object> data);

        void showReceiveDataThree(Map<String, Object> data);
    }
}
