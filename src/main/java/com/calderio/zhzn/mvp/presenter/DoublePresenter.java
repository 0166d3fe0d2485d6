/*
 * Writes control data to a Gizwits device for the double view, either as a ready map or as one key
 * and value wrapped in a new map.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;

import com.calderio.zhzn.mvp.contract.DoubleContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class DoublePresenter extends BaseRxPresenter<DoubleContract.DoubleView> implements DoubleContract.Presenter<DoubleContract.DoubleView> {

    @Inject
    public DoublePresenter() {

    }

    @Override
    public void sendCommand(ConcurrentHashMap<String, Object> controlParams, GizWifiDevice deviceSDK) {
        // A null map sends nothing. Both overloads pass 5 as the second argument to write.
        if (controlParams != null){
            deviceSDK.write(controlParams,5);
        }
    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice deviceSDK) {
        // A null value is dropped without sending anything.
        if (value != null) {
            ConcurrentHashMap<String, Object> deviceMap = new ConcurrentHashMap<>();
            deviceMap.put(key, value);
            deviceSDK.write(deviceMap, 5);
        }
    }

}
