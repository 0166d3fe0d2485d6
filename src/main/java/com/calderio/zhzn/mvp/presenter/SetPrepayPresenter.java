/*
 * Writes prepay settings to the device and tells the view when the device reports them back.
 * sendCommand sends a single data point. In getDidReceiveData every successful payload is first
 * parsed by ModuleConstant, and the view refreshes only when the payload contains a prepay key.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetPrepayContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetPrepayPresenter extends BaseGizPresenter<SetPrepayContract.SetPrepayView>
        implements SetPrepayContract.Presenter<SetPrepayContract.SetPrepayView> {

    @Inject
    public SetPrepayPresenter() {
        super();
    }

    @Override
    public void sendCommand(String key, Object o, GizWifiDevice device) {
        // A null value writes nothing.
        if (o != null) {
            ConcurrentHashMap<String, Object> bathtubOrder = new ConcurrentHashMap<>();
            bathtubOrder.put(key, o);
            device.write(bathtubOrder, 5);
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (dataMap != null && dataMap.get("data") != null) {
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    // The "data" entry is cast to a ConcurrentHashMap. The view refreshes only if
                    // it holds "PrepayEnable_P1" or "Prepay", so unrelated reports are parsed but
                    // never shown.
                    ConcurrentHashMap<String, Object> updataList = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    if (updataList.containsKey("PrepayEnable_P1") || updataList.containsKey("Prepay")) {
                        mView.showReceiveData();
                    }
                }
            } else {
                mView.showError(result.getResult());
            }
        }
    }
}
