// Stand-in for the Gizwits SDK: Wi-Fi module makers an onboarding may target.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiGAgentType {
    GizGAgentMXCHIP, GizGAgentHF, GizGAgentRTK, GizGAgentWM, GizGAgentESP, GizGAgentQCA, GizGAgentTI, GizGAgentFSK, GizGAgentMXCHIP3, GizGAgentBL, GizGAgentAtmelEE, GizGAgentOther
}
