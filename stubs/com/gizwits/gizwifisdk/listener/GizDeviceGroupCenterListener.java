// Stand-in for the Gizwits SDK: callback of the device group center. Empty body by default.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizDeviceGroup;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.List;

public abstract class GizDeviceGroupCenterListener {
    public void didUpdateGroups(GizWifiDevice groupOwner, GizWifiErrorCode result, List<GizDeviceGroup> groupList) {
    }
}
