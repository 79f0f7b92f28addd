/*
 * Holds a response envelope of msg, status and res, where res wraps a single address record in
 * AddrBean. Each value sits in a public field with a matching getter and setter, so reading or
 * writing through either path touches the same state. No method here checks or converts a value,
 * so an unset reference stays null and an unset number stays zero.
 */
package com.draravia.ydd.bean.mine;

import com.draravia.commlib.tool.JsonInterface;

/**
 * Only the outer type implements JsonInterface; ResBean and AddrBean declare no interface of their
 * own.
 */
public class ActiveAddrBean implements JsonInterface {

    public String msg;
    /**
     * Stays null until set, so a caller reaching the address through getRes().getAddr() must check
     * both steps for null.
     */
    public ResBean res;
    public String status;

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public String getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class ResBean {

        /**
         * Holds one address, not a list, so a reply carrying several addresses has no place in
         * this type.
         */
        public AddrBean addr;

        public AddrBean getAddr() {
            return addr;
        }

        public void setAddr(AddrBean addr) {
            this.addr = addr;
        }

        public static class AddrBean {

            public String address_tag;
            public String phone_number;
            public String user_name;
            public String city;
            public String detailInfo;
            public String county;
            /**
             * addr_id is a long, so an id above the int range, such as 3000000000, keeps its value
             * here.
             */
            public long addr_id;
            public String province;
            /**
             * gender and active are plain ints with no mapping to meanings in this type; both read
             * 0 when never set.
             */
            public int gender;
            public int active;

            /**
             * Both coordinates are doubles that read 0.0 when never set, so an unset pair and a
             * real point at 0.0, 0.0 look the same to any code reading them.
             */
            public double latitude;    //纬度
            public double longitude;   //经度

            public int getActive() {
                return active;
            }

            public long getAddr_id() {
                return addr_id;
            }

            public String getAddress_tag() {
                return address_tag;
            }

            public String getCity() {
                return city;
            }

            public String getCounty() {
                return county;
            }

            public String getDetailInfo() {
                return detailInfo;
            }

            public int getGender() {
                return gender;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public String getProvince() {
                return province;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setActive(int active) {
                this.active = active;
            }

            public void setAddr_id(long addr_id) {
                this.addr_id = addr_id;
            }

            public void setAddress_tag(String address_tag) {
                this.address_tag = address_tag;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public void setDetailInfo(String detailInfo) {
                this.detailInfo = detailInfo;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }
    }
}
