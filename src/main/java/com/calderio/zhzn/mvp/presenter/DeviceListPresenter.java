/*
 * Drives the device list screen. It asks the Gizwits SDK for the user's bound devices, unbinds
 * devices, changes subscriptions, and requests the bound users of each reachable device. A
 * one-shot timer tells the view to end its refresh. None of the SDK calls here return a value;
 * their outcomes come back through SDK callbacks.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;

import com.calderio.zhzn.module.control.DeviceListFragment;
import com.calderio.zhzn.mvp.contract.DeviceListContract;
import com.gizwits.gizwifisdk.api.GizDeviceSharing;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class DeviceListPresenter extends BaseRxPresenter<DeviceListContract.DeviceListView> implements DeviceListContract.Presenter<DeviceListContract.DeviceListView> {

    @Inject
    public DeviceListPresenter() {

    }

    @Override
    public void getOnRefresh(DeviceListFragment fragment) {
        // Emits once, five seconds after subscribing, and showRefresh then runs on the main
        // thread. The fragment lifecycle binding ends the timer if the fragment is torn down
        // first, and addSubscribe registers it with the presenter.
        addSubscribe(Observable.timer(5, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).compose(fragment.bindToLifecycle()).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.showRefresh();
                    }
                }));
    }

    @Override
    public void getDeviceList(String uid, String token, List<String> productKeys) {
        // Only uid and token go to the SDK; the bound device list arrives later through the SDK
        // callback.
        GizWifiSDK.sharedInstance().getBoundDevices(uid, token);
    }

    @Override
    public void setSubscribe(String did, boolean isSubscribe, GizWifiDevice deviceSDK) {
        deviceSDK.setSubscribe(did, isSubscribe);
    }

    @Override
    public void unbindDevice(String uid, String token, String did) {
        GizWifiSDK.sharedInstance().unbindDevice(uid, token, did);
    }

    @Override
    public void getBindingUsers(List<Map<String, Object>> deviceSDKS) {
        // Each map must hold a "token" entry and a GizWifiDevice under "GizWifiDevice". A missing
        // token throws NullPointerException at toString.
        for (int i = 0; i < deviceSDKS.size(); i++) {
            String token = deviceSDKS.get(i).get("token").toString();
            GizWifiDevice deviceSDK = (GizWifiDevice) deviceSDKS.get(i).get("GizWifiDevice");
            // Only online or controlled devices are queried, so offline devices produce no
            // request.
            if (deviceSDK.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || deviceSDK.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                GizDeviceSharing.getBindingUsers(token, deviceSDK.getDid());
            }
        }

    }
}
