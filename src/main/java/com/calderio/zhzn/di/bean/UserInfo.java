/*
 * Holds one user record as String fields plus an anonymous flag. SearchUserActivity keeps a list
 * of these and shows name or username and phone or email. It stores the tapped one under
 * "product_userInfo" for DeviceProductActivity to read back.
 */
package com.calderio.zhzn.di.bean;

/**
 * An enterprise user as the user search returns it. Stored with SPUtils.putObject, so it stays a
 * plain bean.
 */
public class UserInfo {
    private String uid;
    private String username;
    private String name;
    private String email;
    private String phone;
    private String address;
    private String birthday;
    private String remark;
    /**
     * A primitive, so it is false until set.
     */
    private boolean anonymous;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }
}
