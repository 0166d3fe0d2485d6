// Stand-in for the Gizwits SDK: callbacks of GizWifiSDK (account, onboarding, binding, device
// list, groups). Every callback has an empty body; the app overrides the ones it needs.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.api.GizUserInfo;
import com.gizwits.gizwifisdk.api.GizWifiBleDevice;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiGroup;
import com.gizwits.gizwifisdk.enumration.GizEventType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.List;

public abstract class GizWifiSDKListener {
    public void didNotifyEvent(GizEventType eventType, Object eventSource, GizWifiErrorCode eventID, String eventMessage) {
    }

    public void didUserLogin(GizWifiErrorCode result, String uid, String token) {
    }

    public void didGetUserInfo(GizWifiErrorCode result, GizUserInfo userInfo) {
    }

    public void didRegisterUser(GizWifiErrorCode result, String uid, String token) {
    }

    public void didRequestSendPhoneSMSCode(GizWifiErrorCode result, String token) {
    }

    public void didChangeUserPassword(GizWifiErrorCode result) {
    }

    public void didChangeUserInfo(GizWifiErrorCode result) {
    }

    public void didDiscovered(GizWifiErrorCode result, List<GizWifiDevice> deviceList) {
    }

    public void didDiscoverBleDevice(GizWifiErrorCode result, List<GizWifiBleDevice> deviceList) {
    }

    public void didSetDeviceOnboarding(GizWifiErrorCode result, GizWifiDevice device) {
    }

    public void didSetDeviceOnboarding(GizWifiErrorCode result, String mac, String did, String productKey) {
    }

    public void didBindDevice(GizWifiErrorCode result, String did) {
    }

    public void didBindDevice(int error, String errorMessage, String did) {
    }

    public void didUnbindDevice(GizWifiErrorCode result, String did) {
    }

    public void didGetGroups(GizWifiErrorCode result, List<GizWifiGroup> groupList) {
    }
}
