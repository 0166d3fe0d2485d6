/*
 * Pairs a command presenter that has two sendCommand overloads with a view that receives device
 * data as a string-keyed map.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface DoubleContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void sendCommand(String key, Object object, GizWifiDevice device);

        /**
         * This overload takes a ConcurrentHashMap of key-value pairs for one device instead of a
         * single key and Object value.
         */
        void sendCommand(ConcurrentHashMap<String, Object> values, GizWifiDevice device);
    }

    interface DoubleView extends BaseContract.BaseView {
        void showReceiveData(Map<String, Object> data);
    }
}
