/*
 * Pairs a view that shows a list of string-keyed maps with a presenter that sends named values to
 * a GizWifiDevice and has a separate alarm call.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.List;
import java.util.Map;

public interface SetErrorListContract {

    interface SetErrorListView extends BaseContract.BaseView{
        void showReceiveData(List<Map<String,Object>>list);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);
        /**
         * Unlike sendCommand, takes no name, value or device.
         */
        void sendAlarmCommond();
    }

}
