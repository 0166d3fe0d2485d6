/*
 * Writes single data points to a GizWifi device and turns the data it reports back into view
 * updates. Incoming data from a successful callback goes first to
 * ModuleConstant.getDataFromReceiveDataMap and then to the view, together with its result code,
 * device and sn.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.log.LogUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.LampContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class LampPresenter extends BaseGizPresenter<LampContract.LampView> implements LampContract.Presenter<LampContract.LampView> {
    @Inject
    public LampPresenter() {

    }

    /**
     * 发送数据点
     */
    @Override
    public void sendCommand(String key, Object obj, GizWifiDevice device) {
        // A null value is dropped without any write, so null is never sent as a data point.
        if (obj != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(key, obj);
            device.write(hashMap, 5);
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        LogUtils.e("===================LED-2");
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                // A successful callback without a non-null data entry is ignored. Errors go to the
                // view as their numeric result code instead.
                if (dataMap != null && dataMap.get("data") != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result.getResult());
                    map.put("device", device);
                    map.put("sn", sn);
                    // The raw data map is stored under the key name ConcurrentHashMap, next to
                    // result, device and sn.
                    map.put("ConcurrentHashMap", dataMap);
                    LogUtils.e("===================LED-3");
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    mView.showReceiveData(map);
                }
            } else {
                mView.showError(result.getResult());
            }
        }
    }
}
