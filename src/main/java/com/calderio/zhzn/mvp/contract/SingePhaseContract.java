/*
 * Pairs a view that declares no callbacks of its own with a presenter that sends a named value of
 * any type to a GizWifiDevice.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

public interface SingePhaseContract {
    interface SingePhaseView extends BaseContract.BaseView{

    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);
    }
}
