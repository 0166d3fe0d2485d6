/*
 * Pairs a countdown view with a presenter for the concrete SoftapCountDownActivity. The view takes
 * a Long countdown value and the did, key and product strings of an onboarded device.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.config.SoftapCountDownActivity;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;

import java.util.List;

public interface SoftapCountDownContract {

    interface SoftapCountDownView extends BaseContract.BaseView{
        void showCountDown(Long data);
        void  showDeviceOnboarding(String did,String key,String product);
    }
    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        void getCountDown(SoftapCountDownActivity view);
        /**
         * Takes the Wi-Fi ssid and key, a GizWifiConfigureMode, a product string, a timeout in
         * seconds and a list of GizWifiGAgentType values.
         */
        void setDeviceOnboarding(String ssid,String key,GizWifiConfigureMode model,String Product,int timeoutSeconds,List<GizWifiGAgentType>list,SoftapCountDownActivity view);
    }
}
