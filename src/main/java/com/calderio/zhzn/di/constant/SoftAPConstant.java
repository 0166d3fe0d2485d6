package com.calderio.zhzn.di.constant;

/**
 * SoftAP onboarding settings.
 */
public class SoftAPConstant {
    /**
     * SSID prefix of the hotspot a device opens in SoftAP mode, the same prefix the onboarding
     * screens look for. Such hotspots are left out of the Wi-Fi list.
     */
    public static String SoftAP_Start = "XPG-GAgent-";
}
