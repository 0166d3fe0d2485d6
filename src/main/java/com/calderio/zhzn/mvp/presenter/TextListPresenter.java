/*
 * Presenter for a device list screen that hands user actions directly to the Gizwits SDK: fetching
 * bound devices, subscribing to or unbinding a device, and querying the binding users of devices
 * that are reachable. None of these methods returns data itself. getOnRefresh only tells the view
 * to end a refresh after a five-second delay tied to the fragment's lifecycle.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;

import com.calderio.zhzn.module.text.TextListFragment;
import com.calderio.zhzn.mvp.contract.TextListContract;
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

public class TextListPresenter extends BaseRxPresenter<TextListContract.TextListView> implements TextListContract.Presenter<TextListContract.TextListView> {


    @Inject
    public TextListPresenter() {
    }

    @Override
    public void getOnRefresh(TextListFragment lifecycleProvider) {
        // The single timer tick is delivered on the main thread, and bindToLifecycle disposes of
        // it if the fragment's lifecycle ends first, so showRefresh is not called on a view that
        // is gone.
        addSubscribe(Observable.timer(5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        mView.showRefresh();
                    }
                }));
    }

    @Override
    public void getDeviceList(String uid, String token, List<String> productKeys) {
        GizWifiSDK.sharedInstance().getBoundDevices(uid, token);
    }

    @Override
    public void setSubscribe(String productKey, boolean isSubscribed, GizWifiDevice device) {
        device.setSubscribe(productKey, isSubscribed);
    }

    @Override
    public void unbindDevice(String uid, String token, String did) {
        GizWifiSDK.sharedInstance().unbindDevice(uid, token, did);
    }

    @Override
    public void getBindingUsers(List<Map<String, Object>> result_arr) {
        // Each map must hold a non-null token under "token" and a GizWifiDevice under
        // "GizWifiDevice", or toString or getNetStatus throws; an empty list sends no requests.
        for (int i = 0; i < result_arr.size(); i++) {
            String token = result_arr.get(i).get("token").toString();
            GizWifiDevice mDevice = (GizWifiDevice) result_arr.get(i).get("GizWifiDevice");
            // Only devices that are online or controlled are queried; offline devices are skipped
            // without any notice to the view.
            if (mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || mDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                GizDeviceSharing.getBindingUsers(token, mDevice.getDid());
            }
        }
    }
}
