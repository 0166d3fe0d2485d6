/*
 * Presenter for the timed task list. It writes single data-point commands to a device, or asks the
 * device for its status when there is no value to send. Data replies arrive in getDidReceiveData,
 * which packs them into a map for the view, or reports the SDK's numeric error code when the call
 * failed.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.task.TimeTaskActivity;
import com.calderio.zhzn.mvp.contract.TimeTaskContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class TimeTaskPresenter extends BaseGizPresenter<TimeTaskContract.TimeTaskView> implements TimeTaskContract.Presenter<TimeTaskContract.TimeTaskView> {

    @Inject
    public TimeTaskPresenter() {
    }

    @Override
    public void sendCommand(String command, Object value, GizWifiDevice device, TimeTaskActivity activity) {
        if (value != null) {
            ConcurrentHashMap<String, Object> bytesCmd = new ConcurrentHashMap<>();
            bytesCmd.put(command, value);
            device.write(bytesCmd, 5);
        } else {
            // With a null value nothing is written; instead the device is asked for its current
            // status, so the screen can get fresh data without sending a change.
            device.getDeviceStatus(null);
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                //success
                if (dataMap != null && dataMap.get("data") != null) {
                    Map<String, Object> device_data = new HashMap<>();
                    device_data.put("result", result.getResult());
                    device_data.put("device", device);
                    device_data.put("sn", sn);
                    // The raw reply is passed on under the key "ConcurrentHashMap". ModuleConstant
                    // reads the map and device before showReceiveData runs, so anything it
                    // extracts is ready when the view handles the result.
                    device_data.put("ConcurrentHashMap", dataMap);
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    mView.showReceiveData(device_data);
                }
            } else {
                //Failed to execute
                mView.showError(result.getResult());
            }
        }
    }
}
