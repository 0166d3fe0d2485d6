// Stand-in for the Gizwits SDK: where the SDK caches product files (set by
// GizWifiSDK.startWithAppInfo under the app's files directory).
package com.gizwits.gizwifisdk.api;

public class Constant {
    public static String productFilePath;
}
