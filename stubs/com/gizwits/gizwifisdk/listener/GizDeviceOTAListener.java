// Stand-in for the Gizwits SDK: callbacks of firmware checks and upgrades over the cloud. Every
// callback has an empty body.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.concurrent.ConcurrentHashMap;

public abstract class GizDeviceOTAListener {
    public void didCheckDeviceUpdate(GizWifiDevice device, GizWifiErrorCode result, ConcurrentHashMap<String, String> wifiVersion,
                                     ConcurrentHashMap<String, String> mcuVersion) {
    }

    public void didUpgradeDevice(GizWifiDevice device, GizWifiErrorCode result, GizOTAFirmwareType firmwareType) {
    }

    public void didNotifyDeviceUpdate(GizWifiDevice device, ConcurrentHashMap<String, String> wifiVersion,
                                      ConcurrentHashMap<String, String> mcuVersion) {
    }

    public void didNotifyDeviceUpgradeStatus(GizWifiDevice device, GizOTAFirmwareType firmwareType, GizWifiErrorCode upgradeStatus) {
    }
}
