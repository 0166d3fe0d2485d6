// Stand-in for the Gizwits SDK: steps of a Bluetooth firmware upgrade.
package com.gizwits.gizwifisdk.enumration;

public enum GizOTAEventType {
    GizOTAEventPretreatment, GizOTAEventDownload, GizOTAEventTransmit, GizOTAEventReboot, GizOTAEventFinish
}
