/*
 * Pairs a presenter that lists devices and changes subscriptions with a view that receives
 * GizDevice lists and a per-device subscription outcome.
 */
package com.calderio.zhzn.mvp.contract;

import cn.invincible.rui.apputil.base.contract.BaseContract;

import com.calderio.zhzn.di.bean.GizDevice;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.List;

public interface DeviceProductContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void getDeviceList(String uid, String token);

        /**
         * Takes the app's GizDevice bean, while the view's showSubscribe reports back with the
         * SDK's GizWifiDevice and a success flag.
         */
        void setSubscribe(String productKey, boolean b, GizDevice device);
    }

    interface DeviceProductView extends BaseContract.BaseView {
        void showBindingList(List<GizDevice> devices);

        void showSubscribe(GizWifiDevice gizWifiDevice, boolean success);
    }
}
