/*
 * Adds location fields to the SDK's device type so a device from the enterprise search can be
 * built by hand. Each setter override only forwards to GizWifiDevice, so the value is kept by the
 * SDK type itself and not in a field here; DeviceProductAdapter reads product key, MAC, device id
 * and net status back through the inherited getters.
 */
package com.calderio.zhzn.di.bean;

import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizDeviceNetType;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceType;

/**
 * A device read from the enterprise device search rather than discovered by the SDK. It opens the
 * SDK's setters and adds where the device is.
 */
public class GizDevice extends GizWifiDevice {
    /**
     * Location is kept as plain strings, latitude and longitude included; nothing here parses or
     * checks them.
     */
    private String city;
    private String country;
    private String region;
    private String latitude;
    private String longitude;

    @Override
    public void setNetStatus(GizWifiDeviceNetStatus netStatus) {
        super.setNetStatus(netStatus);
    }

    @Override
    public void setNetType(GizDeviceNetType netType) {
        super.setNetType(netType);
    }

    @Override
    public void setProductType(GizWifiDeviceType productType) {
        super.setProductType(productType);
    }

    @Override
    public void setIpAddress(String ipAddress) {
        super.setIpAddress(ipAddress);
    }

    @Override
    public void setProductKey(String productKey) {
        super.setProductKey(productKey);
    }

    @Override
    public void setMacAddress(String macAddress) {
        super.setMacAddress(macAddress);
    }

    @Override
    public void setDid(String did) {
        super.setDid(did);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
