package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetReChargeContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Presenter for topping up a prepaid meter. The amount goes out either as recharge_value or as a
 * Cmd frame of type 0x07.
 */
public class SetReChargePresenter extends BaseGizPresenter<SetReChargeContract.SetReChargeView>
        implements SetReChargeContract.Presenter<SetReChargeContract.SetReChargeView> {

    /**
     * Key of the recharge written last, until the device confirms it. The screen closes on the
     * confirmation, so ordinary status reports must not reach the view.
     */
    private String mSentKey;

    @Inject
    public SetReChargePresenter() {
        super();
    }

    /**
     * Null values are dropped without a write, and every write uses sn 5.
     */
    @Override
    public void sendCommand(String key, Object value, GizWifiDevice device) {
        if (value != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(key, value);
            // Set before the write, so the reply is matched even if it comes back at once.
            mSentKey = key;
            device.write(hashMap, 5);
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (dataMap != null && dataMap.get("data") != null) {
                    // This runs before the check because isRechargeReply reads ModuleConstant.Cmd
                    // afterwards.
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    ConcurrentHashMap<String, Object> data = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    // mSentKey is only tested for null, not matched against the report. Any
                    // recharge-like report after any write counts as the reply.
                    if (mSentKey != null && isRechargeReply(data)) {
                        // Cleared first, so one write gives the view one confirmation. Reports
                        // after that are held back until the next write.
                        mSentKey = null;
                        Map<String, Object> map = new HashMap<>();
                        map.put("result", result.getResult());
                        map.put("device", device);
                        map.put("sn", sn);
                        map.put("ConcurrentHashMap", dataMap);
                        mView.showReceiveData(map);
                    }
                }
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    /**
     * A report answers the recharge when it carries the new balance or the recharge value, or a
     * Cmd frame of the recharge type 0x07.
     */
    private boolean isRechargeReply(ConcurrentHashMap<String, Object> data) {
        // Any of these keys counts, so while a write is pending, a routine report that carries the
        // balance also confirms it.
        if (data.containsKey(ModuleConstant.KEY_REMANING_COST) || data.containsKey(ModuleConstant.KEY_BALANCE)
                || data.containsKey(ModuleConstant.KEY_RECHARGE_VALUE)) {
            return true;
        }
        // The Cmd key must be present and the frame's type byte must be 0x07. A null or empty
        // frame never matches.
        return data.containsKey(ModuleConstant.KEY_CMD) && ModuleConstant.Cmd != null
                && ModuleConstant.Cmd.length > 0 && ModuleConstant.Cmd[0] == 0x07;
    }
}
