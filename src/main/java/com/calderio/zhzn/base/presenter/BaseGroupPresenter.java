/*
 * Forwards the Gizwits SDK's group callbacks onto the Android main thread and into overridable
 * hook methods. The constructor registers two listeners, one on the SDK singleton and one on the
 * device group center. Each callback packs its arguments into a map and emits it once through a
 * Flowable that subscribes on the io scheduler and is observed on the main thread. A
 * BaseRxSubscriber bound to mView then unpacks the map and calls didGetGroups or didUpdateGroups,
 * which subclasses override. The owner device from the most recent group update is kept in
 * groupOwner for subclasses to read.
 */
package com.calderio.zhzn.base.presenter;

import cn.invincible.rui.apputil.base.contract.BaseContract;
import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;
import cn.invincible.rui.apputil.base.subscriber.BaseRxSubscriber;

import com.gizwits.gizwifisdk.api.GizDeviceGroup;
import com.gizwits.gizwifisdk.api.GizDeviceGroupCenter;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiGroup;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceGroupCenterListener;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseGroupPresenter<T extends BaseContract.BaseView> extends BaseRxPresenter<T> {
    /**
     * Written only by the group-center callback, so it stays null until the first didUpdateGroups
     * callback arrives.
     */
    private GizWifiDevice groupOwner;

    /**
     * Field initializers run before this constructor body, so both listener fields are already
     * built when they are registered here.
     */
    public BaseGroupPresenter() {
        GizWifiSDK.sharedInstance().setListener(gizWifiSDKListener);
        GizDeviceGroupCenter.setListener(gizDeviceGroupCenter);
    }

    public GizWifiDevice getGroupOwner() {
        return groupOwner;
    }

    private void setGroupOwner(GizWifiDevice groupOwner) {
        this.groupOwner = groupOwner;
    }

    /**
     * Empty hook that subclasses override; it runs on the main thread with the values passed to
     * the SDK callback.
     */
    public void didGetGroups(GizWifiErrorCode result, List<GizWifiGroup> groupList) {
    }

    /**
     * The owner device is not passed to this hook; subclasses read it through getGroupOwner, which
     * is set before this hook is scheduled.
     */
    public void didUpdateGroups(GizWifiErrorCode result, List<GizDeviceGroup> groupList) {
    }



    GizWifiSDKListener gizWifiSDKListener = new GizWifiSDKListener() {
        @Override
        public void didGetGroups(final GizWifiErrorCode result, final List<GizWifiGroup> groupList) {
            // The subscription is handed to addSubscribe from BaseRxPresenter, so its lifetime
            // follows that base class rather than this listener.
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> emitter) throws Exception {
                    // The keys "result" and "groupList" must match the lookups in onSuccess;
                    // renaming one side only makes the cast there receive null.
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("groupList", groupList);
                    emitter.onNext(map);
                    // Exactly one item is emitted before completion, so the LATEST backpressure
                    // strategy never has to drop anything.
                    emitter.onComplete();
                }
            }, BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> objectMap) {
                            GizWifiErrorCode result = (GizWifiErrorCode) objectMap.get("result");
                            // Unchecked cast that relies on the map having been filled just above
                            // with the SDK's list under this key.
                            List<GizWifiGroup> groupList = (List<GizWifiGroup>) objectMap.get("groupList");
                            BaseGroupPresenter.this.didGetGroups(result, groupList);
                        }
                    }));
        }
    };

    GizDeviceGroupCenterListener gizDeviceGroupCenter = new GizDeviceGroupCenterListener() {
        @Override
        public void didUpdateGroups(final GizWifiDevice groupOwner, final GizWifiErrorCode result, final List<GizDeviceGroup> groupList) {
            // Set on the callback's own thread before the main-thread hop, so by the time
            // didUpdateGroups runs, getGroupOwner already returns this owner or a newer one.
            setGroupOwner(groupOwner);
            addSubscribe(Flowable.create(new FlowableOnSubscribe<Map<String, Object>>() {
                @Override
                public void subscribe(FlowableEmitter<Map<String, Object>> emitter) throws Exception {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result);
                    map.put("groupOwner", groupOwner);
                    map.put("groupList", groupList);
                    emitter.onNext(map);
                    emitter.onComplete();
                }
            }, BackpressureStrategy.LATEST)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseRxSubscriber<Map<String, Object>>(mView) {
                        @Override
                        public void onSuccess(Map<String, Object> objectMap) {
                            // Unpacked on the main thread, where the hook may touch the view.
                            GizWifiErrorCode result = (GizWifiErrorCode) objectMap.get("result");
                            List<GizDeviceGroup> groupList = (List<GizDeviceGroup>) objectMap.get("groupList");
                            BaseGroupPresenter.this.didUpdateGroups(result, groupList);
                        }
                    }));
        }
    };

}
