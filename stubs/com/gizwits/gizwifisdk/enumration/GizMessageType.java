// Stand-in for the Gizwits SDK: kinds of cloud messages.
package com.gizwits.gizwifisdk.enumration;

public enum GizMessageType {
    GizMessageSharing
}
