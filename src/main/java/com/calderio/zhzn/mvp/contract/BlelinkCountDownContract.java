/*
 * Declares the same presenter and view shapes as AirlinkCountDownContract, except that each
 * activity parameter is typed as BleLinkCountDownActivity.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.module.config.BleLinkCountDownActivity;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;

import java.util.List;

public interface BlelinkCountDownContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getCountDown(BleLinkCountDownActivity activity);

        void setDeviceOnboarding(String ssid, String password, GizWifiConfigureMode mode, String softApSsidPrefix, int timeout, List<GizWifiGAgentType> types, BleLinkCountDownActivity activity);
    }

    interface BlelinkCountDownView extends BaseContract.BaseView {
        /**
         * The parameter is a boxed Long, so unlike a primitive long it can also be null.
         */
        void showCountDown(Long time);

        /**
         * Receives the same three strings as the Airlink view's onboarding callback, in the order
         * mac, did, passcode.
         */
        void showDeviceOnboarding(String mac, String did, String passcode);
    }
}
