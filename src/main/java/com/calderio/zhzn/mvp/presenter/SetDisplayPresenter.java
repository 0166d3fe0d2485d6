/*
 * Sends display settings and display-read requests to DeviceConstant.device, either as a four-byte
 * command or as an int. The product key chooses the data-point name and the first command byte.
 * sendData and getData build the commands. getDidReceiveData has
 * ModuleConstant.getDataFromReceiveDataMap fill the static reserve1 and OtherCmd arrays, and
 * ReceiveData then checks their first byte before signalling the view.
 */
package com.calderio.zhzn.mvp.presenter;

import com.calderio.zhzn.base.presenter.BaseGizPresenter;
import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.di.constant.ModuleConstant;
import com.calderio.zhzn.mvp.contract.SetDisplayContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class SetDisplayPresenter extends BaseGizPresenter<SetDisplayContract.SetDisplayView> implements SetDisplayContract.Presenter<SetDisplayContract.SetDisplayView> {

    @Inject
    public SetDisplayPresenter() {

    }

    /**
     * @param sendKey     发送的密匙
     * @param data        发送的数据
     * @param mCurrDevice 发送的设备
     */
    @Override
    public void sendCommand(String sendKey, Object data, GizWifiDevice mCurrDevice) {
        if (data != null) {
            ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();
            hashMap.put(sendKey, data);
            mCurrDevice.write(hashMap, 5);
        }
    }

    @Override
    public void sendData(int i) {
        // Byte 1 carries the setting; the cast keeps only the low eight bits, so i = 300 is sent
        // as 44.
        byte[] cmd = {0x04, 0x00, 0x00, 0x00};
        cmd[1] = (byte) i;
        // Two products use "OtherCmd" with first byte 4; the listed reserve1 products get 4 or 6;
        // one product skips the array and sends i itself under "LCD"; every unlisted product falls
        // back to reserve1 with first byte 6.
        if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") || DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
            sendCommand("OtherCmd", cmd, DeviceConstant.device);
        } else {
            if (DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                    || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {
                cmd[0] = 4;
                sendCommand("reserve1", cmd, DeviceConstant.device);
            } else if (DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                    DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
                cmd[0] = 6;
                sendCommand("reserve1", cmd, DeviceConstant.device);
            } else if (DeviceConstant.device.getProductKey().equals("6e1a90ad31804dbb8b3d45c1fc506e78")) {
                sendCommand("LCD", i, DeviceConstant.device);
            } else {
                cmd[0] = 6;
                sendCommand("reserve1", cmd, DeviceConstant.device);
            }

        }
    }

    @Override
    public void getData() {
        // Read request with byte 1 fixed at 0x66: first byte 3 goes with "OtherCmd" and the first
        // reserve1 pair, 5 with the second pair. Products outside these six keys send nothing,
        // unlike sendData, which has a fallback.
        byte[] cmd = {0x03, 0x66, 0x00, 0x00};
        if (DeviceConstant.device.getProductKey().equals("fbc6906fa7d3478d9e19db420de1fdfe") || DeviceConstant.device.getProductKey().equals("4c7e6599fb6e41dba09c66dffa85d9d3")) {
            sendCommand("OtherCmd", cmd, DeviceConstant.device);
        } else {
            if (DeviceConstant.device.getProductKey().equals("58fa5b6b938d4d22a1f5253c8060e2d9")
                    || DeviceConstant.device.getProductKey().equals("68e84597981d48af8b36e083777f36b1")) {
                cmd[0] = 3;
                sendCommand("reserve1", cmd, DeviceConstant.device);
            } else if (DeviceConstant.device.getProductKey().equals("41e95421a36f41b5ad2565b1c7391522") ||
                    DeviceConstant.device.getProductKey().equals("7707605c7f584e4d8f30ed74d1260296")) {
                cmd[0] = 5;
                sendCommand("reserve1", cmd, DeviceConstant.device);
            }
        }
    }

    @Override
    public void getDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
        if (mView != null) {
            if (GizWifiErrorCode.GIZ_SDK_SUCCESS == result) {
                if (dataMap != null && dataMap.get("data") != null) {
                    ModuleConstant.getDataFromReceiveDataMap(dataMap, device);
                    ConcurrentHashMap<String, Object> dataHash = (ConcurrentHashMap<String, Object>) dataMap.get("data");
                    // reserve1 or OtherCmd replies go through the first-byte checks in
                    // ReceiveData; an "LCD" reply is accepted without inspection.
                    if (dataHash.containsKey("reserve1") || dataHash.containsKey("OtherCmd")) {
                        ReceiveData();
                    } else if (dataHash.containsKey("LCD")) {
                        mView.showReceiveData();
                    }
                }
            } else {
                mView.showError(result.getResult());
            }
        }
    }

    private void ReceiveData() {
        // Both arrays are checked whichever key arrived, so if both hold a recognized first byte
        // the view is called twice. reserve1 accepts 3 to 6, covering the read and write codes
        // from getData and sendData; OtherCmd accepts 3 and 4.
        if (ModuleConstant.reserve1 != null) {
            if (ModuleConstant.reserve1[0] == (byte) 0x03 || ModuleConstant.reserve1[0] == (byte) 0x04 || ModuleConstant.reserve1[0] == (byte) 0x05 || ModuleConstant.reserve1[0] == (byte) 0x06) {
                mView.showReceiveData();
            }
        }
        if (ModuleConstant.OtherCmd != null) {
            if (ModuleConstant.OtherCmd[0] == (byte) 0x03 || ModuleConstant.OtherCmd[0] == (byte) 0x04) {
                mView.showReceiveData();
            }
        }
    }
}
