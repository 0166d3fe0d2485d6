// Stand-in for the Gizwits SDK: a device group of a user's account (the stand-in cloud keeps
// none; GizWifiSDK.getGroupList reports an empty list).
package com.gizwits.gizwifisdk.api;

public class GizWifiGroup {
}
