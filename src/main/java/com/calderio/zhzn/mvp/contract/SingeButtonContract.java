/*
 * Pairs a view that receives a Long interval value with a presenter that sends named values to a
 * GizWifiDevice and has interval calls for two fragment types.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.control.SingeButtonFragment;
import com.calderio.zhzn.module.switchs.SwitchButtonIIFragment;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

public interface SingeButtonContract {

    interface SingeButtonView extends BaseContract.BaseView{
        void  showInterval(Long data);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);
        /**
         * Overloaded by fragment type, so which overload runs is chosen by the static type passed
         * in: SingeButtonFragment here, SwitchButtonIIFragment below.
         */
        void  interval(SingeButtonFragment view);
        void  interval(SwitchButtonIIFragment view);
    }
}
