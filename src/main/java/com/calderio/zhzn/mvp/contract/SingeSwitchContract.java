/*
 * Pairs a view that receives a Long interval value with a presenter that sends named values to a
 * GizWifiDevice and has an interval call bound to SwitchButtonFragment.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.switchs.SwitchButtonFragment;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

public interface SingeSwitchContract {
    interface SingeSwitchView extends BaseContract.BaseView{
        void  showInterval(Long data);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);
        void  interval(SwitchButtonFragment view);
    }

}
