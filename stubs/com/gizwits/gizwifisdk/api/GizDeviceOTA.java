// Stand-in for the Gizwits SDK: firmware check and upgrade of a device over the cloud. Each
// device has its Wi-Fi module and MCU versions; the cloud offers what
// VirtualCloud.publishFirmware published. Results reach the listener on the main looper.
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceOTAListener;

import java.util.concurrent.ConcurrentHashMap;

public class GizDeviceOTA {
    private static GizDeviceOTAListener listener;

    public static void setListener(GizDeviceOTAListener otaListener) {
        listener = otaListener;
    }

    /** Reports {"latest", "current"} for the Wi-Fi module and for the MCU. */
    public static void checkDeviceUpdate(String uid, String token, final GizWifiDevice device) {
        final VirtualCloud.Device record = device == null ? null : VirtualCloud.deviceOf(device);
        final GizWifiErrorCode result = VirtualCloud.userByToken(token) == null ? GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID
                : record == null ? GizWifiErrorCode.GIZ_SDK_DEVICE_DID_INVALID : GizWifiErrorCode.GIZ_SDK_SUCCESS;
        VirtualCloud.post(() -> {
            if (listener != null) {
                boolean ok = result == GizWifiErrorCode.GIZ_SDK_SUCCESS;
                listener.didCheckDeviceUpdate(device, result, ok ? versions(record, GizOTAFirmwareType.GizOTAFirmareModule) : null,
                        ok ? versions(record, GizOTAFirmwareType.GizOTAFirmareMcu) : null);
            }
        });
    }

    /**
     * Starts the upgrade (didUpgradeDevice) when the cloud offers another version; the device
     * then runs it and reports the outcome (didNotifyDeviceUpgradeStatus).
     */
    public static void upgradeDevice(String uid, String token, final GizWifiDevice device, final GizOTAFirmwareType firmwareType) {
        final VirtualCloud.Device record = device == null ? null : VirtualCloud.deviceOf(device);
        GizWifiErrorCode result;
        if (VirtualCloud.userByToken(token) == null) {
            result = GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID;
        } else if (record == null) {
            result = GizWifiErrorCode.GIZ_SDK_DEVICE_DID_INVALID;
        } else if (!record.online) {
            result = GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_READY;
        } else if (VirtualCloud.latestFirmware(record, firmwareType).equals(VirtualCloud.currentFirmware(record, firmwareType))) {
            result = GizWifiErrorCode.GIZ_SDK_OTA_FIRMWARE_VERSION_TOO_LOW;
        } else {
            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        }
        final GizWifiErrorCode code = result;
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didUpgradeDevice(device, code, firmwareType);
            }
            if (code == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                String latest = VirtualCloud.latestFirmware(record, firmwareType);
                if (firmwareType == GizOTAFirmwareType.GizOTAFirmareMcu) {
                    record.mcuSoftVer = latest;
                } else {
                    record.moduleSoftVer = latest;
                }
                if (listener != null) {
                    listener.didNotifyDeviceUpgradeStatus(device, firmwareType, GizWifiErrorCode.GIZ_SDK_SUCCESS);
                }
            }
        });
    }

    /** The cloud tells the app that a device has new firmware on offer. */
    static void notifyUpdate(GizWifiDevice device, VirtualCloud.Device record) {
        if (listener != null) {
            listener.didNotifyDeviceUpdate(device, versions(record, GizOTAFirmwareType.GizOTAFirmareModule),
                    versions(record, GizOTAFirmwareType.GizOTAFirmareMcu));
        }
    }

    private static ConcurrentHashMap<String, String> versions(VirtualCloud.Device record, GizOTAFirmwareType type) {
        ConcurrentHashMap<String, String> versions = new ConcurrentHashMap<>();
        versions.put("latest", VirtualCloud.latestFirmware(record, type));
        versions.put("current", VirtualCloud.currentFirmware(record, type));
        return versions;
    }
}
