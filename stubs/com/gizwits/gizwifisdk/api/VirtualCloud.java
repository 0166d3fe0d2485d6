// Stand-in for the Gizwits cloud and the devices it serves: users, SMS codes, devices with their
// data points, bindings, shares, messages and published firmware, all held in memory. The SDK
// stand-in classes read and change this state; the public static methods below let a test or a try
// act as the user's phone and as the devices themselves.
package com.gizwits.gizwifisdk.api;

import android.os.Handler;
import android.os.Looper;

import com.gizwits.gizwifisdk.enumration.GizDeviceSharingStatus;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingUserRole;
import com.gizwits.gizwifisdk.enumration.GizOTAFirmwareType;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.http.openApiRequest.OpenApiHttpParameters;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public final class VirtualCloud {

    static final class User {
        final GizUserInfo info = new GizUserInfo();
        String password;
        String token;
        String pushChannel;
    }

    static final class Device {
        final String mac;
        final String productKey;
        final String productName;
        String did;
        String passcode;
        boolean ble;
        boolean configMode = true;
        boolean online;
        String alias = "";
        String remark = "";
        String moduleSoftVer = "1.0.0";
        String mcuSoftVer = "1.0.0";
        String moduleHardVer = "1.0";
        String mcuHardVer = "1.0";
        final ConcurrentHashMap<String, Object> dataPoints = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, Object> lastCommand;
        /** uid of each bound user, in binding order, with the user's role. */
        final Map<String, GizDeviceSharingUserRole> binders = new LinkedHashMap<>();
        final List<GizWifiDevice> subscribers = new ArrayList<>();

        Device(String productKey, String productName, String mac) {
            this.productKey = productKey;
            this.productName = productName;
            this.mac = mac;
        }
    }

    static final class Share {
        final int id;
        final Device device;
        final User from;
        User to;
        String qrCode;
        String remark = "";
        GizDeviceSharingStatus status = GizDeviceSharingStatus.GizDeviceSharingNotAccepted;
        long updatedAt = System.currentTimeMillis();
        final long expiredAt = updatedAt + SHARE_LIFETIME_MS;

        Share(int id, Device device, User from) {
            this.id = id;
            this.device = device;
            this.from = from;
        }
    }

    /** A pending onboarding: waits for a device in config mode until its timeout. */
    static final class Onboarding {
        GizWifiConfigureMode mode;
        boolean bind;
        Runnable timeout;
    }

    static final long SHARE_LIFETIME_MS = 24L * 60 * 60 * 1000;

    static final Map<String, User> usersByAccount = new HashMap<>();
    static final Map<String, User> usersByToken = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Map<String, Device> devicesByMac = new LinkedHashMap<>();
    static final Map<String, Device> devicesByDid = new HashMap<>();
    static final Map<String, GizWifiDevice> proxies = new LinkedHashMap<>();
    static final Map<Integer, Share> shares = new LinkedHashMap<>();
    static final Map<String, List<GizMessage>> messages = new HashMap<>();
    static final Map<String, String> firmware = new HashMap<>();
    static final Map<String, byte[]> firmwareFiles = new HashMap<>();
    /** The user whose token the app used last: the account signed in on this phone. */
    static User session;
    static Onboarding onboarding;
    static int nextShareId = 1;
    static int nextMessageId = 1;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static Handler handler;

    private VirtualCloud() {
    }

    // ---- hooks for a test or a try ----

    /**
     * Powers on a device and puts it in config mode, waiting to be onboarded (a running
     * onboarding takes it at once). A device already known by this MAC goes back to config mode
     * and keeps its did, bindings and data points.
     */
    public static void powerOnDevice(String productKey, String productName, String mac) {
        Device device = devicesByMac.get(mac);
        if (device == null) {
            device = new Device(productKey, productName, mac);
            devicesByMac.put(mac, device);
        }
        device.configMode = true;
        device.online = false;
        if (onboarding != null) {
            final Onboarding pending = onboarding;
            final Device found = device;
            post(() -> completeOnboarding(pending, found));
        }
    }

    /** The SMS code last sent to this phone, as its owner reads it off the phone; null if none. */
    public static String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * The device speaks on its own: its data points are stored and every subscribed app device
     * receives them through didReceiveData ("data" holds the data points; the keys "binary",
     * "alerts" and "faults" are passed at the top level, as transparent data, alerts and faults).
     */
    public static void report(String mac, Map<String, Object> values) {
        Device device = requireDevice(mac);
        ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String key = entry.getKey();
            if (key.equals("binary") || key.equals("alerts") || key.equals("faults")) {
                dataMap.put(key, entry.getValue());
            } else {
                data.put(key, entry.getValue());
                device.dataPoints.put(key, entry.getValue());
            }
        }
        dataMap.put("data", data);
        for (GizWifiDevice subscriber : new ArrayList<>(device.subscribers)) {
            sendData(subscriber, GizWifiErrorCode.GIZ_SDK_SUCCESS, new ConcurrentHashMap<>(dataMap), 0);
        }
    }

    /** The data points the device last received from the app (its last write), or null. */
    public static Map<String, Object> lastCommand(String mac) {
        Device device = requireDevice(mac);
        return device.lastCommand == null ? null : new HashMap<>(device.lastCommand);
    }

    /** The text of the label on the device (a QR code the app can scan to bind it). */
    public static String deviceQRCode(String mac) {
        Device device = requireDevice(mac);
        if (device.did == null) {
            throw new IllegalStateException("device " + mac + " has not been onboarded");
        }
        return "product_key=" + device.productKey + "&did=" + device.did + "&passcode=" + device.passcode;
    }

    /**
     * Publishes a firmware version for a product; its devices are told through
     * didNotifyDeviceUpdate and can then be upgraded to it.
     */
    public static void publishFirmware(String productKey, GizOTAFirmwareType type, String version) {
        firmware.put(productKey + "/" + type.name(), version);
        firmwareFiles.put(firmwareUrl(productKey, type, version), ("firmware " + productKey + " " + version).getBytes());
        for (final Device device : devicesByMac.values()) {
            if (device.productKey.equals(productKey) && device.did != null && proxies.containsKey(device.did)) {
                final GizWifiDevice proxy = proxies.get(device.did);
                post(() -> GizDeviceOTA.notifyUpdate(proxy, device));
            }
        }
    }

    /** Forgets every user, device, share, message and firmware, and any running onboarding. */
    public static void reset() {
        if (onboarding != null && handler != null) {
            handler.removeCallbacks(onboarding.timeout);
        }
        usersByAccount.clear();
        usersByToken.clear();
        smsCodes.clear();
        devicesByMac.clear();
        devicesByDid.clear();
        proxies.clear();
        shares.clear();
        messages.clear();
        firmware.clear();
        firmwareFiles.clear();
        session = null;
        onboarding = null;
        nextShareId = 1;
        nextMessageId = 1;
    }

    // ---- the cloud's OpenAPI, for com.http.openApiRequest ----

    /**
     * The JSON text the cloud answers to a request, or null for a path it does not serve. It
     * serves POST app/ota/v4.1/update_and_check/{productKey} (type 1: Wi-Fi module, 2: MCU):
     * the published firmware when it differs from soft_version, else an error.
     */
    public static String openApiAnswer(String method, String path, OpenApiHttpParameters params) {
        String prefix = "app/ota/v4.1/update_and_check/";
        if (!"POST".equals(method) || !path.startsWith(prefix)) {
            return null;
        }
        String productKey = path.substring(prefix.length());
        GizOTAFirmwareType type = "2".equals(params.get("type")) ? GizOTAFirmwareType.GizOTAFirmareMcu : GizOTAFirmwareType.GizOTAFirmareModule;
        String version = firmware.get(productKey + "/" + type.name());
        try {
            JSONObject json = new JSONObject();
            if (version == null || version.equals(params.get("soft_version"))) {
                json.put("error_code", GizWifiErrorCode.GIZ_SDK_NO_OTA_PUSH_RULE.getResult());
                json.put("error_message", "no newer firmware for " + productKey);
            } else {
                json.put("download_url", firmwareUrl(productKey, type, version));
                json.put("soft_ver", version);
            }
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /** The file the cloud holds at url (published firmware), or null. */
    public static byte[] download(String url) {
        return firmwareFiles.get(url);
    }

    // ---- used by the SDK stand-in ----

    static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    static void postDelayed(Runnable runnable, long delayMs) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(runnable, delayMs);
    }

    static void cancel(Runnable runnable) {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    static String newId(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    static String newSmsCode() {
        return String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }

    static String utc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** The user holding this token, who thereby becomes the phone's signed-in user; null if none. */
    static User userByToken(String token) {
        User user = token == null ? null : usersByToken.get(token);
        if (user != null) {
            session = user;
        }
        return user;
    }

    static Device deviceOf(GizWifiDevice proxy) {
        return proxy.getDid() == null ? null : devicesByDid.get(proxy.getDid());
    }

    static Device requireDevice(String mac) {
        Device device = devicesByMac.get(mac);
        if (device == null) {
            throw new IllegalStateException("no device powered on with MAC " + mac);
        }
        return device;
    }

    static String firmwareUrl(String productKey, GizOTAFirmwareType type, String version) {
        return "ota://" + productKey + "/" + type.name() + "/" + version;
    }

    /** The firmware version the cloud offers for this device: the published one, else its own. */
    static String latestFirmware(Device device, GizOTAFirmwareType type) {
        String published = firmware.get(device.productKey + "/" + type.name());
        return published != null ? published : currentFirmware(device, type);
    }

    static String currentFirmware(Device device, GizOTAFirmwareType type) {
        return type == GizOTAFirmwareType.GizOTAFirmareMcu ? device.mcuSoftVer : device.moduleSoftVer;
    }

    /** The SDK's device object for a cloud device, created once per did and brought up to date. */
    static GizWifiDevice proxy(Device device) {
        GizWifiDevice proxy = proxies.get(device.did);
        if (proxy == null) {
            proxy = device.ble ? new GizWifiBleDevice() : new GizWifiDevice();
            proxy.setDid(device.did);
            proxies.put(device.did, proxy);
        }
        refresh(proxy, device);
        return proxy;
    }

    static void refresh(GizWifiDevice proxy, Device device) {
        proxy.setMacAddress(device.mac);
        proxy.setProductKey(device.productKey);
        proxy.setProductName(device.productName);
        proxy.setAlias(device.alias);
        proxy.setRemark(device.remark);
        proxy.setNetStatus(!device.online ? GizWifiDeviceNetStatus.GizDeviceOffline
                : device.subscribers.contains(proxy) ? GizWifiDeviceNetStatus.GizDeviceControlled
                : GizWifiDeviceNetStatus.GizDeviceOnline);
        GizDeviceSharingUserRole role = session == null ? null : device.binders.get(session.info.uid);
        proxy.bound = role != null;
        proxy.sharingRole = role == null ? GizDeviceSharingUserRole.GizDeviceSharingNormal : role;
    }

    static void bind(Device device, User user, GizDeviceSharingUserRole role) {
        if (!device.binders.containsKey(user.info.uid)) {
            device.binders.put(user.info.uid, device.binders.isEmpty() ? GizDeviceSharingUserRole.GizDeviceSharingOwner : role);
        }
    }

    static void sendData(final GizWifiDevice proxy, final GizWifiErrorCode result,
                         final ConcurrentHashMap<String, Object> dataMap, final int sn) {
        post(() -> {
            if (proxy.mListener != null) {
                proxy.mListener.didReceiveData(result, proxy, copy(dataMap), sn);
            }
        });
    }

    /** A fresh copy, as each message off the network is: the app may change what it receives. */
    @SuppressWarnings("unchecked")
    static ConcurrentHashMap<String, Object> copy(Map<String, Object> map) {
        ConcurrentHashMap<String, Object> copy = new ConcurrentHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                value = ((byte[]) value).clone();
            } else if (value instanceof ConcurrentHashMap) {
                value = copy((Map<String, Object>) value);
            }
            copy.put(entry.getKey(), value);
        }
        return copy;
    }

    /** value as the number type of current (the type the device gave that data point). */
    static Object sameType(Object current, Object value) {
        if (!(current instanceof Number) || !(value instanceof Number) || current.getClass() == value.getClass()) {
            return value;
        }
        Number number = (Number) value;
        if (current instanceof Long) {
            return number.longValue();
        } else if (current instanceof Integer) {
            return number.intValue();
        } else if (current instanceof Double) {
            return number.doubleValue();
        } else if (current instanceof Float) {
            return number.floatValue();
        } else if (current instanceof Short) {
            return number.shortValue();
        } else if (current instanceof Byte) {
            return number.byteValue();
        }
        return value;
    }

    /** The device joins the network: it gets its did, goes online and is bound if asked. */
    static void completeOnboarding(Onboarding pending, Device device) {
        if (onboarding != pending || !device.configMode) {
            return;
        }
        onboarding = null;
        cancel(pending.timeout);
        device.configMode = false;
        device.online = true;
        device.ble = pending.mode == GizWifiConfigureMode.GizWifiBleLink;
        if (device.did == null) {
            device.did = newId(22);
            device.passcode = newId(10);
            devicesByDid.put(device.did, device);
        }
        if (pending.bind && session != null) {
            bind(device, session, GizDeviceSharingUserRole.GizDeviceSharingNormal);
        }
        GizWifiDevice proxy = proxy(device);
        proxy.lan = true;
        GizWifiSDK.sharedInstance().notifyOnboarding(GizWifiErrorCode.GIZ_SDK_SUCCESS, proxy, device.mac, device.did, device.productKey);
    }

    static void addMessage(User user, GizMessage message) {
        List<GizMessage> list = messages.get(user.info.uid);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(user.info.uid, list);
        }
        list.add(message);
    }

    /** This stand-in's data-point frame between app and device: a serialised map or list. */
    static byte[] encode(Object value) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream stream = new ObjectOutputStream(out);
            stream.writeObject(value);
            stream.close();
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static Object decode(byte[] data) {
        try {
            return new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (Exception e) {
            return null;
        }
    }

    // ---- for the HTTP servers that share the cloud's accounts and devices (stubs/server) ----

    /** The uid of the account this token belongs to, or null. */
    public static String uidOfToken(String token) {
        User user = token == null ? null : usersByToken.get(token);
        return user == null ? null : user.info.uid;
    }

    /** Every account's details: uid, username, name, phone, email, remark (null when not set). */
    public static List<Map<String, String>> users() {
        List<Map<String, String>> list = new ArrayList<>();
        for (User user : usersByToken.values()) {
            Map<String, String> info = new HashMap<>();
            info.put("uid", user.info.uid);
            info.put("username", user.info.username);
            info.put("name", user.info.name);
            info.put("phone", user.info.phone);
            info.put("email", user.info.email);
            info.put("remark", user.info.remark);
            list.add(info);
        }
        return list;
    }

    /** The devices bound to this account: did, mac, product_key, product_name, alias, online. */
    public static List<Map<String, Object>> boundDevices(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Device device : devicesByMac.values()) {
            if (device.did != null && device.binders.containsKey(uid)) {
                Map<String, Object> info = new HashMap<>();
                info.put("did", device.did);
                info.put("mac", device.mac);
                info.put("product_key", device.productKey);
                info.put("product_name", device.productName);
                info.put("alias", device.alias);
                info.put("online", device.online);
                list.add(info);
            }
        }
        return list;
    }

    /** Deletes the account this token belongs to, with its bindings; its uid, or null if none. */
    public static String deleteUser(String token) {
        final User user = token == null ? null : usersByToken.remove(token);
        if (user == null) {
            return null;
        }
        usersByAccount.values().removeIf(other -> other == user);
        for (Device device : devicesByMac.values()) {
            device.binders.remove(user.info.uid);
        }
        if (session == user) {
            session = null;
        }
        return user.info.uid;
    }
}
