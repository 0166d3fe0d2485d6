/*
 * Writes one named command and its value to a Gizwits device, as a single-entry ConcurrentHashMap
 * with 5 as the write's second argument.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;

import com.calderio.zhzn.mvp.contract.SingeContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SingePresenter extends BaseRxPresenter<SingeContract.SingeView> implements SingeContract.Presenter<SingeContract.SingeView> {


    @Inject
    public SingePresenter() {

    }


    @Override
    public void sendCommand(String commandName, Object value, GizWifiDevice gizWifiDevice) {
        // Skipped for null values, which ConcurrentHashMap would reject with an exception.
        if (value != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(commandName, value);
            gizWifiDevice.write(hashMap, 5);
        }
    }

}
