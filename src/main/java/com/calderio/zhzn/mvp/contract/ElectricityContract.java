/*
 * Pairs a single-command presenter, generic in T, with an empty view interface, so this view adds
 * no callbacks beyond BaseContract.BaseView.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

public interface ElectricityContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void sendCommand(String key, Object object, GizWifiDevice device);
    }

    interface ElectricityView extends BaseContract.BaseView {
    }
}
