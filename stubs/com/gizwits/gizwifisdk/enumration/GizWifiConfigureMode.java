// Stand-in for the Gizwits SDK: onboarding modes.
package com.gizwits.gizwifisdk.enumration;

public enum GizWifiConfigureMode {
    GizWifiSoftAP, GizWifiAirLink, GizWifiBleLink
}
