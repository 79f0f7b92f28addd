/*
 * Holds the parsed address-list response: a status string, a long tm value and a res wrapper whose
 * list carries one ListBean per saved address. Each ListBean bundles contact, region, coordinate
 * and distance data with an available flag, and derives a display title from that flag. Every
 * field is public, so callers may read it directly or through the matching getter and setter.
 */
package com.draravia.ydd.bean.setting;

import com.draravia.commlib.tool.JsonInterface;

import java.util.List;

/**
 * 获取地址列表
 */
public class AddressManagementBean implements JsonInterface {

    /**
     * Left null until set; getRes returns it unchanged, so callers must check for null before
     * reaching the list.
     */
    public ResBean res;
    public String status;
    public long tm;

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getTm() {
        return tm;
    }

    public void setTm(long tm) {
        this.tm = tm;
    }

    public static class ResBean implements JsonInterface {
        /**
         * Null until set; getList hands back this same list object, so changes made through it are
         * seen by every holder of the bean.
         */
        public List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Unlike its two enclosing classes, this entry implements Serializable, so a single
         * address can be written through Java serialization on its own; every field is a primitive
         * or a String, which keeps that possible.
         */
        public static class ListBean implements JsonInterface, java.io.Serializable {

            public int active;
            public String address;
            public String address_tag;
            public String user_name;
            public String phone_number;
            public String province;
            public String city;
            public String county;
            public String detailInfo;
            /**
             * Held as a long, so identifiers beyond the int range are kept intact.
             */
            public long addr_id;
            public int gender;
            public boolean available;//是否支持配送

            /**
             * Coordinates and distance are primitive doubles, so a value never set reads as 0.0
             * rather than null and cannot be told apart from a real zero.
             */
            public double latitude;
            public double longitude;
            public double distance;
            public int getActive() {
                return active;
            }

            public void setActive(int active) {
                this.active = active;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddress_tag() {
                return address_tag;
            }

            public void setAddress_tag(String address_tag) {
                this.address_tag = address_tag;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }

            public long getAddr_id() {
                return addr_id;
            }

            public void setAddr_id(long addr_id) {
                this.addr_id = addr_id;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public boolean isAvailable() {
                return available;
            }

            public void setAvailable(boolean available) {
                this.available = available;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public double getDistance() {
                return distance;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCounty() {
                return county;
            }

            public void setCounty(String county) {
                this.county = county;
            }


            public String getDetailInfo() {
                return detailInfo;
            }

            public void setDetailInfo(String detailInfo) {
                this.detailInfo = detailInfo;
            }

            /**
             * Derived from available alone: true yields the Chinese label meaning a selectable
             * delivery address, false the label meaning outside the delivery range. Nothing is
             * stored, so the title always tracks the current flag.
             */
            public String getAvailableTitle() {
                return available ? "可选收货地址" : "不在配送范围内";
            }
        }
    }
}
