// Stand-in for the Gizwits SDK: the SDK's registry of known devices and server domains
// (domainInfo "openapi" is set by GizWifiSDK.startWithAppInfo).
package com.gizwits.gizwifisdk.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SDKEventManager {
    public static final Map<String, String> domainInfo = new ConcurrentHashMap<>();
    private static final SDKEventManager instance = new SDKEventManager();

    public static SDKEventManager getInstance() {
        return instance;
    }

    /** The device the SDK has handed out with this MAC and product key, or null. */
    public GizWifiDevice getDeviceInDeviceListByProductKeyAndMac(String mac, String productKey) {
        for (GizWifiDevice device : VirtualCloud.proxies.values()) {
            if (Utils.isMacEqual(mac, device.getMacAddress()) && productKey.equals(device.getProductKey())) {
                return device;
            }
        }
        return null;
    }
}
