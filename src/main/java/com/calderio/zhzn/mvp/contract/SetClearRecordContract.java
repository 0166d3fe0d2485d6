/*
 * Pairs a view whose receive callback carries no data with a presenter that sends one named value
 * of any type to a given GizWifiDevice.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

public interface SetClearRecordContract {
    interface SetClearRecordView extends BaseContract.BaseView{
        void showReceiveData();
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);
    }
}
