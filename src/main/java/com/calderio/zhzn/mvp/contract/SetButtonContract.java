/*
 * Pairs a settings view that receives data as a string-keyed map with a presenter that sends one
 * named value of any type to a GizWifiDevice.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;

public interface SetButtonContract {
    interface SetButtonView extends BaseContract.BaseView{
        void showReceiveData( Map<String,Object> data);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);
    }
}
