/*
 * Pairs a presenter that sends one key-value command and makes an argument-free request with a
 * view that receives a String; the like-named callback in SetAlarmInfoContract takes a double
 * instead.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

public interface SetAlarmTypeContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void sendCommand(String key, Object object, GizWifiDevice device);

        void getAlarmTypeCommondLine();
    }

    interface SetAlarmTypeView extends BaseContract.BaseView {
        void showReceiveResrve1(String data);
    }
}
