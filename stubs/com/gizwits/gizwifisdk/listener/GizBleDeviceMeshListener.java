// Stand-in for the Gizwits SDK: reply of a Bluetooth device to a mesh group change. Empty body by
// default.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizWifiBleDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public abstract class GizBleDeviceMeshListener {
    public void didRespont(GizWifiBleDevice device, GizWifiErrorCode result) {
    }
}
