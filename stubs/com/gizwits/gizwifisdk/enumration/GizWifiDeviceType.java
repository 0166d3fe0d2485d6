// Stand-in for the Gizwits SDK: kinds of device.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiDeviceType {
    GizDeviceNormal
}
