/*
 * Writes commands to a Gizwits device for a measurement screen, either as one key/value pair or as
 * a map built by the caller. Both paths pass 5 as the write's sn and skip the write when the value
 * or map is null; device replies are not handled in this presenter.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.mvp.contract.MeasureContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class MeasurePresenter extends BaseGizPresenter<MeasureContract.MeasureView> implements MeasureContract.Presenter<MeasureContract.MeasureView> {

    @Inject
    public MeasurePresenter() {
    }

    @Override
    public void sendCommand(String cmd, Object obj, GizWifiDevice device) {
        if (obj != null) {
            ConcurrentHashMap hashMap = new ConcurrentHashMap();
            hashMap.put(cmd, obj);
            device.write(hashMap, 5);
        }
    }

    @Override
    public void sendCommand(ConcurrentHashMap<String, Object> map, GizWifiDevice device) {
        if (map != null) {
            device.write(map, 5);
        }
    }

}
