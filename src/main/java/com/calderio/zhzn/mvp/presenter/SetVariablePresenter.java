/*
 * Sends writes to the shared device in DeviceConstant.device and reacts to the data it reports.
 * Every write goes through sendCommand, which wraps one key and value in a map. sendData and
 * getData build 4-byte "OtherCmd" arrays and send them only for two specific product keys;
 * sendDataRatio writes "Ratio" for any device. On a successful result with a "data" entry,
 * getDidReceiveData hands the map to ModuleConstant and then calls showReceiveData, depending on
 * the product key and which keys arrived.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetVariableContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetVariablePresenter extends BaseGizPresenter<SetVariableContract.SetVariableView> implements SetVariableContract.Presenter<SetVariableContract.SetVariableView> {

    @Inject
    public SetVariablePresenter() {

    }

    @Override
    public void sendCommand(String key, Object value, GizWifiDevice gizWifiDevice) {
        // ConcurrentHashMap throws on null values, so a null value means no write at all; each
        // write passes the fixed value 5.
        if (value != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(key, value);
            gizWifiDevice.write(hashMap, 5);
        }
    }

    @Override
    public void sendData(int i) {
        byte[] bytes = {0x06, 0x00, 0x00, 0x00};
        // Only the low 8 bits of i survive the cast: i = 300 gives 44, and i = 200 gives the byte
        // -56 (0xC8).
        bytes[1] = (byte) i;
        String productKey = DeviceConstant.device.getProductKey();
        if (productKey.equals("fbc6906fa7d3478d9e19db420de1fdfe") || productKey.equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
            sendCommand("OtherCmd", bytes, DeviceConstant.device);
        }
    }

    @Override
    public void sendDataRatio(int value) {
        // The int is boxed to a non-null Integer, so sendCommand's null check never skips this
        // write.
        sendCommand("Ratio", value, DeviceConstant.device);

    }


    @Override
    public void getData() {
        byte[] bytes = {0x05, 0x66, 0x00, 0x00};
        String productKey = DeviceConstant.device.getProductKey();
        if (productKey.equals("fbc6906fa7d3478d9e19db420de1fdfe") || productKey.equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
            sendCommand("OtherCmd", bytes, DeviceConstant.device);
        }
    }


    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice gizWifiDevice, ConcurrentHashMap<String, Object> map, int i) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (map != null && map.get("data") != null) {
                    // Runs before ReceiveData, which reads ModuleConstant.reserve1 and
                    // ModuleConstant.OtherCmd instead of this map.
                    ModuleConstant.getDataFromReceiveDataMap(map, gizWifiDevice);
                    if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())) {
                        mView.showReceiveData();
                    } else {
                        ConcurrentHashMap<String, Object> mData = (ConcurrentHashMap<String, Object>) map.get("data");
                        if (mData.containsKey("reserve1") || mData.containsKey("OtherCmd")) {
                            ReceiveData();
                        }
                    }
                }
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    /**
     * Called only while mView is non-null. It checks the first byte of each stored array, and when
     * both arrays match, showReceiveData fires twice.
     */
    private void ReceiveData() {
        if (ModuleConstant.reserve1 != null) {
            if (ModuleConstant.reserve1[0] == 0x03 || ModuleConstant.reserve1[0] == 0x04 || ModuleConstant.reserve1[0] == 0x05 || ModuleConstant.reserve1[0] == 0x06) {
                mView.showReceiveData();
            }
        }

        if (ModuleConstant.OtherCmd != null) {
            if (ModuleConstant.OtherCmd[0] == 0x05 || ModuleConstant.OtherCmd[0] == 0x06) {
                mView.showReceiveData();
            }
        }
    }

}
