// Stand-in for the Gizwits SDK: a message the cloud keeps for a user (a device share made to
// them creates one).
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.enumration.GizMessageStatus;
import com.gizwits.gizwifisdk.enumration.GizMessageType;

public class GizMessage {
    final String id;
    final GizMessageType type;
    final String content;
    GizMessageStatus status = GizMessageStatus.GizMessageUnread;

    GizMessage(String id, GizMessageType type, String content) {
        this.id = id;
        this.type = type;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public GizMessageStatus getStatus() {
        return status;
    }
}
