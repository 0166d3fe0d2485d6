/*
 * Passes successful device reports to the dual-device view and writes single data points back to
 * the device. Unlike DeviceControlPresenter, every report with a "data" entry is shown through the
 * same view method, whatever keys it holds.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.utils.log.LogUtils;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.DualDeviceContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class DualDevicePresenter extends BaseGizPresenter<DualDeviceContract.DualDeviceView> implements DualDeviceContract.Presenter<DualDeviceContract.DualDeviceView> {

    @Inject
    public DualDevicePresenter() {

    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        // Base handling runs first, then a log line marks each callback, even those ignored below.
        super.getDidReceiveData(result, device, dataMap, sn);
        LogUtils.e("getDidReceiveData");
        // A detached view or a null map ends handling here.
        if (mView == null || dataMap == null) {
            return;
        }
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {

            if (dataMap.get("data") != null) {

                ConcurrentHashMap<String, Object> tempMap = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                // The whole report map, not only its inner "data" map, is processed and then
                // shown.
                ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                mView.showReceiveData(dataMap);
            }

        } else if (GizWifiErrorCode.GIZ_SDK_REQUEST_TIMEOUT == result) {
            GizWifiDeviceNetStatus netStatus = device.getNetStatus();
            if (GizWifiDeviceNetStatus.GizDeviceControlled == netStatus) {
            }
        } else {
            // Codes other than success and timeout reach the view as their result value.
            mView.showError(result.getResult());
        }
    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice deviceSDK) {
        // A null value sends nothing; 5 is passed as the second argument to write.
        if (value != null) {
            ConcurrentHashMap<String, Object> deviceMap = new ConcurrentHashMap<>();
            deviceMap.put(key, value);
            deviceSDK.write(deviceMap, 5);
        }
    }

}
