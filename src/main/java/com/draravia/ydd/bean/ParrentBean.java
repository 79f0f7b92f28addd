/*
 * Holds a profile record of identity, contact, wechat_code and wechat_num, location and an album
 * sharing flag. getAddress builds a display address, preferring the stored address and otherwise
 * combining province and city. Every other member is a plain field accessor.
 */
package com.draravia.ydd.bean;

import com.draravia.commlib.tool.JsonInterface;

import app.util.EmptyChecker;

public class ParrentBean implements JsonInterface {

    public String uid;
    public String nickname;
    public String avatar;
    public String phone;
    /**
     * city and province start as empty strings rather than null, so getAddress returns null only
     * if a setter stored null.
     */
    public String city = "";
    public String wechat_code;
    public String province = "";
    public String wechat_num;
    public String address;

    public boolean album_canshare = false;

    /**
     * Checks in order: a non-empty address wins; otherwise province and city are joined by two
     * spaces; otherwise province is returned alone; otherwise city is returned, which may itself
     * be empty. For example, address null, province "A" and city "B" give "A  B", while province
     * "" and city "B" give "B".
     */
    public String getAddress() {
        if (!EmptyChecker.isEmpty(address)) {
            return address;
        }
        if (!EmptyChecker.isEmpty(getProvince()) && !EmptyChecker.isEmpty(city)) {
            return getProvince() + "  " + getCity();
        } else if (!EmptyChecker.isEmpty(getProvince())) {
            return getProvince();
        } else {
            return getCity();
        }
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCity() {
        return city;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getUid() {
        return uid;
    }

    public String getWechat_code() {
        return wechat_code;
    }

    public String getWechat_num() {
        return wechat_num;
    }

    public boolean isAlbum_canshare() {
        return album_canshare;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlbum_canshare(boolean album_canshare) {
        this.album_canshare = album_canshare;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWechat_code(String wechat_code) {
        this.wechat_code = wechat_code;
    }

    public void setWechat_num(String wechat_num) {
        this.wechat_num = wechat_num;
    }

}
