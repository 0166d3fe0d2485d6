// Stand-in for the Gizwits SDK: read state of a message (ordinal 0 is unread).
package com.gizwits.gizwifisdk.enumration;

public enum GizMessageStatus {
    GizMessageUnread, GizMessageRead
}
