/*
 * Pairs a view that receives data as a string-keyed map with a presenter that sends a named value
 * to a GizWifiDevice, passing the concrete TimeEditActivity as well.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.task.TimeEditActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;

public interface TimeEditContract {
    interface TimeEditView extends BaseContract.BaseView{
        void showReceiveData( Map<String,Object> data);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice, TimeEditActivity view);
    }
}
