/*
 * Handles the device settings screen: writing clear commands and unbinding the device. sendCommand
 * writes a single data point and remembers its key in mClearKey. Each later report in
 * getDidReceiveData is checked against that key. The first report that matches calls
 * showReceiveClear once and then clears the key. Unbinding goes through GizWifiSDK, and its result
 * comes back asynchronously in getDidUnbindDevice. There it becomes either a map for
 * showUnbindDevice or an error code for showError. Callbacks that arrive while mView is null are
 * dropped.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.set.SetActivity;
import com.calderio.zhzn.mvp.contract.SetContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Presenter for the device settings screen: clearing the energy records and unbinding the device.
 */
public class SetPresenter extends BaseGizPresenter<SetContract.SetView>
        implements SetContract.Presenter<SetContract.SetView> {

    /**
     * Key of the clear command written last, until the device confirms it.
     */
    private String mClearKey;

    @Inject
    public SetPresenter() {
        super();
    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice device) {
        // A null value writes nothing and leaves any pending key unchanged.
        if (value != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(key, value);
            // The key is stored before writing, so a fast reply can still be matched. A second
            // send replaces it, and only the last clear is then awaited.
            mClearKey = key;
            device.write(hashMap, 5);
        }
    }

    @Override
    public void unbindDevice(String uid, String token, String did, SetActivity view) {
        // Returns at once; the outcome arrives later in getDidUnbindDevice.
        GizWifiSDK.sharedInstance().unbindDevice(uid, token, did);
    }

    @Override
    public void getDidUnbindDevice(GizWifiErrorCode result, String did) {
        if (mView == null) return;
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
            Map<String, Object> map = new HashMap<>();
            // The view reads two keys: "result", the SDK result code, and "did", the unbound
            // device.
            map.put("result", result.getResult());
            map.put("did", did);
            mView.showUnbindDevice(map);
        } else {
            mView.showError(result.getResult());
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (dataMap != null && dataMap.get("data") != null) {
                    // Called before isClearReply, which reads ModuleConstant.Cmd.
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    ConcurrentHashMap<String, Object> data = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    // Example: with a pending KEY_CMD, a report whose Cmd starts with 0x05 keeps
                    // the wait going, while one starting with 0x04 confirms the clear. For any
                    // other key, a report that contains the key is enough.
                    if (mClearKey != null && data.containsKey(mClearKey) && isClearReply()) {
                        // Reset so that later reports carrying the same key do not repeat
                        // showReceiveClear.
                        mClearKey = null;
                        mView.showReceiveClear();
                    }
                }
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    /**
     * Cmd also carries the calibration frame (type 0x05), so only a Cmd of the clear type 0x04
     * confirms a clear. EnergyClean and OtherCmd are sent only to clear.
     */
    private boolean isClearReply() {
        if (ModuleConstant.KEY_CMD.equals(mClearKey)) {
            // A null or empty Cmd never counts as a clear reply.
            return ModuleConstant.Cmd != null && ModuleConstant.Cmd.length > 0 && ModuleConstant.Cmd[0] == 0x04;
        }
        return true;
    }
}
