/*
 * Routes device reports from the Gizwits SDK to the device-control view and writes single data
 * points back to a device. On a successful report, the keys inside the "data" entry decide which
 * view method is called: single-phase readings, three-phase readings, binary payloads, or a plain
 * fallback. Every branch first passes the full report map to
 * ModuleConstant.getDataFromReceiveDataMap together with the device. A "binary" entry is handled
 * separately after that, so one report can update the view twice.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.DeviceControlContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class DeviceControlPresenter extends BaseGizPresenter<DeviceControlContract.DeviceControlView> implements DeviceControlContract.Presenter<DeviceControlContract.DeviceControlView> {

    @Inject
    public DeviceControlPresenter() {

    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        // The base class handles the report before any checks here, so its work still happens when
        // the view is gone.
        super.getDidReceiveData(result, device, dataMap, sn);
        // A detached view or a null map ends handling here, so no view method is ever called
        // without a view.
        if (mView == null || dataMap == null) {
            return;
        }
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {

            if (dataMap.get("data") != null) {

                ConcurrentHashMap<String, Object> tempMap = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                // Only the first matching branch runs. A map holding U_value, I_value_P1 and
                // P_value_P1 is treated as single-phase even if it also holds three-phase or
                // bigdata keys.
                if (tempMap.containsKey("U_value") && tempMap.containsKey("I_value_P1") && tempMap.containsKey("P_value_P1")) {
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    mView.showReceiveData(dataMap);
                } else if ((tempMap.containsKey("Ua_value") && tempMap.containsKey("Ia_value") && tempMap.containsKey("Pa_value"))
                        || (tempMap.containsKey("Ua") && tempMap.containsKey("Ia") && tempMap.containsKey("Pa"))) {
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    mView.showReceiveDataThree(dataMap);
                } else if (tempMap.containsKey("RT_measurement_P1")){
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    mView.showReceiveDataThree(dataMap);
                }else if (tempMap.containsKey("bigdata") || tempMap.containsKey("Bigdata")){
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    mView.showReceiveBinary(dataMap);
                }else {
                    // Any other key set falls back to the single-phase display.
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    mView.showReceiveData(dataMap);
                }
            }

            // This check does not depend on the "data" check above. A report with both entries
            // therefore runs getDataFromReceiveDataMap twice and updates the view twice.
            if (dataMap.get("binary") != null) {
                ModuleConstant.getDataFromReceiveDataMap(dataMap,device);
                mView.showReceiveBinary(dataMap);
            }

        } else if (GizWifiErrorCode.GIZ_SDK_REQUEST_TIMEOUT == result) {
            GizWifiDeviceNetStatus netStatus = device.getNetStatus();
            if (GizWifiDeviceNetStatus.GizDeviceControlled == netStatus) {
            }
        } else {
            // Any error other than success or timeout is passed to the view as its result value.
            mView.showError(result.getResult());
        }
    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice deviceSDK) {
        // A null value sends nothing. Otherwise the pair is sent as a one-entry map, with 5 as the
        // second argument to write.
        if (value != null) {
            ConcurrentHashMap<String, Object> deviceMap = new ConcurrentHashMap<>();
            deviceMap.put(key, value);
            deviceSDK.write(deviceMap, 5);
        }
    }
}
