// Stand-in for the Gizwits SDK: push services a channel id can be bound to.
package com.gizwits.gizwifisdk.enumration;

public enum GizPushType {
    GizPushJiGuang
}
