// Stand-in for the Gizwits SDK: work state of a Bluetooth device.
package com.gizwits.gizwifisdk.enumration;

public enum GizBleWorkStatusType {
    OnBording
}
