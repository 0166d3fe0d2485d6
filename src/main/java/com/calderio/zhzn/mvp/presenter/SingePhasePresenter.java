/*
 * Writes one key/value pair at a time to a given Gizwits device, wrapping it in a new
 * ConcurrentHashMap and passing 5 as the write's second argument.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;

import com.calderio.zhzn.mvp.contract.SingePhaseContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SingePhasePresenter extends BaseRxPresenter<SingePhaseContract.SingePhaseView> implements SingePhaseContract.Presenter<SingePhaseContract.SingePhaseView> {

    @Inject
    public SingePhasePresenter() {

    }


    @Override
    public void sendCommand(String key, Object value, GizWifiDevice gizWifiDevice) {
        // Null values are skipped, since putting one into ConcurrentHashMap would throw.
        if (value != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(key, value);
            gizWifiDevice.write(hashMap, 5);
        }
    }

}
