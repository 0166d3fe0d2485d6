// Stand-in for the Gizwits SDK: how a device reaches the network.
package com.gizwits.gizwifisdk.enumration;

public enum GizDeviceNetType {
    GizDeviceNetWifi
}
