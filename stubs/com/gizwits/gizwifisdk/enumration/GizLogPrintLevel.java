// Stand-in for the Gizwits SDK: how much the SDK logs.
package com.gizwits.gizwifisdk.enumration;

public enum GizLogPrintLevel {
    GizLogPrintNone, GizLogPrintAll
}
