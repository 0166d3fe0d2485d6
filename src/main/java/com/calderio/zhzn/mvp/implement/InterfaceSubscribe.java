package com.calderio.zhzn.mvp.implement;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

/**
 * @description: 订阅、取消订阅
 */
public interface InterfaceSubscribe {

    /**
     *  订阅、取消订阅
     */
    void showSubscribe(boolean isSubscribe, GizWifiDevice device);
}
