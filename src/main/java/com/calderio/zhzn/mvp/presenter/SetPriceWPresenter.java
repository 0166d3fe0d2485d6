/*
 * Writes the time-of-use price and forwards price reports to whichever screen is attached.
 * sendCommand writes a single data point under the key the caller gives, so the caller picks the
 * price name its product uses. getDidReceiveData accepts a report when any one of the three price
 * keys is present. It then hands the view a map with "result", "device", "sn" and the full
 * dataMap. No pending request is tracked, so reports the device sends on its own also refresh the
 * view. Failures go to showError with the SDK result code, and callbacks are dropped while mView
 * is null.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetPriceWContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Presenter for the time-of-use price screens (SetPriceWActivity and SetPriceWTActivity). The
 * products name the price data point differently: Price, Electricity_price or Electricity_Price.
 */
public class SetPriceWPresenter extends BaseGizPresenter<SetPriceWContract.SetPriceView>
        implements SetPriceWContract.Presenter<SetPriceWContract.SetPriceView> {

    @Inject
    public SetPriceWPresenter() {
        super();
    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice device) {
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
                    // Called before the key check, so the shared ModuleConstant fields are updated
                    // for every successful report.
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    ConcurrentHashMap<String, Object> data = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    // Only reports that carry one of the price data points refresh the view.
                    if (data.containsKey(ModuleConstant.KEY_PRICE) || data.containsKey(ModuleConstant.KEY_ELECTRICITY_PRICE)
                            || data.containsKey(ModuleConstant.KEY_ELECTRICITY_PRICE_)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("result", result.getResult());
                        map.put("device", device);
                        map.put("sn", sn);
                        // The full dataMap goes under the key "ConcurrentHashMap", so the view
                        // finds the price under whichever of the three names the device used.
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
