/*
 * Pairs a view with a data-free receive callback with a presenter that sends one named value of
 * any type to a GizWifiDevice.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

public interface SetPrepayContract {

    interface SetPrepayView extends BaseContract.BaseView{
        void showReceiveData();
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);
    }
}
