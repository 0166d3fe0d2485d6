/*
 * Pairs a view with a data-free receive callback with a presenter that sends named values to a
 * GizWifiDevice, sends data chosen by an int key and fetches data with no arguments.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

public interface SetDisplayContract {
    interface SetDisplayView extends BaseContract.BaseView{
        void showReceiveData();
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);
        //发送数据
        void sendData(int key);
        //获取数据
        void getData();
    }
}
