/*
 * Links a presenter that sends named values to a GizWifiDevice and unbinds a device with a view
 * that has a no-argument clear callback and an unbind callback taking a map.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.set.SetActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;

public interface SetContract {
    interface SetView extends BaseContract.BaseView{
        void showReceiveClear();
        void showUnbindDevice(Map<String,Object>mbind);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice);
        /**
         * Takes the concrete SetActivity rather than the SetView interface, so only that activity
         * can be passed here.
         */
        void unbindDevice(String did, String uid, String token, SetActivity view);
    }
}
