// Stand-in for the Gizwits SDK: kinds of events the SDK reports through didNotifyEvent.
package com.gizwits.gizwifisdk.enumration;

public enum GizEventType {
    GizEventSDK, GizEventDevice, GizEventM2MService, GizEventToken
}
