/*
 * Pairs a view that shows custom info as a string-keyed map with a presenter whose two calls each
 * take a GizWifiDevice and the concrete SetExportActivity.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.set.SetExportActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;

public interface SetExportContract {
    interface SetExportView extends BaseContract.BaseView{
        void showCustomInfo(Map<String,Object> data);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        //发送控制指令
        void sendCommand(String name, Object value, GizWifiDevice mDevice,SetExportActivity view);
        /**
         * Takes the info_key and companyName as separate strings, ahead of the device and
         * activity.
         */
        void setCustomInfo(String info_key, String companyName, GizWifiDevice mDevice,SetExportActivity view);
    }
}
