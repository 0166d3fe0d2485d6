// Stand-in for the Gizwits SDK: callbacks of device sharing and cloud messages. Every callback has
// an empty body.
package com.gizwits.gizwifisdk.listener;

import android.graphics.Bitmap;

import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.api.GizMessage;
import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.List;

public abstract class GizDeviceSharingListener {
    public void didGetBindingUsers(GizWifiErrorCode result, String deviceID, List<GizUserInfo> bindUsers) {
    }

    public void didGetDeviceSharingInfos(GizWifiErrorCode result, String deviceID, List<GizDeviceSharingInfo> deviceSharingInfos) {
    }

    public void didSharingDevice(GizWifiErrorCode result, String deviceID, int sharingID, Bitmap QRCodeImage) {
    }

    public void didRevokeDeviceSharing(GizWifiErrorCode result, int sharingID) {
    }

    public void didAcceptDeviceSharing(GizWifiErrorCode result, int sharingID) {
    }

    public void didModifySharingInfo(GizWifiErrorCode result, int sharingID) {
    }

    public void didQueryMessageList(GizWifiErrorCode result, List<GizMessage> messageList) {
    }
}
