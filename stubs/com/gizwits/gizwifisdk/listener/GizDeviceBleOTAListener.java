// Stand-in for the Gizwits SDK: callbacks of a Bluetooth firmware check and upgrade. Every
// callback has an empty body.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizWifiBleDevice;
import com.gizwits.gizwifisdk.enumration.GizOTAEventType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.protocol.CanUpdateInfo;
import com.gizwits.gizwifisdk.protocol.OTAPreCheckParse;
import com.gizwits.gizwifisdk.protocol.OTAResetParse;
import com.gizwits.gizwifisdk.protocol.OTASendDataReplyParse;

public abstract class GizDeviceBleOTAListener {
    public void didCheckUpdate(GizWifiErrorCode result, GizWifiBleDevice device, String lastVersion, String currentVersion) {
    }

    public void didStartUpgrade(GizWifiErrorCode result, GizWifiBleDevice device, GizOTAEventType eventType) {
    }

    public void didPreOtaListener(GizWifiErrorCode result, OTAPreCheckParse preCheckParse, int fileLen) {
    }

    public void didOTADataReply(GizWifiErrorCode result, OTASendDataReplyParse sendDataReply) {
    }

    public void didOTADeviceStatus(GizWifiErrorCode result, CanUpdateInfo canUpdateInfo) {
    }

    public void didResetOffset(GizWifiErrorCode result, OTAResetParse resetParse) {
    }
}
