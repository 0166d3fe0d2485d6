/*
 * Sends data to a Gizwits device and passes successful device reports to the view. sendCommand
 * writes a one-entry map to the device. getDidReceiveData filters results, lets ModuleConstant
 * process the received map, and then gives the view a map of the result code, device, sn and raw
 * data.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.task.DelayTaskActivity;
import com.calderio.zhzn.mvp.contract.DelayTaskContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class DelayTaskPresenter extends BaseGizPresenter<DelayTaskContract.DelayTaskView>
        implements DelayTaskContract.Presenter<DelayTaskContract.DelayTaskView> {

    @Inject
    public DelayTaskPresenter() {
    }

    @Override
    public void sendCommand(String productKey, Object sendData, GizWifiDevice
            device, DelayTaskActivity activity) {

        // A null payload writes nothing; device must be non-null whenever sendData is not.
        if (null != sendData) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(productKey, sendData);
            device.write(hashMap, 5);
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device
            , ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                // A success without a data entry is ignored, with neither a view update nor an
                // error shown.
                if (dataMap != null && dataMap.get("data") != null) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("result", result.getResult());
                    map.put("device", device);
                    map.put("sn", sn);
                    map.put("ConcurrentHashMap", dataMap);

                    // This runs before showReceiveData, so any work it does on the map and device
                    // is finished before the view is notified.
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    // The data entry must be a ConcurrentHashMap; otherwise this cast throws
                    // before the view is notified.
                    ConcurrentHashMap m = (ConcurrentHashMap) dataMap.get("data");
                    mView.showReceiveData(map);
                }
            } else {
                mView.showError(result.getResult());
            }
        }
    }

}
