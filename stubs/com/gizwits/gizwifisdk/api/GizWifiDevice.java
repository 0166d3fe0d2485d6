// Stand-in for the Gizwits SDK: the app's handle on one device. Subscribing, writing data points,
// reading status, custom info and hardware info go to the in-memory VirtualCloud and its devices;
// the answers come back to the device listener on the main looper.
package com.gizwits.gizwifisdk.api;

import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

import com.gizwits.gizwifisdk.enumration.GizDeviceNetType;
import com.gizwits.gizwifisdk.enumration.GizDeviceSharingUserRole;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GizWifiDevice implements Parcelable {
    private String did = "";
    private String macAddress = "";
    private String productKey = "";
    private String productName = "";
    private String alias = "";
    private String remark = "";
    private String ipAddress = "";
    private GizWifiDeviceNetStatus netStatus = GizWifiDeviceNetStatus.GizDeviceOffline;
    private GizDeviceNetType netType = GizDeviceNetType.GizDeviceNetWifi;
    private GizWifiDeviceType productType = GizWifiDeviceType.GizDeviceNormal;
    private String moduleFirmwareVer = "";
    private String moduleHardVer = "";
    private String mcuFirmwareVer = "";
    private String mcuHardVer = "";
    boolean lan;
    boolean bound;
    GizDeviceSharingUserRole sharingRole = GizDeviceSharingUserRole.GizDeviceSharingNormal;
    protected GizWifiDeviceListener mListener;

    public GizWifiDevice() {
    }

    // ---- what the app reads ----

    public String getDid() {
        return did;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getProductName() {
        return productName;
    }

    public String getAlias() {
        return alias;
    }

    public String getRemark() {
        return remark;
    }

    public String getIPAddress() {
        return ipAddress;
    }

    public GizWifiDeviceNetStatus getNetStatus() {
        return netStatus;
    }

    public boolean isLAN() {
        return lan;
    }

    public boolean isBind() {
        return bound;
    }

    public GizDeviceSharingUserRole getSharingRole() {
        return sharingRole;
    }

    public GizWifiDeviceListener getListener() {
        return mListener;
    }

    public void setListener(GizWifiDeviceListener listener) {
        mListener = listener;
    }

    // ---- setters for subclasses and the SDK ----

    protected void setDid(String did) {
        this.did = did;
    }

    protected void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    protected void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    protected void setProductName(String productName) {
        this.productName = productName;
    }

    protected void setAlias(String alias) {
        this.alias = alias;
    }

    protected void setRemark(String remark) {
        this.remark = remark;
    }

    protected void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    protected void setNetStatus(GizWifiDeviceNetStatus netStatus) {
        this.netStatus = netStatus;
    }

    protected void setNetType(GizDeviceNetType netType) {
        this.netType = netType;
    }

    protected void setProductType(GizWifiDeviceType productType) {
        this.productType = productType;
    }

    protected String getDeviceModuleFirmwareVer() {
        return moduleFirmwareVer;
    }

    protected void setDeviceModuleFirmwareVer(String version) {
        moduleFirmwareVer = version;
    }

    protected String getDeviceModuleHardVer() {
        return moduleHardVer;
    }

    protected void setDeviceModuleHardVer(String version) {
        moduleHardVer = version;
    }

    protected String getDeviceMcuFirmwareVer() {
        return mcuFirmwareVer;
    }

    protected void setDeviceMcuFirmwareVer(String version) {
        mcuFirmwareVer = version;
    }

    protected String getDeviceMcuHardVer() {
        return mcuHardVer;
    }

    protected void setDeviceMcuHardVer(String version) {
        mcuHardVer = version;
    }

    // ---- requests to the device through the cloud ----

    public void setSubscribe(boolean subscribed) {
        setSubscribe(null, subscribed);
    }

    /** productSecret is not checked by this stand-in. */
    public void setSubscribe(String productSecret, final boolean subscribed) {
        final VirtualCloud.Device device = VirtualCloud.deviceOf(this);
        GizWifiErrorCode result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        if (device == null) {
            result = GizWifiErrorCode.GIZ_SDK_DEVICE_DID_INVALID;
        } else if (subscribed && !device.online) {
            result = GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_READY;
        } else if (subscribed) {
            if (!device.subscribers.contains(this)) {
                device.subscribers.add(this);
            }
        } else {
            device.subscribers.remove(this);
        }
        final GizWifiErrorCode code = result;
        VirtualCloud.post(() -> {
            if (mListener != null) {
                mListener.didSetSubscribe(code, this, code == GizWifiErrorCode.GIZ_SDK_SUCCESS && subscribed);
            }
            if (code == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                GizWifiDeviceNetStatus status = subscribed ? GizWifiDeviceNetStatus.GizDeviceControlled
                        : device.online ? GizWifiDeviceNetStatus.GizDeviceOnline : GizWifiDeviceNetStatus.GizDeviceOffline;
                if (status != netStatus) {
                    setNetStatus(status);
                    onDidUpdateNetStatus(status);
                }
            }
        });
    }

    /** The device stores the data points (a number takes the type the device gave that data point) and answers with its state. */
    public void write(ConcurrentHashMap<String, Object> data, int sn) {
        VirtualCloud.Device device = VirtualCloud.deviceOf(this);
        GizWifiErrorCode result = checkControllable(device);
        if (result != GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            VirtualCloud.sendData(this, result, null, sn);
            return;
        }
        device.lastCommand = new ConcurrentHashMap<>(data);
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (!entry.getKey().equals("binary")) {
                device.dataPoints.put(entry.getKey(), VirtualCloud.sameType(device.dataPoints.get(entry.getKey()), entry.getValue()));
            }
        }
        for (GizWifiDevice subscriber : new ArrayList<>(device.subscribers)) {
            VirtualCloud.sendData(subscriber, GizWifiErrorCode.GIZ_SDK_SUCCESS, state(device, null), sn);
        }
    }

    public void getDeviceStatus() {
        getDeviceStatus(null, 0);
    }

    public void getDeviceStatus(List<String> attrs) {
        getDeviceStatus(attrs, 0);
    }

    /** The device answers with the given data points, or all of them when attrs is null. */
    public void getDeviceStatus(List<String> attrs, Integer sn) {
        VirtualCloud.Device device = VirtualCloud.deviceOf(this);
        GizWifiErrorCode result = checkControllable(device);
        int number = sn == null ? 0 : sn;
        VirtualCloud.sendData(this, result, result == GizWifiErrorCode.GIZ_SDK_SUCCESS ? state(device, attrs) : null, number);
    }

    /** A null argument leaves that field as it is. */
    public void setCustomInfo(String remark, String alias) {
        VirtualCloud.Device device = VirtualCloud.deviceOf(this);
        GizWifiErrorCode result = GizWifiErrorCode.GIZ_SDK_DEVICE_DID_INVALID;
        if (device != null) {
            if (remark != null) {
                device.remark = remark;
            }
            if (alias != null) {
                device.alias = alias;
            }
            setRemark(device.remark);
            setAlias(device.alias);
            if (VirtualCloud.proxies.containsKey(device.did)) {
                VirtualCloud.refresh(VirtualCloud.proxies.get(device.did), device);
            }
            result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        }
        final GizWifiErrorCode code = result;
        VirtualCloud.post(() -> {
            if (mListener != null) {
                mListener.didSetCustomInfo(code, this);
            }
        });
    }

    public void getHardwareInfo() {
        final VirtualCloud.Device device = VirtualCloud.deviceOf(this);
        final GizWifiErrorCode result = device == null ? GizWifiErrorCode.GIZ_SDK_DEVICE_DID_INVALID
                : device.online ? GizWifiErrorCode.GIZ_SDK_SUCCESS : GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_READY;
        VirtualCloud.post(() -> {
            ConcurrentHashMap<String, String> info = null;
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
                setDeviceModuleFirmwareVer(device.moduleSoftVer);
                setDeviceModuleHardVer(device.moduleHardVer);
                setDeviceMcuFirmwareVer(device.mcuSoftVer);
                setDeviceMcuHardVer(device.mcuHardVer);
                info = new ConcurrentHashMap<>();
                info.put("wifiHardVersion", device.moduleHardVer);
                info.put("wifiSoftVersion", device.moduleSoftVer);
                info.put("mcuHardVersion", device.mcuHardVer);
                info.put("mcuSoftVersion", device.mcuSoftVer);
                info.put("productKey", device.productKey);
            }
            onDidGetHardwareInfo(result, this, null, info);
        });
    }

    /** Factory reset: the device drops every binding and subscriber and goes back to config mode. */
    public void resetDevice(final ApiCallback callback) {
        VirtualCloud.Device device = VirtualCloud.deviceOf(this);
        if (device != null) {
            device.binders.clear();
            device.dataPoints.clear();
            device.online = false;
            device.configMode = true;
            for (final GizWifiDevice subscriber : new ArrayList<>(device.subscribers)) {
                VirtualCloud.post(() -> {
                    subscriber.setNetStatus(GizWifiDeviceNetStatus.GizDeviceOffline);
                    subscriber.onDidUpdateNetStatus(GizWifiDeviceNetStatus.GizDeviceOffline);
                });
            }
            device.subscribers.clear();
        }
        final GizWifiErrorCode result = device == null ? GizWifiErrorCode.GIZ_SDK_DEVICE_DID_INVALID : GizWifiErrorCode.GIZ_SDK_SUCCESS;
        VirtualCloud.post(() -> callback.onComplete(result));
    }

    private GizWifiErrorCode checkControllable(VirtualCloud.Device device) {
        if (device == null) {
            return GizWifiErrorCode.GIZ_SDK_DEVICE_DID_INVALID;
        }
        if (!device.online) {
            return GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_READY;
        }
        if (!device.subscribers.contains(this)) {
            return GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_SUBSCRIBED;
        }
        return GizWifiErrorCode.GIZ_SDK_SUCCESS;
    }

    private static ConcurrentHashMap<String, Object> state(VirtualCloud.Device device, List<String> attrs) {
        ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();
        for (Map.Entry<String, Object> entry : device.dataPoints.entrySet()) {
            if (attrs == null || attrs.contains(entry.getKey())) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<>();
        dataMap.put("data", data);
        return dataMap;
    }

    // ---- data-point frames, used by the Bluetooth subclass ----

    protected boolean equals(String mac, String productKey, String did) {
        return mac.equals(macAddress) && productKey.equals(this.productKey) && (did == null || did.equals(this.did));
    }

    /** A message whose obj is a data-point map is delivered as data received with sn arg1. */
    protected void updateDataRecive(Message msg) {
        if (msg.obj instanceof ConcurrentHashMap) {
            onDidReceiveData(GizWifiErrorCode.GIZ_SDK_SUCCESS, this, (ConcurrentHashMap<String, Object>) msg.obj, null, null, msg.arg1);
        }
    }

    protected void syncDeviceInfoFromJson(JSONObject json) throws JSONException {
        did = json.optString("did", did);
        macAddress = json.optString("mac", macAddress);
        productKey = json.optString("product_key", productKey);
        productName = json.optString("product_name", productName);
        alias = json.optString("dev_alias", alias);
        remark = json.optString("remark", remark);
    }

    /** Encodes the data points as a frame for the device and hands it on with receiveP0Data. */
    protected void getP0Data(ConcurrentHashMap<String, Object> data, int sn) {
        receiveP0Data(VirtualCloud.encode(new HashMap<>(data)), sn);
    }

    /** Encodes a status request (attrs, or all data points when null) and hands it on. */
    protected void getStatusP0Data(List<String> attrs, Integer sn) {
        receiveStatusP0Data(VirtualCloud.encode(attrs == null ? null : new ArrayList<>(attrs)), sn);
    }

    /** Over the cloud, a data-point frame is a write. */
    protected void receiveP0Data(byte[] data, int sn) {
        Object decoded = VirtualCloud.decode(data);
        if (decoded instanceof Map) {
            write(new ConcurrentHashMap<>((Map<String, Object>) decoded), sn);
        }
    }

    /** Over the cloud, a status frame is a status request. */
    protected void receiveStatusP0Data(byte[] data, Integer sn) {
        Object decoded = VirtualCloud.decode(data);
        getDeviceStatus(decoded instanceof List ? (List<String>) decoded : null, sn);
    }

    /** Decodes a frame from the device into {"attrStatus": {...}} and hands it to receiveJsonData. */
    protected void getP0CmdJson(byte[] data, int sn) {
        Object decoded = VirtualCloud.decode(data);
        if (!(decoded instanceof Map)) {
            return;
        }
        try {
            JSONObject attrs = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) decoded).entrySet()) {
                attrs.put((String) entry.getKey(), entry.getValue());
            }
            JSONObject json = new JSONObject();
            json.put("attrStatus", attrs);
            receiveJsonData(json, sn);
        } catch (JSONException e) {
            onDidReceiveData(GizWifiErrorCode.GIZ_SDK_OTHERWISE, this, null, null, null, sn);
        }
    }

    protected void receiveJsonData(JSONObject jsonData, int sn) {
        try {
            List<ConcurrentHashMap<String, Object>> list = parseDeviceStatusForKey(jsonData, "attrStatus");
            onDidReceiveData(GizWifiErrorCode.GIZ_SDK_SUCCESS, this, list.get(0), list.get(1), null, sn);
        } catch (JSONException e) {
            onDidReceiveData(GizWifiErrorCode.GIZ_SDK_OTHERWISE, this, null, null, null, sn);
        }
    }

    /** Splits json[key] into [plain data points, binary (byte[]) data points]. */
    protected List<ConcurrentHashMap<String, Object>> parseDeviceStatusForKey(JSONObject json, String key) throws JSONException {
        ConcurrentHashMap<String, Object> plain = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, Object> binary = new ConcurrentHashMap<>();
        if (json.has(key)) {
            JSONObject attrs = json.getJSONObject(key);
            for (Iterator<String> keys = attrs.keys(); keys.hasNext(); ) {
                String name = keys.next();
                Object value = attrs.get(name);
                (value instanceof byte[] ? binary : plain).put(name, value);
            }
        }
        List<ConcurrentHashMap<String, Object>> list = new ArrayList<>();
        list.add(plain);
        list.add(binary);
        return list;
    }

    // ---- listener calls (run on the caller's thread) ----

    /** Delivers {"data": attrs + extra + adapter} (null when all three are null). */
    protected void onDidReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> attrs,
                                    ConcurrentHashMap<String, Object> extra, ConcurrentHashMap<String, Object> adapter, int sn) {
        ConcurrentHashMap<String, Object> dataMap = null;
        if (attrs != null || extra != null || adapter != null) {
            ConcurrentHashMap<String, Object> data = new ConcurrentHashMap<>();
            for (ConcurrentHashMap<String, Object> part : java.util.Arrays.asList(attrs, extra, adapter)) {
                if (part != null) {
                    data.putAll(part);
                }
            }
            dataMap = new ConcurrentHashMap<>();
            dataMap.put("data", data);
        }
        if (mListener != null) {
            mListener.didReceiveData(result, device, dataMap, sn);
        }
    }

    protected void onDidGetHardwareInfo(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, String> unused,
                                        ConcurrentHashMap<String, String> hardwareInfo) {
        if (mListener != null) {
            mListener.didGetHardwareInfo(result, device, hardwareInfo);
        }
    }

    protected void onDidUpdateNetStatus(GizWifiDeviceNetStatus status) {
        if (mListener != null) {
            mListener.didUpdateNetStatus(this, status);
        }
    }

    // ---- Parcelable ----

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(macAddress);
        dest.writeString(productKey);
        dest.writeString(productName);
        dest.writeString(alias);
        dest.writeString(remark);
        dest.writeString(ipAddress);
        dest.writeInt(netStatus.ordinal());
        dest.writeInt(netType.ordinal());
        dest.writeInt(productType.ordinal());
        dest.writeInt(sharingRole.ordinal());
        dest.writeInt(bound ? 1 : 0);
        dest.writeInt(lan ? 1 : 0);
    }

    public static final Creator<GizWifiDevice> CREATOR = new Creator<GizWifiDevice>() {
        @Override
        public GizWifiDevice createFromParcel(Parcel in) {
            GizWifiDevice device = new GizWifiDevice();
            device.did = in.readString();
            device.macAddress = in.readString();
            device.productKey = in.readString();
            device.productName = in.readString();
            device.alias = in.readString();
            device.remark = in.readString();
            device.ipAddress = in.readString();
            device.netStatus = GizWifiDeviceNetStatus.values()[in.readInt()];
            device.netType = GizDeviceNetType.values()[in.readInt()];
            device.productType = GizWifiDeviceType.values()[in.readInt()];
            device.sharingRole = GizDeviceSharingUserRole.values()[in.readInt()];
            device.bound = in.readInt() == 1;
            device.lan = in.readInt() == 1;
            return device;
        }

        @Override
        public GizWifiDevice[] newArray(int size) {
            return new GizWifiDevice[size];
        }
    };
}
