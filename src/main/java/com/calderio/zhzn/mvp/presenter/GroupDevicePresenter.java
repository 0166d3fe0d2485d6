/*
 * Shows the devices of one group and relays subscription results to the view. queryGroupDevice
 * fetches the group's member list over the network, matches each member did against the devices
 * the GizWifi SDK already holds, puts online devices first and passes the list to the view.
 * setDevice stores a device in the shared DeviceConstant.device and attaches this presenter's
 * listener to it. A later setSubscribe on that device then reports back through didSetSubscribe,
 * which hands the result to the view on the Android main thread.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.subscriber.BaseRxSubscriber;
import cn.invincible.rui.apputil.utils.rx.RxUtils;

import com.calderio.zhzn.base.presenter.BaseGroupPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.mvp.contract.GroupDeviceContract;
import com.calderio.zhzn.network.helper.RetrofitHelper;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupDevicePresenter extends BaseGroupPresenter<GroupDeviceContract.GroupDeviceView> implements GroupDeviceContract.Presenter<GroupDeviceContract.GroupDeviceView> {
    private RetrofitHelper mRetrofitHelper;

    @Inject
    public GroupDevicePresenter(RetrofitHelper retrofitHelper) {
        this.mRetrofitHelper = retrofitHelper;
    }

    @Override
    public void queryGroupDevice(String id) {
        addSubscribe(mRetrofitHelper
                .queryGroupDevice(id)
                .compose(RxUtils.rxSchedulerHelper())
                .subscribeWith(new BaseRxSubscriber<ResponseBody>(mView) {
                    @Override
                    public void onSuccess(ResponseBody t) {
                        // Members without a did, or whose did matches no device in the SDK's list,
                        // are dropped, and a did listed twice adds the same device twice. A body
                        // that fails to read or parse is only printed, and the view then gets no
                        // list.
                        JSONArray jsonArray;
                        try {
                            jsonArray = new JSONArray(new String(t.bytes()));
                                List<GizWifiDevice> list = new ArrayList<>();
                                List<GizWifiDevice> allList = GizWifiSDK.sharedInstance().getDeviceList();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (jsonObject.has("did")) {
                                        String string = jsonObject.getString("did");
                                        // The loop stops at the first SDK device with that did, so
                                        // each response entry yields at most one device.
                                        for (GizWifiDevice device : allList) {
                                            if (device.getDid().equals(string)) {
                                                list.add(device);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // online devices first
                                Collections.sort(list, new Comparator<GizWifiDevice>() {
                                    // Collections.sort is stable and this comparator returns 0 for
                                    // two devices of equal status, so response order is kept
                                    // within each half. For example, [A offline, B online, C
                                    // offline] becomes [B, A, C].
                                    @Override
                                    public int compare(GizWifiDevice o1, GizWifiDevice o2) {
                                        boolean online1 = o1.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline;
                                        boolean online2 = o2.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline;
                                        if (online1 == online2) {
                                            return 0;
                                        } else {
                                            return online1 ? -1 : 1;
                                        }
                                    }
                                });
                                mView.showGroupDevice(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void setSubscribe(String productKey, boolean isSubscribe, GizWifiDevice device) {
        // This only sends the request. The outcome arrives in didSetSubscribe, and only for a
        // device whose listener was installed by setDevice.
        device.setSubscribe(productKey, isSubscribe);
    }

    /**
     * Listener that setDevice attaches to the device; each callback is forwarded to the view
     * through a stream that emits one item.
     */
    private GizWifiDeviceListener gizWifiDeviceListener = new GizWifiDeviceListener() {

        @Override
        public void didSetSubscribe(final GizWifiErrorCode result, final GizWifiDevice device, final boolean isSubscribed) {
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> e) throws Exception {
                    // The three callback values travel in one map under the keys result, device
                    // and isSubscribed, and onSuccess reads them back by the same names. A key
                    // renamed on one side only gives null, which for isSubscribed throws a
                    // NullPointerException on unboxing.
                    Map<String, Object> map = new HashMap();
                    map.put("result", result);
                    map.put("device", device);
                    map.put("isSubscribed", isSubscribed);
                    e.onNext(map);
                    e.onComplete();
                }
            }, BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> t) {
                            GizWifiErrorCode result = (GizWifiErrorCode) t.get("result");
                            GizWifiDevice device = (GizWifiDevice) t.get("device");
                            boolean isSubscribed = (boolean) t.get("isSubscribed");
                            mView.getDidSetSubscribe(result, device, isSubscribed);
                        }
                    }));
        }
    };

    public void setDevice(GizWifiDevice device) {
        // A null device is ignored, leaving the previous shared device and its listener in place.
        if (device != null) {
            DeviceConstant.device = device;
            DeviceConstant.device.setListener(gizWifiDeviceListener);
        }
    }
}
