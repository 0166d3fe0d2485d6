/*
 * Pairs a view that shows custom info as a string-keyed map with a presenter offering two
 * setCustomInfo overloads for a GizWifiDevice and the concrete SetNameActivity.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.set.SetNameActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Map;

public interface SetNameContract {
    interface SetNameViewv extends BaseContract.BaseView{
        void showCustomInfo(Map<String,Object> data);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void setCustomInfo(String companyName, GizWifiDevice mDevice, SetNameActivity view);
        /**
         * Adds an info_key string before companyName, whereas the overload above takes companyName
         * alone.
         */
        void setCustomInfo(String info_key, String companyName,GizWifiDevice mDevice,SetNameActivity view);
    }
}
