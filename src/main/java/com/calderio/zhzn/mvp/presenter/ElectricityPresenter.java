/*
 * Writes one key and value to a Gizwits device for the electricity view.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;

import com.calderio.zhzn.mvp.contract.ElectricityContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class ElectricityPresenter extends BaseRxPresenter<ElectricityContract.ElectricityView> implements ElectricityContract.Presenter<ElectricityContract.ElectricityView> {

    @Inject
    public ElectricityPresenter() {

    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice deviceSDK) {
        // There is no null check here. ConcurrentHashMap throws NullPointerException for a null
        // key or value, so such a call fails before anything is written.
        ConcurrentHashMap<String, Object> deviceMap = new ConcurrentHashMap<>();
        deviceMap.put(key, value);
        deviceSDK.write(deviceMap, 5);
    }

}
