/*
 * Pairs a command-sending presenter, generic in T, with a view that receives device data as a
 * string-keyed map.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.task.CirculationTaskActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;

public interface CirculationContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        /**
         * Sends one key-value pair to a GizWifiDevice; the value is typed Object, so the compiler
         * does not check its type.
         */
        void sendCommand(String key, Object object, GizWifiDevice device, CirculationTaskActivity activity);
    }

    interface CirculationView extends BaseContract.BaseView {
        void showReceiveData(Map<String, Object> data);
    }
}
