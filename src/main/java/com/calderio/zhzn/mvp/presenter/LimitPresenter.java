/*
 * Links a limit-setting screen to a Gizwits device. sendCommand stores the screen and writes one
 * key/value pair to the device. getDidReceiveData turns each reply into either a cached data map
 * for the view or an error toast built with that stored screen. Because the screen field is set
 * only in sendCommand, any reply that arrives before the first command is dropped.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.ErrorConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.module.control.LimitActivity;
import com.calderio.zhzn.mvp.contract.LimitContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class LimitPresenter extends BaseGizPresenter<LimitContract.LimitView> implements LimitContract.Presenter<LimitContract.LimitView> {

    /**
     * Set only by sendCommand; while it is null, getDidReceiveData returns at once and ignores
     * every reply.
     */
    private LimitActivity rxActivity;

    @Inject
    public LimitPresenter() {
    }

    @Override
    public void sendCommand(String cmd, Object obj, GizWifiDevice device, final LimitActivity activity) {
        rxActivity = activity;
        // A null value sends nothing; otherwise the single pair is written with 5 passed as the
        // write's sn.
        if (obj != null) {
            ConcurrentHashMap hashMap = new ConcurrentHashMap();
            hashMap.put(cmd, obj);
            device.write(hashMap, 5);
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode errorCode, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        // Both the screen, needed for error toasts, and an attached view must be present before
        // anything is handled.
        if ((rxActivity == null) || (mView == null)) return;
        if (GizWifiErrorCode.GIZ_SDK_SUCCESS == errorCode) {
            if (dataMap != null) {
                // A successful reply without a "data" entry is dropped silently.
                if (dataMap.get("data") != null) {
                    // The view reads these keys: result, device, sn, and the raw reply under
                    // "ConcurrentHashMap".
                    Map map = new HashMap();
                    map.put("result", errorCode.getResult());
                    map.put("device", device);
                    map.put("sn", sn);
                    map.put("ConcurrentHashMap", dataMap);
                    // The reply is cached before the view is notified.
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);//缓存数据
                    mView.showReceiveData(map);
                }
            }
        } else {
            mView.showError(ErrorConstant.toastError(errorCode.getResult(), rxActivity));
        }
    }

}
