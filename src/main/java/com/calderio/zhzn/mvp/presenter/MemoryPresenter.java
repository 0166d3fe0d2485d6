/*
 * Sends single key/value commands to a Gizwits device from a memory-setting screen and reports
 * device replies to the view. A successful reply with a "data" entry is cached through
 * ModuleConstant and passed on as a map. An error code is turned into a message by
 * ErrorConstant.toastError together with the rxActivity field.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.set.SetMemoryActivity;
import com.calderio.zhzn.mvp.contract.MemoryContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class MemoryPresenter extends BaseGizPresenter<MemoryContract.MemoryView> implements MemoryContract.Presenter<MemoryContract.MemoryView> {

    private SetMemoryActivity rxActivity;

    @Inject
    public MemoryPresenter() {
    }

    @Override
    public void sendCommand(String cmd, Object msg, GizWifiDevice device) {
        // A null value sends nothing; otherwise the pair is written with 5 passed as the write's
        // sn.
        if (msg != null) {
            ConcurrentHashMap hashMap = new ConcurrentHashMap();
            hashMap.put(cmd, msg);
            device.write(hashMap, 5);
        }
    }

    //获数据回调
    @Override
    public void getDidReceiveData(GizWifiErrorCode errorCode, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int
            sn) {
        // Only an attached view is required before replies are handled.
        if (mView == null) return;
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == errorCode) {
            if (dataMap != null) {
                if (dataMap.get("data") != null) {
                    // The view reads these keys: result, device, sn, and the raw reply under
                    // "ConcurrentHashMap".
                    Map map = new HashMap();
                    map.put("result", errorCode.getResult());
                    map.put("device", device);
                    map.put("sn", sn);
                    map.put("ConcurrentHashMap", dataMap);
                    // The reply is cached before the view is notified; a successful reply without
                    // "data" is dropped silently.
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);//缓存数据
                    mView.showReceiveData(map);
                }
            }
        } else {
            mView.showError(ErrorConstant.toastError(errorCode.getResult(), rxActivity));
        }
    }

}
