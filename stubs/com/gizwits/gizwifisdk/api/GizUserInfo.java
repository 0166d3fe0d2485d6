// Stand-in for the Gizwits SDK: a user's account details as the cloud returns them (a copy; the
// cloud's own record is changed only through GizWifiSDK.changeUserInfo).
package com.gizwits.gizwifisdk.api;

import java.io.Serializable;

public class GizUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    String uid;
    String username;
    String name;
    String phone;
    String email;
    String remark;

    public GizUserInfo() {
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getRemark() {
        return remark;
    }

    GizUserInfo copy() {
        GizUserInfo copy = new GizUserInfo();
        copy.uid = uid;
        copy.username = username;
        copy.name = name;
        copy.phone = phone;
        copy.email = email;
        copy.remark = remark;
        return copy;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
