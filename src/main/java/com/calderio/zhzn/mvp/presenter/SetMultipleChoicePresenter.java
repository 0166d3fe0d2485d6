/*
 * Sends the LCD option picked on a multiple-choice settings screen to the device, and tells the
 * view when fresh data comes back. sendData writes through sendCommand, but only for three product
 * keys. The SDK's reply lands in getDidReceiveData, which has ModuleConstant parse the payload
 * before calling showReceiveData, so the view reads updated values.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetMultipleChoiceContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetMultipleChoicePresenter extends BaseGizPresenter<SetMultipleChoiceContract.SetMultipleChoiceView>
        implements SetMultipleChoiceContract.Presenter<SetMultipleChoiceContract.SetMultipleChoiceView> {

    @Inject
    public SetMultipleChoicePresenter() {
        super();
    }

    @Override
    public void sendCommand(String key, Object o, GizWifiDevice device) {
        // A null value sends nothing; the map carries just this one data point.
        if (o != null) {
            ConcurrentHashMap<String, Object> bathtubOrder = new ConcurrentHashMap<>();
            bathtubOrder.put(key, o);
            device.write(bathtubOrder, 5);
        }
    }

    @Override
    public void sendData(int num) {
        // Devices with any other product key get no write, so the call is dropped for them without
        // notice.
        if (DeviceConstant.device.getProductKey().equals("6e1a90ad31804dbb8b3d45c1fc506e78")
                || "68e84597981d48af8b36e083777f36b1".equals(DeviceConstant.device.getProductKey())
                || "7707605c7f584e4d8f30ed74d1260296".equals(DeviceConstant.device.getProductKey())
                ) {
            sendCommand("LCD", num, DeviceConstant.device);
        }
    }

    @Override
    public void getData() {

    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                // Only successful payloads with a "data" entry are parsed and shown; other
                // successful replies are ignored, and failures pass the SDK error code to the
                // view.
                if (dataMap != null && dataMap.get("data") != null) {
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    mView.showReceiveData();
                }
            } else {
                mView.showError(result.getResult());
            }
        }
    }
}
