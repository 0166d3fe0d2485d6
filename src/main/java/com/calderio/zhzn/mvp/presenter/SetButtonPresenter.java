/*
 * Writes single key/value commands to a device and forwards each successful data reply to its
 * view. On success with a data entry, ModuleConstant parses the reply into its static fields. The
 * view then gets a map bundling the result code, device, sequence number and raw reply; failures
 * go to showError.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetButtonContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetButtonPresenter extends BaseGizPresenter<SetButtonContract.SetButtonView>
        implements SetButtonContract.Presenter<SetButtonContract.SetButtonView> {

    @Inject
    public SetButtonPresenter() {
    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice device) {
        if (value != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
            hashMap.put(key, value);
            device.write(hashMap, 5);
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice mDevice, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (dataMap != null && dataMap.get("data") != null) {
                    // The view reads these entries by the keys result, device, sn and
                    // ConcurrentHashMap, so renaming a key changes what it finds.
                    Map<String, Object> dataHashMap = new HashMap<>();
                    dataHashMap.put("result", result.getResult());
                    dataHashMap.put("device", mDevice);
                    dataHashMap.put("sn", sn);
                    dataHashMap.put("ConcurrentHashMap", dataMap);
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, mDevice);
                    mView.showReceiveData(dataHashMap);
                }
            } else {
                mView.showError(result.getResult());
            }

        }
    }


}
