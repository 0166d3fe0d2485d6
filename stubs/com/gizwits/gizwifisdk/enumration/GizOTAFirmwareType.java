// Stand-in for the Gizwits SDK: which firmware of a device (Wi-Fi module or MCU).
package com.gizwits.gizwifisdk.enumration;

public enum GizOTAFirmwareType {
    GizOTAFirmareModule, GizOTAFirmareMcu
}
