/*
 * Sends a single data point to a Gizwits device. sendCommand wraps one name and value in a map and
 * writes it, using the same fixed value 5 as the second argument of every write. sendData chooses
 * what to send to the shared DeviceConstant.device based on its product key.
 */
package com.calderio.zhzn.mvp.presenter;

import cn.invincible.rui.apputil.base.presenter.BaseRxPresenter;
import cn.invincible.rui.apputil.utils.text.HexStrUtils;

import com.calderio.zhzn.di.constant.DeviceConstant;
import com.calderio.zhzn.mvp.contract.ThreeElectricityContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class ThreeElectricityPresenter extends BaseRxPresenter<ThreeElectricityContract.ThreeElectricityView> implements ThreeElectricityContract.Presenter<ThreeElectricityContract.ThreeElectricityView> {

    @Inject
    public ThreeElectricityPresenter() {
    }

    @Override
    public void sendCommand(String command, Object value, GizWifiDevice device) {
        ConcurrentHashMap<String, Object> bytesCmd = new ConcurrentHashMap<>();
        bytesCmd.put(command, value);
        device.write(bytesCmd, 5);
    }

    @Override
    public void sendData() {
        // DeviceConstant.device must be set before this call. For this one product key, the
        // prepared electricityByte is sent as Cmd; for any other key, the binary string
        // electricityValue is converted to bytes and sent as BatteryLeft.
        if ("6e1a90ad31804dbb8b3d45c1fc506e78".equals(DeviceConstant.device.getProductKey())) {
            sendCommand("Cmd", DeviceConstant.electricityByte, DeviceConstant.device);
        } else {
            sendCommand("BatteryLeft", HexStrUtils.binaryStr2Bytes(DeviceConstant.electricityValue), DeviceConstant.device);
        }
    }
}
