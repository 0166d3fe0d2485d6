/*
 * Pairs a view with a data-free receive callback with a presenter that sends a named value of any
 * type to a GizWifiDevice, passing the concrete SetHistoryActivity as well.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.set.SetHistoryActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

public interface SetHistoryContract {

    interface SetHistoryView extends BaseContract.BaseView{
        void showReceiveData();
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice, SetHistoryActivity view);
    }
}
