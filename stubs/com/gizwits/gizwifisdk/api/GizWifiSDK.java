// Stand-in for the Gizwits SDK: the SDK entry point. Start-up, accounts (SMS codes, register,
// login, user info, passwords), onboarding, binding and the device list are answered by the
// in-memory VirtualCloud; results reach the listener on the main looper.
package com.gizwits.gizwifisdk.api;

import android.content.Context;

import com.gizwits.gizwifisdk.enumration.GizDeviceSharingStatus;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingUserRole;
import com.gizwits.gizwifisdk.enumration.GizEventType;
import com.gizwits.gizwifisdk.enumration.GizLogPrintLevel;
import com.gizwits.gizwifisdk.enumration.GizPushType;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;
import com.gizwits.gizwifisdk.log.SDKLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GizWifiSDK {
    private static final String VERSION = "stand-in 1.0";
    private static GizWifiSDK instance;
    private GizWifiSDKListener listener;

    private GizWifiSDK() {
    }

    public static synchronized GizWifiSDK sharedInstance() {
        if (instance == null) {
            instance = new GizWifiSDK();
        }
        return instance;
    }

    public void setListener(GizWifiSDKListener listener) {
        this.listener = listener;
    }

    public String getVersion() {
        // Returns this fixed label, where the Gizwits SDK returns the version number of its own
        // build.
        return VERSION;
    }

    public void setLogLevel(GizLogPrintLevel level) {
        SDKLog.setEnabled(level == GizLogPrintLevel.GizLogPrintAll);
    }

    /** Reports the SDK-started event, or a parameter error when appInfo has no appId. */
    public void startWithAppInfo(Context context, ConcurrentHashMap<String, String> appInfo, List<ConcurrentHashMap<String, String>> productInfo,
                                 ConcurrentHashMap<String, String> serverInfo, boolean autoSetDeviceDomain) {
        final boolean valid = appInfo != null && appInfo.get("appId") != null;
        if (serverInfo != null && serverInfo.get("openAPIInfo") != null) {
            SDKEventManager.domainInfo.put("openapi", serverInfo.get("openAPIInfo"));
        }
        Constant.productFilePath = new File(context.getFilesDir(), "GizWifiSDK/product").getPath();
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didNotifyEvent(GizEventType.GizEventSDK, null,
                        valid ? GizWifiErrorCode.GIZ_SDK_START_SUCCESS : GizWifiErrorCode.GIZ_SDK_PARAM_INVALID,
                        valid ? "SDK started" : "appId missing");
            }
        });
    }

    /** Binds a push channel id to the user of the token; no callback. */
    public void channelIDBind(String token, String channelID, String alias, GizPushType pushType) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        if (user != null) {
            user.pushChannel = channelID;
        }
    }

    // ---- accounts ----

    /** Sends a new 6-digit code to the phone (read it with VirtualCloud.lastSmsCode). */
    public void requestSendPhoneSMSCode(String appSecret, String phone) {
        GizWifiErrorCode result = GizWifiErrorCode.GIZ_SDK_PARAM_INVALID;
        String requestId = null;
        if (phone != null && !phone.isEmpty()) {
            VirtualCloud.smsCodes.put(phone, VirtualCloud.newSmsCode());
            requestId = VirtualCloud.newId(32);
            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        }
        final GizWifiErrorCode code = result;
        final String token = requestId;
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didRequestSendPhoneSMSCode(code, token);
            }
        });
    }

    /** A phone account needs the code last sent to that phone; an email or normal account does not. */
    public void registerUser(String username, String password, String code, GizUserAccountType accountType) {
        GizWifiErrorCode result;
        VirtualCloud.User user = null;
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            result = GizWifiErrorCode.GIZ_SDK_PARAM_INVALID;
        } else if (VirtualCloud.usersByAccount.containsKey(username)) {
            result = GizWifiErrorCode.GIZ_OPENAPI_USERNAME_UNAVAILABLE;
        } else if (accountType == GizUserAccountType.GizUserPhone && !checkCode(username, code)) {
            result = GizWifiErrorCode.GIZ_OPENAPI_CODE_INVALID;
        } else {
            user = new VirtualCloud.User();
            user.info.uid = VirtualCloud.newId(32);
            user.info.username = username;
            if (accountType == GizUserAccountType.GizUserPhone) {
                user.info.phone = username;
            } else if (accountType == GizUserAccountType.GizUserEmail) {
                user.info.email = username;
            }
            user.password = password;
            user.token = VirtualCloud.newId(32);
            VirtualCloud.usersByAccount.put(username, user);
            VirtualCloud.usersByToken.put(user.token, user);
            VirtualCloud.session = user;
            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        }
        final GizWifiErrorCode code2 = result;
        final String uid = user == null ? null : user.info.uid;
        final String token = user == null ? null : user.token;
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didRegisterUser(code2, uid, token);
            }
        });
    }

    public void userLogin(String username, String password) {
        VirtualCloud.User user = username == null ? null : VirtualCloud.usersByAccount.get(username);
        final GizWifiErrorCode result = user == null ? GizWifiErrorCode.GIZ_OPENAPI_USER_NOT_EXIST
                : user.password.equals(password) ? GizWifiErrorCode.GIZ_SDK_SUCCESS
                : GizWifiErrorCode.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR;
        final String uid = result == GizWifiErrorCode.GIZ_SDK_SUCCESS ? user.info.uid : null;
        final String token = result == GizWifiErrorCode.GIZ_SDK_SUCCESS ? user.token : null;
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            VirtualCloud.session = user;
        }
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didUserLogin(result, uid, token);
            }
        });
    }

    public void getUserInfo(String token) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        final GizUserInfo info = user == null ? null : user.info.copy();
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didGetUserInfo(info == null ? GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID : GizWifiErrorCode.GIZ_SDK_SUCCESS, info);
            }
        });
    }

    /**
     * Changes the account name (a phone number needs the code last sent to it, an email does
     * not) when username is given, and the name from additionalInfo when that is given.
     */
    public void changeUserInfo(String token, String username, String code, GizUserAccountType accountType,
                               GizUserInfo additionalInfo) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        GizWifiErrorCode result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        if (user == null) {
            result = GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID;
        } else if (username != null && accountType != GizUserAccountType.GizUserNormal) {
            VirtualCloud.User holder = VirtualCloud.usersByAccount.get(username);
            if (holder != null && holder != user) {
                result = GizWifiErrorCode.GIZ_OPENAPI_USERNAME_UNAVAILABLE;
            } else if (accountType == GizUserAccountType.GizUserPhone && !checkCode(username, code)) {
                result = GizWifiErrorCode.GIZ_OPENAPI_CODE_INVALID;
            } else if (accountType == GizUserAccountType.GizUserPhone) {
                rename(user, user.info.phone, username);
                user.info.phone = username;
            } else {
                rename(user, user.info.email, username);
                user.info.email = username;
            }
        }
        if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && additionalInfo != null && additionalInfo.getName() != null) {
            user.info.setName(additionalInfo.getName());
        }
        final GizWifiErrorCode code2 = result;
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didChangeUserInfo(code2);
            }
        });
    }

    public void changeUserPassword(String token, String oldPassword, String newPassword) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        GizWifiErrorCode result;
        if (user == null) {
            result = GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID;
        } else if (!user.password.equals(oldPassword)) {
            result = GizWifiErrorCode.GIZ_OPENAPI_USERNAME_PASSWORD_ERROR;
        } else if (newPassword == null || newPassword.isEmpty()) {
            result = GizWifiErrorCode.GIZ_SDK_PARAM_INVALID;
        } else {
            user.password = newPassword;
            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        }
        reportPasswordChange(result);
    }

    /**
     * A phone account gets the new password when the code is the one last sent to it; an email
     * account is sent a reset mail (nothing changes here). Reported through didChangeUserPassword.
     */
    public void resetPassword(String username, String code, String newPassword, GizUserAccountType accountType) {
        VirtualCloud.User user = username == null ? null : VirtualCloud.usersByAccount.get(username);
        GizWifiErrorCode result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        if (user == null) {
            result = GizWifiErrorCode.GIZ_OPENAPI_USER_NOT_EXIST;
        } else if (accountType == GizUserAccountType.GizUserPhone) {
            if (!checkCode(username, code)) {
                result = GizWifiErrorCode.GIZ_OPENAPI_CODE_INVALID;
            } else if (newPassword == null || newPassword.isEmpty()) {
                result = GizWifiErrorCode.GIZ_SDK_PARAM_INVALID;
            } else {
                user.password = newPassword;
            }
        }
        reportPasswordChange(result);
    }

    private void reportPasswordChange(final GizWifiErrorCode result) {
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didChangeUserPassword(result);
            }
        });
    }

    /** True when code is the one last sent to phone; that code is then used up. */
    private static boolean checkCode(String phone, String code) {
        String sent = VirtualCloud.smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        VirtualCloud.smsCodes.remove(phone);
        return true;
    }

    private static void rename(VirtualCloud.User user, String oldName, String newName) {
        if (oldName != null && VirtualCloud.usersByAccount.get(oldName) == user) {
            VirtualCloud.usersByAccount.remove(oldName);
        }
        if (user.info.username != null && user.info.username.equals(oldName)) {
            user.info.username = newName;
        }
        VirtualCloud.usersByAccount.put(newName, user);
    }

    // ---- devices ----

    /**
     * Puts the first device in config mode (one a test or a try powered on with
     * VirtualCloud.powerOnDevice, now or before timeout seconds have passed) on the network ssid,
     * binds it to the signed-in user when bind is true, and reports didSetDeviceOnboarding with
     * its MAC, did and product key (the app checks the product key itself; productKeys does not
     * pick the device, as the app passes other values there). Without such a device it reports
     * GIZ_SDK_DEVICE_CONFIG_TIMEOUT after timeout seconds.
     */
    public void setDeviceOnboardingDeploy(String ssid, String bssid, String key, String softAPSSIDPrefix,
                                          GizWifiConfigureMode mode, List<String> productKeys, int timeout,
                                          List<GizWifiGAgentType> gagentTypes, boolean bind) {
        if (VirtualCloud.onboarding != null) {
            notifyOnboarding(GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING, null, null, null, null);
            return;
        }
        if (ssid == null || ssid.isEmpty() || mode == null || timeout <= 0) {
            notifyOnboarding(GizWifiErrorCode.GIZ_SDK_PARAM_INVALID, null, null, null, null);
            return;
        }
        final VirtualCloud.Onboarding pending = new VirtualCloud.Onboarding();
        pending.mode = mode;
        pending.bind = bind;
        pending.timeout = () -> {
            if (VirtualCloud.onboarding == pending) {
                VirtualCloud.onboarding = null;
                notifyOnboarding(GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_TIMEOUT, null, null, null, null);
            }
        };
        VirtualCloud.onboarding = pending;
        VirtualCloud.postDelayed(pending.timeout, timeout * 1000L);
        for (final VirtualCloud.Device device : VirtualCloud.devicesByMac.values()) {
            if (device.configMode) {
                VirtualCloud.post(() -> VirtualCloud.completeOnboarding(pending, device));
                break;
            }
        }
    }

    /** Reports an onboarding result in both callback forms. */
    void notifyOnboarding(final GizWifiErrorCode result, final GizWifiDevice device, final String mac, final String did,
                          final String productKey) {
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didSetDeviceOnboarding(result, mac, did, productKey);
                listener.didSetDeviceOnboarding(result, device);
            }
        });
    }

    /** Binds the device with this did when passcode is its own; alias, when given, names it. */
    public void bindDevice(String uid, String token, String did, String passcode, String alias) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        VirtualCloud.Device device = did == null ? null : VirtualCloud.devicesByDid.get(did);
        GizWifiErrorCode result;
        if (user == null) {
            result = GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID;
        } else if (device == null) {
            result = GizWifiErrorCode.GIZ_OPENAPI_DEVICE_NOT_FOUND;
        } else if (!device.passcode.equals(passcode)) {
            result = GizWifiErrorCode.GIZ_OPENAPI_PASSCODE_INVALID;
        } else {
            VirtualCloud.bind(device, user, GizDeviceSharingUserRole.GizDeviceSharingNormal);
            if (alias != null && !alias.isEmpty()) {
                device.alias = alias;
            }
            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        }
        reportBind(result, did);
    }

    /** Binds the device of a sharing QR code (made by GizDeviceSharing.sharingDevice) as a guest. */
    public void bindDeviceByQRCode(String uid, String token, String QRContent, boolean beOwner) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        VirtualCloud.Share share = null;
        for (VirtualCloud.Share candidate : VirtualCloud.shares.values()) {
            if (candidate.qrCode != null && candidate.qrCode.equals(QRContent)) {
                share = candidate;
            }
        }
        GizWifiErrorCode result;
        if (user == null) {
            result = GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID;
        } else if (share == null || share.status != GizDeviceSharingStatus.GizDeviceSharingNotAccepted
                || System.currentTimeMillis() > share.expiredAt || share.from == user) {
            result = GizWifiErrorCode.GIZ_OPENAPI_SHARING_INVALID;
        } else {
            share.to = user;
            share.status = GizDeviceSharingStatus.GizDeviceSharingAccepted;
            share.updatedAt = System.currentTimeMillis();
            VirtualCloud.bind(share.device, user, GizDeviceSharingUserRole.GizDeviceSharingGuest);
            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        }
        reportBind(result, share == null ? null : share.device.did);
    }

    private void reportBind(final GizWifiErrorCode result, final String did) {
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didBindDevice(result, did);
            }
        });
    }

    /**
     * The user leaves the device; when the owner leaves, every other user and share goes too. On
     * success the user's bound devices are reported again (didDiscovered), as after any change.
     */
    public void unbindDevice(String uid, String token, final String did) {
        VirtualCloud.User user = VirtualCloud.userByToken(token);
        VirtualCloud.Device device = did == null ? null : VirtualCloud.devicesByDid.get(did);
        GizWifiErrorCode result;
        if (user == null) {
            result = GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID;
        } else if (device == null) {
            result = GizWifiErrorCode.GIZ_OPENAPI_DEVICE_NOT_FOUND;
        } else if (!device.binders.containsKey(user.info.uid)) {
            result = GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_BINDED;
        } else {
            if (device.binders.remove(user.info.uid) == GizDeviceSharingUserRole.GizDeviceSharingOwner) {
                device.binders.clear();
                for (VirtualCloud.Share share : VirtualCloud.shares.values()) {
                    if (share.device == device && share.status != GizDeviceSharingStatus.GizDeviceSharingRefused) {
                        share.status = GizDeviceSharingStatus.GizDeviceSharingCancelled;
                    }
                }
            }
            if (VirtualCloud.proxies.containsKey(did)) {
                VirtualCloud.refresh(VirtualCloud.proxies.get(did), device);
            }
            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        }
        final GizWifiErrorCode code = result;
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didUnbindDevice(code, did);
            }
        });
        if (code == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            getBoundDevices(uid, token);
        }
    }

    /** Reports the devices bound to the user of the token (Bluetooth ones also through didDiscoverBleDevice). */
    public void getBoundDevices(String uid, String token) {
        final VirtualCloud.User user = VirtualCloud.userByToken(token);
        VirtualCloud.post(() -> {
            List<GizWifiDevice> devices = new ArrayList<>();
            List<GizWifiBleDevice> bleDevices = new ArrayList<>();
            if (user != null) {
                for (VirtualCloud.Device device : VirtualCloud.devicesByMac.values()) {
                    if (device.did != null && device.binders.containsKey(user.info.uid)) {
                        GizWifiDevice proxy = VirtualCloud.proxy(device);
                        devices.add(proxy);
                        if (proxy instanceof GizWifiBleDevice) {
                            bleDevices.add((GizWifiBleDevice) proxy);
                        }
                    }
                }
            }
            if (listener != null) {
                listener.didDiscovered(user == null ? GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID : GizWifiErrorCode.GIZ_SDK_SUCCESS, devices);
                if (!bleDevices.isEmpty()) {
                    listener.didDiscoverBleDevice(GizWifiErrorCode.GIZ_SDK_SUCCESS, bleDevices);
                }
            }
        });
    }

    /** Every device the SDK has handed out so far, brought up to date for the signed-in user. */
    public List<GizWifiDevice> getDeviceList() {
        List<GizWifiDevice> list = new ArrayList<>();
        for (GizWifiDevice proxy : VirtualCloud.proxies.values()) {
            VirtualCloud.refresh(proxy, VirtualCloud.devicesByDid.get(proxy.getDid()));
            list.add(proxy);
        }
        return list;
    }

    /** The cloud keeps no device groups for users, so the list is always empty. */
    public void getGroupList() {
        final boolean signedIn = VirtualCloud.session != null;
        VirtualCloud.post(() -> {
            if (listener != null) {
                listener.didGetGroups(signedIn ? GizWifiErrorCode.GIZ_SDK_SUCCESS : GizWifiErrorCode.GIZ_OPENAPI_TOKEN_INVALID,
                        new ArrayList<GizWifiGroup>());
            }
        });
    }
}
