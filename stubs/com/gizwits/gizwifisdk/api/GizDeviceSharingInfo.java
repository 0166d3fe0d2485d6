// Stand-in for the Gizwits SDK: one device share as the cloud lists it. userInfo is the other
// party (the user shared to, with the sharer's remark, or the sharer); times are UTC,
// "yyyy-MM-dd'T'HH:mm:ss'Z'".
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.enumration.GizDeviceSharingStatus;

public class GizDeviceSharingInfo {
    private final int id;
    private final String productName;
    private final GizDeviceSharingStatus status;
    private final GizUserInfo userInfo;
    private final String updatedAt;
    private final String expiredAt;

    GizDeviceSharingInfo(int id, String productName, GizDeviceSharingStatus status, GizUserInfo userInfo,
                         String updatedAt, String expiredAt) {
        this.id = id;
        this.productName = productName;
        this.status = status;
        this.userInfo = userInfo;
        this.updatedAt = updatedAt;
        this.expiredAt = expiredAt;
    }

    public int getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public GizDeviceSharingStatus getStatus() {
        return status;
    }

    public GizUserInfo getUserInfo() {
        return userInfo;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getExpiredAt() {
        return expiredAt;
    }
}
