// Stand-in for the Gizwits SDK: the device group center. It only keeps its listener; the
// stand-in cloud has no device groups, so no update is ever reported.
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.listener.GizDeviceGroupCenterListener;

public class GizDeviceGroupCenter {
    private static GizDeviceGroupCenterListener listener;

    public static void setListener(GizDeviceGroupCenterListener groupListener) {
        listener = groupListener;
    }
}
