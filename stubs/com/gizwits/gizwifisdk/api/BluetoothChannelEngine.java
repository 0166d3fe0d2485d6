// Stand-in for the Gizwits SDK: the phone's Bluetooth link to devices onboarded over Bluetooth
// (powered on in VirtualCloud). It connects to one device at a time; the device answers login,
// hardware-info, can-update and data-point frames by messages to the GizWifiBleDevice handler.
// Other raw frames (OTA packages, mesh, reset) reach the device, which sends no answer.
package com.gizwits.gizwifisdk.api;

import android.os.Bundle;
import android.os.Message;

import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.protocol.CanUpdateInfo;
import com.gizwits.gizwifisdk.protocol.HardWareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothChannelEngine {
    private static final BluetoothChannelEngine instance = new BluetoothChannelEngine();
    private BleDeviceModel connected;

    public static BluetoothChannelEngine getInstance() {
        return instance;
    }

    /** Bluetooth devices in range: powered on and onboarded over Bluetooth. */
    public List<BleDeviceModel> getScanDeviceList() {
        List<BleDeviceModel> list = new ArrayList<>();
        for (VirtualCloud.Device device : VirtualCloud.devicesByMac.values()) {
            if (device.ble && device.online) {
                list.add(new BleDeviceModel(device.mac));
            }
        }
        return list;
    }

    public void connectDevice(String mac, boolean autoReconnect) {
        VirtualCloud.Device device = VirtualCloud.devicesByMac.get(mac);
        boolean found = device != null && device.ble && device.online;
        if (found) {
            connected = new BleDeviceModel(mac);
        }
        GizWifiErrorCode result = found ? GizWifiErrorCode.GIZ_SDK_SUCCESS : GizWifiErrorCode.GIZ_SDK_BLE_UNFIND_DEVICE_PERIPHERAL;
        for (GizWifiBleDevice target : targets(mac)) {
            target.getBleHandler().obtainMessage(GizWifiBleDevice.MSG_LOGIN_ACK, result).sendToTarget();
        }
    }

    public void disconnectDevice() {
        connected = null;
    }

    public boolean isConnected() {
        return connected != null;
    }

    public BleDeviceModel getConnectDevice() {
        return connected;
    }

    /** A raw frame to the connected device; this stand-in device does not answer it. */
    public void sendCommand(byte[] data) {
    }

    /**
     * A data-point frame (see GizWifiDevice.getP0Data) is stored by the device, a status frame
     * only read; either way the device answers with its data points.
     */
    public void controlDeviceWithOutDid(byte[] data, int sn) {
        VirtualCloud.Device device = connectedDevice();
        if (device == null) {
            return;
        }
        Object frame = VirtualCloud.decode(data);
        HashMap<String, Object> state = new HashMap<>();
        if (frame instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) frame).entrySet()) {
                String key = (String) entry.getKey();
                device.dataPoints.put(key, VirtualCloud.sameType(device.dataPoints.get(key), entry.getValue()));
            }
        }
        for (Map.Entry<String, Object> entry : device.dataPoints.entrySet()) {
            if (!(frame instanceof List) || ((List<?>) frame).contains(entry.getKey())) {
                state.put(entry.getKey(), entry.getValue());
            }
        }
        Bundle bundle = ok();
        bundle.putInt("sn", sn);
        bundle.putByteArray("bussiness", VirtualCloud.encode(state));
        reply(device, GizWifiBleDevice.MSG_RECEIVE_DATA, bundle);
    }

    /** The device is idle (status 0) and takes firmware of the asked type. */
    public void checkDeviceCanUpdate(GizOTAFirmwareType type) {
        VirtualCloud.Device device = connectedDevice();
        if (device != null) {
            Bundle bundle = ok();
            bundle.putParcelable("canUpdateInfo", new CanUpdateInfo(0, type));
            reply(device, GizWifiBleDevice.MSG_CAN_UPDATE_INFO, bundle);
        }
    }

    public void getDeviceHardware() {
        VirtualCloud.Device device = connectedDevice();
        if (device != null) {
            Bundle bundle = ok();
            bundle.putParcelable("hardwareinfo", new HardWareInfo(device.productKey, device.moduleHardVer,
                    device.moduleSoftVer, device.mcuHardVer, device.mcuSoftVer));
            reply(device, GizWifiBleDevice.MSG_HARDWARE_INFO, bundle);
        }
    }

    private VirtualCloud.Device connectedDevice() {
        VirtualCloud.Device device = connected == null ? null : VirtualCloud.devicesByMac.get(connected.getMac());
        return device != null && device.online ? device : null;
    }

    private static Bundle ok() {
        Bundle bundle = new Bundle();
        bundle.putString("errorCode", GizWifiErrorCode.GIZ_SDK_SUCCESS.name());
        return bundle;
    }

    private static void reply(VirtualCloud.Device device, int what, Bundle bundle) {
        for (GizWifiBleDevice target : targets(device.mac)) {
            Message msg = target.getBleHandler().obtainMessage(what);
            msg.setData(new Bundle(bundle));
            msg.sendToTarget();
        }
    }

    private static List<GizWifiBleDevice> targets(String mac) {
        List<GizWifiBleDevice> list = new ArrayList<>();
        for (GizWifiDevice proxy : VirtualCloud.proxies.values()) {
            if (proxy instanceof GizWifiBleDevice && Utils.isMacEqual(mac, proxy.getMacAddress())) {
                list.add((GizWifiBleDevice) proxy);
            }
        }
        return list;
    }
}
