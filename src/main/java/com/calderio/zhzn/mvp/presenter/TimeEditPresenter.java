/*
 * Presenter for editing a timed task. It writes single data-point commands to a device, and it
 * turns the device's data replies into a map for the view, or into an error code when the SDK
 * reports a failure. Replies arrive through the getDidReceiveData override and are used only while
 * a view is attached.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.task.TimeEditActivity;
import com.calderio.zhzn.mvp.contract.TimeEditContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class TimeEditPresenter extends BaseGizPresenter<TimeEditContract.TimeEditView> implements TimeEditContract.Presenter<TimeEditContract.TimeEditView> {

    @Inject
    public TimeEditPresenter() {
    }

    @Override
    public void sendCommand(String command, Object value, GizWifiDevice device, TimeEditActivity activity) {
        // A null value sends nothing, and the caller gets no error.
        if (value != null) {
            ConcurrentHashMap<String, Object> bytesCmd = new ConcurrentHashMap<>();
            bytesCmd.put(command, value);
            device.write(bytesCmd, 5);
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null) {
            // A successful reply with no "data" entry is dropped silently, so the view only hears
            // about replies that carry data.
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                //success
                if (dataMap != null && dataMap.get("data") != null) {
                    Map<String, Object> infoMap = new HashMap<>();
                    infoMap.put("result", result.getResult());
                    infoMap.put("device", device);
                    infoMap.put("sn", sn);
                    // The raw reply is passed on under the key "ConcurrentHashMap". ModuleConstant
                    // reads it before the view is notified, so whatever it extracts is already in
                    // place when showReceiveData runs.
                    infoMap.put("ConcurrentHashMap", dataMap);
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    mView.showReceiveData(infoMap);
                }
            } else {
                //Failed to execute
                mView.showError(result.getResult());
            }
        }
    }
}
