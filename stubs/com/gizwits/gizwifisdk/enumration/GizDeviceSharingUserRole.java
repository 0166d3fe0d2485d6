// Stand-in for the Gizwits SDK: a user's role on a device.
package com.gizwits.gizwifisdk.enumration;

public enum GizDeviceSharingUserRole {
    GizDeviceSharingSpecial, GizDeviceSharingOwner, GizDeviceSharingGuest, GizDeviceSharingNormal
}
