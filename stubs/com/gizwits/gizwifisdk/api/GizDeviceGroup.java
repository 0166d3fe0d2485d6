// Stand-in for the Gizwits SDK: a group held by a group-owner device (none exist in the stand-in).
package com.gizwits.gizwifisdk.api;

public class GizDeviceGroup {
}
