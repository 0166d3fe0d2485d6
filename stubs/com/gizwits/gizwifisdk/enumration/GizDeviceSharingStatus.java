// Stand-in for the Gizwits SDK: state of a device share (ordinal order: waiting, accepted, refused, cancelled).
package com.gizwits.gizwifisdk.enumration;

public enum GizDeviceSharingStatus {
    GizDeviceSharingNotAccepted, GizDeviceSharingAccepted, GizDeviceSharingRefused, GizDeviceSharingCancelled
}
