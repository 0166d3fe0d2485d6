// Stand-in for the Gizwits SDK: how a device is shared: to an account, or through a QR code.
package com.gizwits.gizwifisdk.enumration;

public enum GizDeviceSharingWay {
    GizDeviceSharingByNormal, GizDeviceSharingByQRCode
}
