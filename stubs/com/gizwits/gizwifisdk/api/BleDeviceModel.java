// Stand-in for the Gizwits SDK: a Bluetooth device seen by the scan of BluetoothChannelEngine.
package com.gizwits.gizwifisdk.api;

public class BleDeviceModel {
    private final String mac;

    BleDeviceModel(String mac) {
        this.mac = mac;
    }

    public String getMac() {
        return mac;
    }
}
