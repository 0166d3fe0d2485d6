/*
 * Pairs a command presenter that has both a single-pair overload and a ConcurrentHashMap batch
 * overload of sendCommand with a view that adds nothing to BaseContract.BaseView.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.concurrent.ConcurrentHashMap;

public interface MeasureContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void sendCommand(String key, Object object, GizWifiDevice device);
        void sendCommand(ConcurrentHashMap<String, Object> values, GizWifiDevice device);
    }

    interface MeasureView extends BaseContract.BaseView {
    }
}
