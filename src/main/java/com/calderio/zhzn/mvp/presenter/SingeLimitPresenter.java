/*
 * Writes single key/value commands to a Gizwits device for the limit fragment, one map entry per
 * write, always with 5 as the second argument.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;

import com.calderio.zhzn.module.control.SingeLimitFragment;
import com.calderio.zhzn.mvp.contract.SingeLimitContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SingeLimitPresenter extends BaseRxPresenter<SingeLimitContract.SingeLimitView> implements SingeLimitContract.Presenter<SingeLimitContract.SingeLimitView> {

    @Inject
    public SingeLimitPresenter() {

    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice gizWifiDevice, SingeLimitFragment deviceControlActivity) {
        // A null value is dropped here because ConcurrentHashMap rejects null values.
        if (value != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(key, value);
            gizWifiDevice.write(hashMap, 5);
        }
    }

}
