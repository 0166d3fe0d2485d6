/*
 * Pairs a Wi-Fi onboarding presenter, generic in T, with a view that receives a countdown value
 * and the mac, did and passcode strings of an onboarded device.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.config.AirlinkCountDownActivity;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;

import java.util.List;

public interface AirlinkCountDownContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getCountDown(AirlinkCountDownActivity activity);

        /**
         * Takes the SSID, password, configure mode, soft-AP SSID prefix, an int timeout and a list
         * of GAgent types, so the caller supplies the whole configuration in one call.
         */
        void setDeviceOnboarding(String ssid, String password, GizWifiConfigureMode mode, String softApSsidPrefix, int timeout, List<GizWifiGAgentType> types, AirlinkCountDownActivity activity);
    }

    interface AirlinkCountDownView extends BaseContract.BaseView {
        void showCountDown(Long time);

        void showDeviceOnboarding(String mac, String did, String passcode);
    }
}
