// Stand-in for the Gizwits SDK: which shares to list: made by me or made to me.
package com.gizwits.gizwifisdk.enumration;

public enum GizDeviceSharingType {
    GizDeviceSharingByMe, GizDeviceSharingToMe
}
