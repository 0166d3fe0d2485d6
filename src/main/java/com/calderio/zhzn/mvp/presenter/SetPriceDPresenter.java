/*
 * Writes a price value to the device and forwards price reports to the screen. sendCommand writes
 * a single data point. No pending request is tracked, so any successful report that contains
 * KEY_ELECTRICITY_PRICE reaches showReceiveData, including reports the device sends on its own.
 * Failed callbacks become showError with the SDK result code. Callbacks that arrive while mView is
 * null are dropped.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.set.SetPriceDActivity;
import com.calderio.zhzn.mvp.contract.SetPriceDContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Presenter for the peak and valley price screen. It writes the price data point and passes the
 * device's price reports on to the view.
 */
public class SetPriceDPresenter extends BaseGizPresenter<SetPriceDContract.SetPriceView>
        implements SetPriceDContract.Presenter<SetPriceDContract.SetPriceView> {

    @Inject
    public SetPriceDPresenter() {
        super();
    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice device, SetPriceDActivity view) {
        // A null value writes nothing.
        if (value != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(key, value);
            device.write(hashMap, 5);
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (dataMap != null && dataMap.get("data") != null) {
                    // Called before the price check, so the shared ModuleConstant fields are
                    // updated for every successful report, even one the view never sees.
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    ConcurrentHashMap<String, Object> data = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    // Only reports that carry the price refresh the view.
                    if (data.containsKey(ModuleConstant.KEY_ELECTRICITY_PRICE)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("result", result.getResult());
                        map.put("device", device);
                        map.put("sn", sn);
                        // The whole dataMap is passed on, not just its inner "data" map, under the
                        // key "ConcurrentHashMap", together with "result", "device" and "sn".
                        map.put("ConcurrentHashMap", dataMap);
                        mView.showReceiveData(map);
                    }
                }
            } else {
                // Failed callbacks are passed on as the SDK result code, whatever data they carry.
                mView.showError(result.getResult());
            }
        }
    }
}
